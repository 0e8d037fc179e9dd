/*
 * Thin wrapper around an Android Dialog whose dismiss call does nothing when the wrapped dialog is
 * null.
 */
package app.ui.dialog;

import android.app.Dialog;

public class ConfirmDialog extends BaseDialog {
    private Dialog dialog;

    public ConfirmDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
