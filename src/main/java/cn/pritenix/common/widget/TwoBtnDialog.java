/*
 * A centred dialog with a title, content text, positive and negative buttons and a close button.
 * Its text setters return the dialog so they can be chained. The constructor binds the views and
 * then sizes the window to 80% of the display width with wrapped height. Clicks are dispatched by
 * view id: positive and negative only call their optional listeners, and only the close button
 * dismisses the dialog.
 */
package cn.pritenix.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;

public class TwoBtnDialog extends Dialog {
    @BindView(cn.pritenix.life.R.id.tv_title)
    TextView _tv_title;
    @BindView(R.id.tv_content)
    TextView _tv_content;
    @BindView(R.id.btn_positive)
    Button _btn_positive;
    @BindView(R.id.btn_negative)
    Button _btn_negative;

    private NegativeListener negativeListener;
    private PositiveListener positiveListener;

    public TwoBtnDialog(@NonNull Context context) {
        super(context, R.style.DefaultDialog);
        setContentView(R.layout.dialog_two_btn);
        ButterKnife.bind(this);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay();

            dialogWindow.setGravity(Gravity.CENTER);
            // Clearing the decor padding keeps the width set below from being reduced by the
            // window's default insets.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The width is in pixels and truncated. For example, a display 1080 wide gives 864.
            lp.width = (int) (d.getWidth() * 0.80); // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            dialogWindow.setAttributes(lp);
        }
    }

    public TwoBtnDialog setTitleText(String text) {
        // A null or empty title hides the title view entirely instead of leaving an empty gap.
        if (TextUtils.isEmpty(text)) {
            _tv_title.setVisibility(View.GONE);
        } else {
            _tv_title.setVisibility(View.VISIBLE);
            _tv_title.setText(text);
        }
        return this;
    }

    public TwoBtnDialog setContent(String content) {
        _tv_content.setText(content);
        return this;
    }

    public TwoBtnDialog setNegativeText(String negativeText) {
        _btn_negative.setText(negativeText);
        return this;
    }

    public TwoBtnDialog setPositiveText(String positiveText) {
        _btn_positive.setText(positiveText);
        return this;
    }

    public void setNegativeListener(NegativeListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public void setPositiveListener(PositiveListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    @OnClick({R.id.btn_negative, R.id.btn_positive, R.id.btn_close})
    public void onViewClicked(View view) {
        // Positive and negative clicks do not dismiss the dialog, so a listener must call dismiss
        // itself if needed. A click with no listener set does nothing.
        switch (view.getId()) {
            case R.id.btn_negative: {
                if (negativeListener != null) {
                    negativeListener.onNegativeClick();
                }
            }
            break;

            case R.id.btn_positive: {
                if (positiveListener != null) {
                    positiveListener.onPositiveClick();
                }
            }
            break;
            // The close button is the only path here that closes the dialog.
            case R.id.btn_close:
                dismiss();
                break;
        }
    }

    public interface NegativeListener {
        void onNegativeClick();
    }

    public interface PositiveListener {
        void onPositiveClick();
    }
}
