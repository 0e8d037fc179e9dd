package cn.pritenix.common.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog subclass whose only constructor is protected and takes the context to show in.
 */
public class TimeWheelDialog extends Dialog {

    protected TimeWheelDialog(Context context) {
        super(context);
    }
}
