/*
 * Groups four ColorType holders, each in its own box class. They are set together in the
 * constructor and read back through getters; with no setters, the references stay fixed.
 */
package app.notify2;

public class ColorSet {
    private ColorTypeBoxG colorG;
    private ColorTypeBoxC colorC;
    private ColorTypeBoxJ colorJ;
    private ColorTypeBoxI colorI;
    public ColorSet(ColorTypeBoxG colorG, ColorTypeBoxC colorC, ColorTypeBoxJ colorJ, ColorTypeBoxI colorI) {
        this.colorG = colorG;
        this.colorC = colorC;
        this.colorJ = colorJ;
        this.colorI = colorI;
    }

    public ColorTypeBoxG getColorG() {
        return colorG;
    }

    public ColorTypeBoxI getColorI() {
        return colorI;
    }

    public ColorTypeBoxJ getColorJ() {
        return colorJ;
    }

    public ColorTypeBoxC getColorC() {
        return colorC;
    }
}
