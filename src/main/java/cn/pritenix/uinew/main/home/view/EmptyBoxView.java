/*
 * Reusable empty-state view that shows either an emoji or an icon, above a title and a summary,
 * configured from XML attributes or through setters. The constructors read the EmptyBoxView
 * styleable once at creation. readAttributes shows the emoji and hides the icon when an emoji is
 * given; otherwise it shows the icon and hides the emoji text. The int setters resolve string
 * resources through SydalioHelper, while the String setters set the text directly.
 */
package cn.pritenix.uinew.main.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseViewLayout;
import cn.pritenix.common.fonts.FontsTextView;

import com.sydalio.android.SydalioHelper;

public class EmptyBoxView extends BaseViewLayout {

    @BindView(R.id.tv_emoji)
    TextView tvEmoji;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(cn.pritenix.life.R.id.tv_title)
    FontsTextView tvTitle;
    @BindView(R.id.tv_summary)
    FontsTextView tvSummary;

    public EmptyBoxView(Context context) {
        this(context, null);
    }

    public EmptyBoxView(Context context, @Nullable AttributeSet attrs) {
        // readAttributes writes to the bound views, so it can only run after the superclass
        // constructor has finished.
        super(context, attrs);

        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.EmptyBoxView);

        // Indices are positions in R.styleable.EmptyBoxView: 1 is the icon resource (0 when
        // absent), 0 the emoji, 3 the title and 2 the summary.
        int icon = attributes.getResourceId(1, 0);
        String emoji = SydalioHelper.getTypedString(attributes, 0);
        String title = SydalioHelper.getTypedString(attributes, 3);
        String summary = SydalioHelper.getTypedString(attributes, 2);
        // All values are copied out before recycle, because the TypedArray must not be read once
        // it has been returned.
        attributes.recycle();

        if (!TextUtils.isEmpty(emoji)) {
            setEmoji(emoji);
            ivIcon.setVisibility(View.GONE);
        } else {
            setIcon(icon);
            tvEmoji.setVisibility(View.GONE);
        }
        setTitle(title);
        setSummary(summary);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_home_box_empty;
    }

    public void setEmoji(String emoji) {
        tvEmoji.setText(emoji);
    }

    public void setIcon(int iconResId) {
        ivIcon.setImageResource(iconResId);
    }

    public void setTitle(int titleResId) {
        SydalioHelper.setText(tvTitle, titleResId);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setSummary(int summaryResId) {
        SydalioHelper.setText(tvSummary, summaryResId);
    }

    public void setSummary(String summary) {
        tvSummary.setText(summary);
    }
}
