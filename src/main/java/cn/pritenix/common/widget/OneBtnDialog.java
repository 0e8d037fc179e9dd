/*
 * Dialog subclass with only a protected constructor, which gives Dialog a null context.
 */
package cn.pritenix.common.widget;

import android.app.Dialog;

public class OneBtnDialog extends Dialog {
    protected OneBtnDialog() {
        super(null);
    }
}
