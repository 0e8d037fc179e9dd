package cn.pritenix.common.widget;

import android.app.Dialog;

/**
 * Dialog subclass whose only constructor is protected and takes no arguments.
 */
public class TimeWheelDialog extends Dialog {

    protected TimeWheelDialog() {
        super(null);
    }
}
