/*
 * A bottom-anchored text entry dialog that returns the typed text to an OnConfirmListener. Unlike
 * DateWheelDialog, it sets its layout and binds its views in the constructor. As a result,
 * setInputText, selectAllText and setCloseLabel can be used right after construction, before the
 * dialog is shown. The window is sized to full width and pinned to the bottom.
 */
package cn.pritenix.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;

import app.confirm.OnConfirmListener;

public class EditInfoDialog extends Dialog {
    @BindView(R.ViewId.et)
    EditText _et;
    @BindView(R.ViewId.btn_close)
    Button   _btn_close;
    private OnConfirmListener listener;

    public EditInfoDialog(@NonNull Context context, OnConfirmListener listener) {
        super(context, R.style.DefaultDialog_BottomInBottomOutSoftInputMode);
        setContentView(R.layout.dialog_edit_info);
        ButterKnife.bind(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        this.listener = listener;
    }

    public void setInputText(String text) {
        _et.setText(text);
    }

    public void selectAllText() {
        // The null check lets this be called after the field has been cleared by an unbind.
        if (_et != null) _et.selectAll();
    }

    public void setCloseLabel(int id) {
        // Hands the bound close button and the given id to SydalioHelper.setText.
        SydalioHelper.setText(_btn_close, id);
    }

    /**
     * Replaces the constructor's listener. Passing null makes the complete button only dismiss.
     */
    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @OnClick({R.ViewId.btn_close, R.ViewId.btn_complete})
    public void onViewClicked(View view) {
        // Only the complete button reports, and the text it passes may be empty. dismiss runs
        // before the listener. The close button only dismisses.
        if (view.getId() == R.ViewId.btn_complete) {
            dismiss();
            if (listener != null) listener.onConfirm(_et.getText().toString());
        } else {
            dismiss();
        }
    }
}
