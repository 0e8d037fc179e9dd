/*
 * Holds an Android Dialog and dismisses it on request, skipping the call when the dialog is null.
 */
package app.ui.dialog;

import android.app.Dialog;

public class PlainDialog extends BaseDialog {

    private Dialog dialog;

    public PlainDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
