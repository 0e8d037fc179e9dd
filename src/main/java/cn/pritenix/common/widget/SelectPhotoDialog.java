/*
 * Shows a full-width dialog pinned to the screen bottom with take, select and cancel buttons.
 * Every click closes the dialog, and take or select then calls the matching PhotoSelectListener
 * method.
 */
package cn.pritenix.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;

public class SelectPhotoDialog extends Dialog {
    private PhotoSelectListener listener;

    public SelectPhotoDialog(@NonNull Context context, PhotoSelectListener listener) {
        super(context, R.style.DefaultDialog_BottomInBottomOut);
        setContentView(R.layout.dialog_select_photo);
        // Binding must follow setContentView, because the click targets are looked up in the
        // content that was just set.
        ButterKnife.bind(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        this.listener = listener;
    }

    public interface PhotoSelectListener {
        void onSelectClick();
        void onTakeClick();
    }

    @OnClick({R.id.btn_take, R.id.btn_select, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_take:
                // The dialog is dismissed before the callback runs, and a null listener means the
                // click only closes it.
                dismiss();
                if (listener != null)
                    listener.onTakeClick();
                break;
            case R.id.btn_select:
                dismiss();
                if (listener != null)
                    listener.onSelectClick();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }
}
