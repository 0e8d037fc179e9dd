/*
 * Wraps an Android Dialog that holds a tip text, a progress bar and an optional OK button, all
 * found by id in the window's decor view. createBuilder writes the tip and resets the bar to 0.
 * updateProgress then pushes values to the bar through that builder and is ignored until a builder
 * exists. Builder setters act on the wrapped dialog and return the outer builder field, so they
 * chain on the most recently created builder.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.noerdenlib.R;

public class ProgressDialog extends BaseDialog {
    private Dialog dialog;
    private ProgressDialogBuilder builder;

    public ProgressDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public ProgressDialogBuilder createBuilder(String tip) {
        builder = new ProgressDialogBuilder(tip);
        return builder;
    }

    public void updateProgress(int progress) {
        if (builder != null) {
            builder.setProgress(progress);
        }
    }

    @Override
    public void dismiss() {
        // Unlike the other dialog wrappers, this one skips dismiss when the dialog is not showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    public class ProgressDialogBuilder {

        public ProgressDialogBuilder(String tip) {
            initMessage(tip);
        }

        private void initMessage(String tip) {
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    TextView txvTip = window.getDecorView().findViewById(R.id.txv_tip);
                    ProgressBar pb = window.getDecorView().findViewById(R.id.pb);
                    // A null tip is shown as an empty string.
                    txvTip.setText(tip == null ? "" : tip);
                    // Each new builder restarts the bar at 0, whatever progress an earlier builder
                    // reached.
                    pb.setProgress(0);
                }
            }
        }

        /**
         * Passes the value straight to ProgressBar.setProgress, which clamps it to the bar's
         * range; with the default max of 100, a value of 150 shows as full.
         */
        private void setProgress(int progress) {
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    ProgressBar pb = window.getDecorView().findViewById(R.id.pb);
                    pb.setProgress(progress);
                }
            }
        }

        public ProgressDialogBuilder setCancelable(boolean cancelable) {
            if (dialog != null) {
                dialog.setCancelable(cancelable);
            }
            return builder;
        }

        public ProgressDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            }
            return builder;
        }

        public ProgressDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            if (dialog != null) {
                dialog.setOnCancelListener(listener);
            }
            return builder;
        }

        public ProgressDialogBuilder setOnOkClickListener(View.OnClickListener listener) {
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    View btnOk = window.getDecorView().findViewById(R.id.btn_ok);
                    // The button is optional here, so a layout without it is tolerated. Passing a
                    // null listener clears any click listener the button had.
                    if (btnOk != null) {
                        btnOk.setOnClickListener(listener);
                    }
                }
            }
            return builder;
        }
    }
}
