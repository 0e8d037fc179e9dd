// Stand-in for the QN scale SDK (com.qingniu.scale.model.BleScaleConfig): the measuring settings handed to a scale.
package com.qingniu.scale.model;

public class BleScaleConfig {
    /** 1 measures weight only, 2 weight and height (the height scale's lock mode). */
    private int measureMode = 1;
    /** The height unit a height scale shows: 0 the scale's own, 1 cm, 2 ft/in. */
    private int heightUnit;
    private int protocol;

    public int d() {
        return measureMode;
    }

    public void setMeasureMode(int measureMode) {
        this.measureMode = measureMode;
    }

    public int b() {
        return heightUnit;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }
}
