// Stand-in for the QN scale SDK (com.qn.device.out.QNScaleData): one measurement, its indicators by type.
package com.qn.device.out;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QNScaleData {
    private final Date measureTime;
    private final List<QNScaleItemData> items;

    public QNScaleData(Date measureTime, List<QNScaleItemData> items) {
        this.measureTime = measureTime;
        this.items = new ArrayList<>(items);
    }

    /** The indicator of this type, or null when the measurement has none. */
    public QNScaleItemData c(int type) {
        for (QNScaleItemData item : items) {
            if (item.getType() == type) {
                return item;
            }
        }
        return null;
    }

    /** The measure time. */
    public Date d() {
        return measureTime;
    }
}
