/*
 * Title bar that inflates the include_titlebar layout into itself and offers setters for the title
 * text, a left finish area and a right text item. The constructor inflates first and then looks up
 * the four inner views, and every setter relies on those lookups. Setting a click listener on
 * either side also makes that side visible, and the visibility setters can hide it again
 * afterwards.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;

public class PublicTitleBar extends RelativeLayout {
    private View rootView;
    private TextView titleText;
    private TextView rightText;
    private View finishLayout;

    public PublicTitleBar(Context context) {
        this(context, null);
    }

    public PublicTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this view as root adds the layout's views as its children; bindViews must
        // run after this, or findViewById would find nothing.
        LayoutInflater.from(context).inflate(R.layout.include_titlebar, this);
        bindViews();
    }

    private void bindViews() {
        rootView = findViewById(R.id.public_title_root);
        finishLayout = findViewById(R.id.public_finish_layout);
        titleText = findViewById(R.id.public_title_text);
        rightText = findViewById(R.id.public_right_text);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overridden to color the inner root view instead of this RelativeLayout itself.
        rootView.setBackgroundColor(color);
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    public void setTitleResId(int resId) {
        SydalioHelper.setText(titleText, resId);
    }

    public void setTitleVisibility(int visibility) {

        titleText.setVisibility(visibility);
    }

    public void setLeftClickListener(OnClickListener listener) {
        finishLayout.setOnClickListener(listener);
        finishLayout.setVisibility(VISIBLE);
    }

    public void setLeftVisibility(int visibility) {
        finishLayout.setVisibility(visibility);
    }


    public void setRightBackgroundResource(int resId) {
        rightText.setBackgroundResource(resId);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public void setRightVisibility(int visibility) {
        rightText.setVisibility(visibility);
    }

    public void setRightClickListener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
        rightText.setVisibility(VISIBLE);
    }


}
