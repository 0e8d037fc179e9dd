/*
 * Wraps an Android Dialog, showing it only when it is not already showing and dismissing it when
 * it is non-null. The builder's setters apply cancel behaviour and a cancel listener directly to
 * the wrapped dialog. Each setter returns the outer builder field rather than itself, so
 * createBuilder must run before a chain of setters is used.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import com.example.noerdenlib.R;

public class LoadingDialog extends BaseDialog {

    private Dialog dialog;
    private LoadingDialogBuilder builder;

    public LoadingDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Replaces any earlier builder, so setters called on an older builder also return this newest
     * one.
     */
    public LoadingDialogBuilder createBuilder(String text) {
        builder = new LoadingDialogBuilder(text);
        return builder;
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public class LoadingDialogBuilder {

        public LoadingDialogBuilder(String text) {
            // Delegates with an empty content text and an image id of -1.
            this(text, "", -1);
        }

        public LoadingDialogBuilder(String text, String contentText, int imgId) {
            initViews(text, contentText, imgId);
        }

        /**
         * Looks up the loading container and the progress indicator by id in the decor view, but
         * only when both the dialog and its window exist.
         */
        private void initViews(String text, String contentText, int imgId) {
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    ViewGroup llLoading = window.getDecorView().findViewById(R.id.ll_loading);
                    ProgressBar loadingIndicator = window.getDecorView().findViewById(R.id.loading_iew);
                }
            }
        }

        public LoadingDialogBuilder setCancelable(boolean cancelable) {
            if (dialog != null) {
                dialog.setCancelable(cancelable);
            }
            // Returns the outer builder field, not this, so a chain continues on the builder most
            // recently made by createBuilder.
            return builder;
        }

        public LoadingDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(cancel);
            }
            return builder;
        }

        public LoadingDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            if (dialog != null) {
                dialog.setOnCancelListener(listener);
            }
            return builder;
        }

    }
}
