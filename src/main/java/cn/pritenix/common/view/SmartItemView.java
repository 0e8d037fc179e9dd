package cn.pritenix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.common.view.togglebutton.ToggleButton;

/**
 * Settings row of the notification screens: a name (the android:text of the row), a toggle, an
 * arrow, a tip and a bottom line. The children come from view_smart_item_view, inflated into this
 * view.
 */
public class SmartItemView extends FrameLayout {
    TextView mNameTv;
    View mLineTv;
    ToggleButton mToggleButton;
    View mArrow;
    TextView mTipTv;

    public SmartItemView(@NonNull Context context) {
        this(context, null);
    }

    public SmartItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_smart_item_view, this);
        ButterKnife.bind(this);
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence name = ta.getText(0);
        ta.recycle();
        if (name != null) {
            mNameTv.setText(name);
        }
    }

    /** Shows the toggle on or off, without telling its listener. */
    public void setToggleButton(boolean on) {
        if (on) {
            mToggleButton.setToggleOn();
        } else {
            mToggleButton.setToggleOff();
        }
    }

    public void setToggleButtonListener(ToggleButton.ToggleListener listener) {
        mToggleButton.setOnToggleChanged(listener);
    }

    /** Visibility of the bottom line: View.VISIBLE, INVISIBLE or GONE. */
    public void setLineStatus(int visibility) {
        mLineTv.setVisibility(visibility);
    }
}
