package app.ui.dialog;

/**
 * Common type of the noerdenlib dialog wrappers that NdDialogFactory creates.
 */
public abstract class BaseDialog {
    public abstract void dismiss();
}
