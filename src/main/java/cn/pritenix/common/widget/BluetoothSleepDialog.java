package cn.pritenix.common.widget;

import android.app.Dialog;
import android.content.Context;

public class BluetoothSleepDialog extends Dialog {
    /**
     * Protected, so only subclasses or classes in this package can create it.
     */
    protected BluetoothSleepDialog(Context context) {
        super(context);
    }
}
