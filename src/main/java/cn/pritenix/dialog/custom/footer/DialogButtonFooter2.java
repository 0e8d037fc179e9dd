/*
 * Provides a dialog footer with a positive and a negative button inflated into this
 * RelativeLayout. Each button has its own matching set of setters for text, text color, text size
 * and background, and a call on one side never touches the other. No click listeners are attached
 * here; the buttons only carry looks and labels.
 */
package cn.pritenix.dialog.custom.footer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;

/**
 * simple footer2: double button, positiveButton and negativeButton
 */

public class DialogButtonFooter2 extends RelativeLayout {
    private Context context;
    private Button positiveButton;
    private Button negativeButton;

    public DialogButtonFooter2(Context context) {
        this(context, null);
    }

    public DialogButtonFooter2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.dialog_footer_button2, this);

        // Both lookups search the children just inflated into this view, so they depend on the
        // inflate call above having run first.
        negativeButton = (Button) findViewById(R.id.btn_footer_dlg_negative);
        positiveButton = (Button) findViewById(R.id.btn_footer_dlg_positive);

    }

    public void setPositiveBackgroundColor(int colorId) {
        positiveButton.setBackgroundColor(colorId);
    }

    public void setPositiveText(String text) {
        positiveButton.setText(text);
    }

    /**
     * Positive and negative text setters each come in a String form and a resource id form, the
     * latter passed with the button to SydalioHelper.
     */
    public void setPositiveText(int resId) {
        SydalioHelper.setText(positiveButton, resId);
    }

    public void setPositiveTextColor(ColorStateList colorStateList) {
        positiveButton.setTextColor(colorStateList);
    }

    public void setPositiveTextColor(int colorId) {
        positiveButton.setTextColor(colorId);
    }

    /**
     * Unlike setPositiveBackgroundColor, this draws a drawable resource as the button background,
     * replacing any color set earlier.
     */
    public void setPositiveBackgroundRes(int resId) {
        positiveButton.setBackgroundResource(resId);
    }

    public void setNegativeBackgroundColor(int colorId) {
        negativeButton.setBackgroundColor(colorId);
    }

    public void setNegativeText(String text) {
        negativeButton.setText(text);
    }

    public void setNegativeText(int resId) {
        SydalioHelper.setText(negativeButton, resId);
    }

    public void setNegativeTextColor(ColorStateList colorStateList) {
        negativeButton.setTextColor(colorStateList);
    }

    public void setNegativeTextColor(int colorId) {
        negativeButton.setTextColor(colorId);
    }

    public void setNegativeBackgroundRes(int resId) {
        negativeButton.setBackgroundResource(resId);
    }

    public void setPositiveTextSize(float size) {
        positiveButton.setTextSize(size);
    }

    public void setNegativeTextSize(float size) {
        negativeButton.setTextSize(size);
    }

}
