/*
 * Immutable pair of color ints, primary and secondary, fixed at construction.
 */
package app.theme;

public class ColorPair {
    private int primaryColor;
    private int secondaryColor;

    public ColorPair(int primary, int secondary) {
        this.primaryColor = primary;
        this.secondaryColor = secondary;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }
}
