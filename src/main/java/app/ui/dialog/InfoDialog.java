/*
 * Wraps an Android Dialog and forwards dismiss to it, doing nothing when no dialog was given.
 */
package app.ui.dialog;

import android.app.Dialog;

public class InfoDialog extends BaseDialog {

    private Dialog dialog;

    public InfoDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
