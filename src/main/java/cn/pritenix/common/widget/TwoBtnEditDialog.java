/*
 * A Dialog subclass whose protected no-argument constructor passes a null context to Dialog.
 */
package cn.pritenix.common.widget;

import android.app.Dialog;

public class TwoBtnEditDialog extends Dialog {

    protected TwoBtnEditDialog() {
        super(null);
    }

}
