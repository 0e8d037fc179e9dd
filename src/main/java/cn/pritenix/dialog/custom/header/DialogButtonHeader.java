/*
 * Provides a dialog header with two buttons inflated into this RelativeLayout. The title setters
 * write onto the close button, while the positive setters style the complete button. The header's
 * own background is set through setHeaderBackgroundColor or setHeaderBackgroundRes, which act on
 * the container rather than on either button. No click handling is wired up here.
 */
package cn.pritenix.dialog.custom.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;

/**
 * simple header: title on the close button + complete button
 */

public class DialogButtonHeader extends RelativeLayout {
    private Context context;
    private Button closeButton;
    private Button completeButton;

    public DialogButtonHeader(Context context) {
        this(context, null);
    }

    public DialogButtonHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.dialog_header_button, this);

        closeButton = (Button) findViewById(R.id.btn_close);
        completeButton = (Button) findViewById(R.id.btn_complete);

    }

    public void setHeaderBackgroundColor(int colorId) {
        setBackgroundColor(colorId);
    }

    /**
     * The title text is placed on the close button, so setting a title also relabels that button.
     */
    public void setTitle(String text) {
        closeButton.setText(text);
    }
    
    public void setTitle(int resId) {
        SydalioHelper.setText(closeButton, resId);
    }

    public void setTitleColor(ColorStateList colorStateList) {
        closeButton.setTextColor(colorStateList);
    }

    public void setTitleColor(int colorId) {
        closeButton.setTextColor(colorId);
    }

    /**
     * Title size is read as scaled pixels and applies to the close button.
     */
    public void setTitleSize(float size) {
        closeButton.setTextSize(size);
    }

    /**
     * Every setPositive method targets completeButton; there is no separate positive view.
     */
    public void setPositiveText(String text) {
        completeButton.setText(text);
    }

    public void setPositiveText(int resId) {
        SydalioHelper.setText(completeButton, resId);
    }

    public void setPositiveTextColor(ColorStateList colorStateList) {
        completeButton.setTextColor(colorStateList);
    }

    public void setPositiveTextColor(int colorId) {
        completeButton.setTextColor(colorId);
    }

    public void setPositiveTextSize(float size) {
        completeButton.setTextSize(size);
    }

    public void setHeaderBackgroundRes(int resId) {
        setBackgroundResource(resId);
    }

    /**
     * Takes a packed color value, which Button.setBackgroundColor uses directly in place of the
     * button's current background.
     */
    public void setPositiveBackgroundColor(int bgColor) {
        completeButton.setBackgroundColor(bgColor);
    }

    public void setPositiveBackgroundRes(int resId) {
        completeButton.setBackgroundResource(resId);
    }
}
