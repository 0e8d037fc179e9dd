/*
 * A plain Dialog subclass; its protected constructor only forwards the context to Dialog.
 */
package cn.pritenix.common.widget;

import android.app.Dialog;
import android.content.Context;

public class ConnectStatusDialog extends Dialog {

    protected ConnectStatusDialog(Context context) {
        super(context);
    }
}
