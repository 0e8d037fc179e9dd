/*
 * Dialog subclass whose only constructor is protected and passes Dialog a null Context.
 */
package cn.pritenix.common.widget;

import android.app.Dialog;

public class SleepTargetDialog extends Dialog {

    protected SleepTargetDialog() {
        super(null);
    }
}
