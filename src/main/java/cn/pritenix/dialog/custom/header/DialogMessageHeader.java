/*
 * Provides a dialog header made of a single title TextView inflated into this RelativeLayout; the
 * setters change the title's text, color and size, or the container's background.
 */
package cn.pritenix.dialog.custom.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;

/**
 * simple header: single title textview
 */

public class DialogMessageHeader extends RelativeLayout {
    private Context context;
    private TextView titleView;

    public DialogMessageHeader(Context context) {
        this(context, null);
    }

    public DialogMessageHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();

    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.dialog_header_text, this);
        // Looked up once after inflation and reused by every setter.
        titleView = (TextView) findViewById(R.id.tv_header_dlg_title);

    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

    /**
     * Passes the string resource id with the view to SydalioHelper rather than calling setText on
     * it.
     */
    public void setTitle(int resId) {
        SydalioHelper.setText(titleView, resId);
    }

    public void setTitleColor(ColorStateList colorStateList) {
        titleView.setTextColor(colorStateList);
    }

    public void setTitleColor(int colorId) {
        titleView.setTextColor(colorId);
    }

    public void setHeaderBackgroundColor(int colorId) {
        setBackgroundColor(colorId);
    }

    public void setTitleSize(float size) {
        titleView.setTextSize(size);
    }

    /**
     * Sets a drawable resource behind the whole header; a later setHeaderBackgroundColor call
     * replaces it, and the reverse holds too.
     */
    public void setHeaderBackgroundRes(int resId) {
        setBackgroundResource(resId);
    }
}
