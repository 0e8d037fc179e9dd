/*
 * Builds a dialog for a requested type: a Dialog with the CommDialog style gets the layout
 * matching the type and is wrapped in the BaseDialog subclass paired with it. Its window is then
 * centred, given 80% of the display width and a height that fits the content, and the wrapper is
 * returned.
 */
package com.example.noerdenlib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.example.noerdenlib.R;

import app.ui.dialog.BaseDialog;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.InfoDialog;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.MessageDialog;
import app.ui.dialog.PlainDialog;
import app.ui.dialog.ProgressDialog;

public class NdDialogFactory {
    public enum NdDialogType {
        TIP_LOGIN_ERROR,
        TIP_INFO_NORMAL,
        LOADING_TYPE_A,
        PROGRESSBAR,
        PROGRESSBAR_B,
        TIP_UPGRADE_OTA
    }

    /**
     * Synchronized on the class, so concurrent calls build their dialogs one at a time.
     */
    public synchronized static BaseDialog create(Context context, NdDialogType
            dialogEnum) {
        Dialog dialog = new Dialog(context, R.style.CommDialog);

        BaseDialog baseDialog;
        if (dialogEnum == NdDialogType.TIP_LOGIN_ERROR) {
            dialog.setContentView(R.layout.layout_tip_login_error);
            baseDialog = new PlainDialog(dialog);
        } else if (dialogEnum == NdDialogType.TIP_INFO_NORMAL) {
            dialog.setContentView(R.layout.layout_tip_info_normal);
            baseDialog = new ConfirmDialog(dialog);
        } else if (dialogEnum == NdDialogType.LOADING_TYPE_A) {
            dialog.setContentView(R.layout.layout_loading);
            baseDialog = new LoadingDialog(dialog);
        } else if (dialogEnum == NdDialogType.PROGRESSBAR) {
            dialog.setContentView(R.layout.layout_progress_bar);
            baseDialog = new InfoDialog(dialog);
        } else if (dialogEnum == NdDialogType.PROGRESSBAR_B) {
            dialog.setContentView(R.layout.layout_progress_bar_b);
            baseDialog = new ProgressDialog(dialog);
        }
        else if (dialogEnum == NdDialogType.TIP_UPGRADE_OTA) {
            dialog.setContentView(R.layout.layout_tip_upgrade_ota);
            baseDialog = new MessageDialog(dialog);
        } else {
            // Every current constant has a branch, so only a null type reaches here, and then
            // dialogEnum.toString() throws NullPointerException before this message is built.
            throw new IllegalArgumentException("Cannot Support this dialog type." + dialogEnum.toString());
        }

        Window dialogWindow = dialog.getWindow();
        // getWindow can return null, in which case the dialog keeps the size and placement its
        // style gives it.
        if (dialogWindow != null) {
            final Display d = dialogWindow.getWindowManager().getDefaultDisplay();
            dialogWindow.setGravity(Gravity.CENTER);
            // Clearing the decor padding lets the layout use the full window width instead of an
            // inset area.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // On a 1080 px wide display this gives 864 px; the cast drops any fraction.
            lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度自适应内容
            dialogWindow.setAttributes(lp);
        }

        return baseDialog;
    }
}
