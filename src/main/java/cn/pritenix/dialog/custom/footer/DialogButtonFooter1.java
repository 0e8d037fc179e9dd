/*
 * Provides a dialog footer with one positive button. The layout is inflated into this
 * RelativeLayout and its button is held as a TextView, and the setters attach a click listener or
 * change the button's text, colors, size and background.
 */
package cn.pritenix.dialog.custom.footer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;

/**
 * simple footer1: single button
 */

public class DialogButtonFooter1 extends RelativeLayout {
    private Context context;
    private TextView positiveButton;

    public DialogButtonFooter1(Context context) {
        this(context, null);
    }

    public DialogButtonFooter1(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.dialog_footer_button1, this);

        // The cast to TextView only needs the view to be a TextView or a subclass such as Button.
        positiveButton = (TextView) findViewById(R.id.btn_footer_dlg_positive);

    }

    /**
     * A null listener is ignored, so whatever listener was set before stays attached; passing null
     * cannot clear it.
     */
    public void setOnPositiveClickListener(View.OnClickListener listener) {
        if (listener != null) {
            positiveButton.setOnClickListener(listener);
        }
    }

    public void setPositiveBackgroundColor(int colorId) {
        positiveButton.setBackgroundColor(colorId);
    }

    public void setPositiveBackgroundRes(int resId) {
        positiveButton.setBackgroundResource(resId);
    }


    public void setPositiveText(String text) {
        positiveButton.setText(text);
    }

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
     * The value is read as scaled pixels by TextView.setTextSize(float).
     */
    public void setPositiveTextSize(float size) {
        positiveButton.setTextSize(size);
    }
}
