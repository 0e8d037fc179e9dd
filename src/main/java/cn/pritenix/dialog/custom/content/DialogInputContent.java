/*
 * Builds a dialog body made of a tip label and an input field, both inflated into this
 * RelativeLayout. After construction the tip setters style the label, the input setters style the
 * field, and getInputText reads what the user typed. Both views are located once and kept for all
 * later calls.
 */
package cn.pritenix.dialog.custom.content;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;

/**
 * simple content: tip text + input
 */

public class DialogInputContent extends RelativeLayout {
    private Context context;
    private TextView tipView;
    private EditText inputView;

    public DialogInputContent(Context context) {
        this(context, null);

    }

    public DialogInputContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout as children here, which is what lets
        // the following findViewById calls find the two views.
        LayoutInflater.from(context).inflate(R.layout.dialog_content_input, this);
        tipView = (TextView) findViewById(R.id.tv_content_dlg_tip);
        inputView = (EditText) findViewById(R.id.edit_content_dlg_input);
    }

    public void setTip(String text) {
        tipView.setText(text);
    }

    public void setTip(int resId) {
        SydalioHelper.setText(tipView, resId);
    }

    public void setTipColor(ColorStateList colorStateList) {
        tipView.setTextColor(colorStateList);
    }

    /**
     * TextView.setTextSize(float) reads the value as scaled pixels, so 14 means 14sp.
     */
    public void setTipSize(float size) {
        tipView.setTextSize(size);
    }

    public String getInputText() {
        return inputView.getText().toString();
    }

    public void setContentBackgroundColor(int colorId) {
        setBackgroundColor(colorId);
    }

    public void setInputBackground(int resId) {
        inputView.setBackgroundResource(resId);
    }

    public void setInputBackgroundColor(int colorId) {
        inputView.setBackgroundColor(colorId);
    }

    public void setInputHit(String hint) {
        inputView.setHint(hint);
    }

    /**
     * Takes a packed color value rather than a resource id, since TextView.setTextColor(int) does
     * not look resources up.
     */
    public void setTipColor(int colorId) {
        tipView.setTextColor(colorId);
    }

    public void setInputHitRes(int resId) {
        SydalioHelper.setHint(inputView, resId);
    }

    public void setContentBackgroundRes(int resId) {
        setBackgroundResource(resId);
    }
}
