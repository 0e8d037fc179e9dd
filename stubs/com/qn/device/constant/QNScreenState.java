// Stand-in for the QN scale SDK (com.qn.device.constant.QNScreenState): the scale screen state a scan reports.
package com.qn.device.constant;

public enum QNScreenState {
    OPEN,
    NEW_MODE_OPEN
}
