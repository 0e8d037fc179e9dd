/*
 * Wraps one ColorType fixed at construction, giving it a type distinct from the sibling boxes.
 */
package app.notify2;

import com.smart.notifycomponent.ColorType;

public class ColorTypeBoxC {
    private ColorType colorType;
    public ColorTypeBoxC(ColorType colorType) {
        this.colorType = colorType;
    }

    public ColorType getColorType() {
        return colorType;
    }
}
