/*
 * Shows one block of message text as a dialog body. The layout is inflated into this
 * RelativeLayout and its TextView is kept, and the setters change that text, its color and size,
 * or the background of the whole container.
 */
package cn.pritenix.dialog.custom.content;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;

/**
 * simple content: message
 */

public class DialogMessageContent extends RelativeLayout {
    private Context context;
    private TextView textView;

    public DialogMessageContent(Context context) {
        this(context, null);
    }

    public DialogMessageContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.dialog_content_text, this);

        textView = (TextView) findViewById(R.id.tv_content_dlg_text);
    }

    public void setContent(String text) {
        textView.setText(text);
    }

    /**
     * The int overload takes a string resource id and hands it with the view to SydalioHelper
     * instead of calling setText directly.
     */
    public void setContent(int resId) {
        SydalioHelper.setText(textView, resId);
    }

    public void setContentColor(ColorStateList colorStateList) {
        textView.setTextColor(colorStateList);
    }

    public void setContentColor(int colorId) {
        textView.setTextColor(colorId);
    }

    /**
     * Colors the container behind the text, not the TextView itself.
     */
    public void setContentBackgroundColor(int colorId) {
        setBackgroundColor(colorId);
    }

    public void setContentSize(float size) {
        textView.setTextSize(size);
    }

    public void setContentBackgroundRes(int resId) {
        setBackgroundResource(resId);
    }
}
