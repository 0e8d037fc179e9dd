/*
 * Wraps an Android Dialog whose layout holds a message text, an OK button and a tip image, all
 * found by id in the window's decor view. createBuilder writes the first message and button text.
 * updateTip later rewrites the message, the button text and the tip image's visibility through
 * that builder. Setters change the dialog's cancel behaviour or the OK button's click listener,
 * and each step is skipped when the dialog or its window is null.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.noerdenlib.R;

public class MessageDialog extends BaseDialog {
    private Dialog dialog;
    private MessageDialogBuilder builder;

    public MessageDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public MessageDialogBuilder createBuilder(String message, String okText) {
        builder = new MessageDialogBuilder(message, okText);
        return builder;
    }

    /**
     * Does nothing until createBuilder has stored a builder.
     */
    public void updateTip(boolean showTip, String tip, String okText) {
        if (builder != null) {
            builder.setTip(showTip, tip, okText);
        }
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public class MessageDialogBuilder {

        public MessageDialogBuilder(String message, String okText) {
            initTexts(message, okText);
        }

        private void initTexts(String message, String okText) {
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    TextView txvMsg = window.getDecorView().findViewById(R.id.txv_msg);
                    TextView btnOk = window.getDecorView().findViewById(R.id.btn_ok);

                    // The layout must contain both ids: findViewById returns null for a missing
                    // one, and setText on it would throw.
                    txvMsg.setText(message);
                    btnOk.setText(okText);
                }
            }
        }

        public MessageDialogBuilder setCancelable(boolean cancelable) {
            if (dialog != null) {
                dialog.setCancelable(cancelable);
            }
            return builder;
        }

        public MessageDialogBuilder setCanceledOnTouchOutside(boolean canelable) {
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(canelable);
            }
            return builder;
        }

        /**
         * A null listener leaves any existing click listener in place instead of clearing it.
         * Unlike the other setters it returns nothing, so it ends a chain.
         */
        public void setOnOkClickListener(View.OnClickListener listener) {
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    TextView btnOk = window.getDecorView().findViewById(R.id.btn_ok);
                    if (listener != null) {
                        btnOk.setOnClickListener(listener);
                    }
                }
            }
        }

        /**
         * Reuses the message view for the tip text, replacing the message set at construction.
         */
        public void setTip(boolean isTip, String tip, String okText) {
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    ImageView imgTip = window.getDecorView().findViewById(R.id.img_tip);
                    TextView txvMsg = window.getDecorView().findViewById(R.id.txv_msg);
                    TextView btnOk = window.getDecorView().findViewById(R.id.btn_ok);

                    // For example, setTip(false, ...) marks the image GONE, so it takes no layout
                    // space rather than leaving a blank gap.
                    imgTip.setVisibility(isTip ? View.VISIBLE : View.GONE);
                    txvMsg.setText(tip);
                    btnOk.setText(okText);
                }
            }
        }
    }
}
