// Stand-in for the QN scale SDK (com.qn.device.out.QNScaleItemData): one indicator of a measurement.
package com.qn.device.out;

public class QNScaleItemData {
    private final int type;
    private final double value;

    public QNScaleItemData(int type, double value) {
        this.type = type;
        this.value = value;
    }

    int getType() {
        return type;
    }

    /** The value. */
    public double c() {
        return value;
    }
}
