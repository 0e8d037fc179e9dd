/*
 * A settings-style list row that inflates layout_custom_item into itself, binds its child views
 * with ButterKnife, then styles them from the CustomItemView XML attributes. The three-argument
 * constructor runs inflate, bind, then initAttributes, and that order matters because
 * initAttributes writes through the bound fields. The left, right and unit texts reach their
 * TextViews through the public setters. The arrow, external icon, toggle and divider are shown or
 * gone according to boolean attributes. The toggleVisible flag read at construction also gates
 * setToggleButtonListener, and postValue is a caller-owned string the view stores but never
 * displays.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.togglebutton.ToggleButton;

import com.sydalio.android.SydalioHelper;

public class CustomItemView extends LinearLayout {

    @BindView(R.id.layout_item)
    LinearLayout mItemLayout;
    @BindView(R.id.tv_left)
    TextView mLeftView;
    @BindView(R.id.tv_right_unit)
    TextView mRightUnitView;
    @BindView(R.id.tv_right)
    TextView mRightView;
    @BindView(R.id.tv_arrow)
    FontsTextView tvArrow;
    @BindView(R.id.toggle_btn)
    ToggleButton toggleButton;
    @BindView(R.id.vg_right)
    View vgRight;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_external)
    FontsTextView tvExternal;

    /**
     * Colour applied by setLeftText; it is set from XML at construction and is not updated by
     * setLeftTextColor(int).
     */
    private String leftText;
    private int leftTextColor;
    private String rightText;
    private String rightUnitText;
    private String postValue;
    private boolean lineVisible;
    private boolean arrowVisible;
    private boolean toggleVisible;
    private boolean externalVisible;

    public CustomItemView(@NonNull Context context) {
        this(context, null);
    }
    public CustomItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // The colour starts as the color_txt resource, and the XML value replaces it only when
        // leftTextColor is actually set.
        leftTextColor = ContextCompat.getColor(context, R.color.color_txt);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomItemView);

        leftText = SydalioHelper.getTypedString(ta, R.styleable.CustomItemView_leftText);
        if (ta.hasValue(R.styleable.CustomItemView_leftTextColor)) {
            leftTextColor = ta.getColor(R.styleable.CustomItemView_leftTextColor, leftTextColor);
        }
        // Defaults when an attribute is absent: arrow and divider shown, toggle and external icon
        // hidden.
        arrowVisible = ta.getBoolean(R.styleable.CustomItemView_showArrow, true);
        toggleVisible = ta.getBoolean(R.styleable.CustomItemView_showToggle, false);
        lineVisible = ta.getBoolean(R.styleable.CustomItemView_showLine, true);

        externalVisible = ta.getBoolean(R.styleable.CustomItemView_showExternal, false);

        rightText = SydalioHelper.getTypedString(ta, R.styleable.CustomItemView_rightText);
        rightUnitText = SydalioHelper.getTypedString(ta, R.styleable.CustomItemView_rightUnitText);

        // All attribute reads happen before recycle, because the TypedArray must not be used after
        // it is returned.
        ta.recycle();

        setLeftText(leftText);
        setLeftTextColor(leftTextColor);
        // A null or empty unit text leaves the unit view as inflated, since setRightUnitText
        // ignores such input.
        setRightText(rightText);
        setRightUnitText(rightUnitText);

        tvArrow.setVisibility(arrowVisible ? View.VISIBLE : View.GONE);
        tvExternal.setVisibility(externalVisible ? View.VISIBLE : View.GONE);

        toggleButton.setVisibility(toggleVisible ? View.VISIBLE : View.GONE);
        vLine.setVisibility(lineVisible ? View.VISIBLE : View.GONE);
    }

    public CustomItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With a non-null root, inflate attaches the layout to this view and returns this, so view
        // is the row itself and the bind below fills these fields.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_custom_item, this);

        ButterKnife.bind(view);

        // Must follow bind, because initAttributes dereferences tvArrow, toggleButton, vLine and
        // the other bound views.
        initAttributes(context, attrs);

    }

    /**
     * Reads the displayed text rather than the leftText field, so it reflects later setLeftText
     * calls; surrounding whitespace is trimmed.
     */
    public String getLeftText() {
        return mLeftView.getText().toString().trim();
    }

    public String getPostValue() {
        return postValue;
    }

    public String getRightText() {
        return mRightView.getText().toString().trim();
    }

    /**
     * The null checks make the text setters no-ops once the binding has cleared the fields. The
     * stored leftTextColor is re-applied here, so a colour passed only to setLeftTextColor gives
     * way to the XML one on the next call.
     */
    public void setLeftText(String leftText) {
        if (mLeftView != null) {
            mLeftView.setText(leftText);
            mLeftView.setTextColor(leftTextColor);
        }
    }

    public void setLeftTextColor(int leftTextColor) {
        if (mLeftView != null) {
            mLeftView.setTextColor(leftTextColor);
        }
    }

    public void setPostValue(String postValue) {
        this.postValue = postValue;
    }

    public void setRightText(String rightText) {
        if (mRightView != null) {
            mRightView.setText(rightText);
        }
    }

    /**
     * Takes no argument and always resets the right text to the color_txt resource.
     */
    public void setRightTextColor() {
        if (mRightView != null) {
            mRightView.setTextColor(ContextCompat.getColor(getContext(),
                    R.color.color_txt));
        }
    }

    /**
     * Null or empty text is ignored, so it neither clears an earlier unit nor hides the view;
     * non-empty text also makes the unit visible.
     */
    public void setRightUnitText(String text) {
        if (mRightUnitView != null && !TextUtils.isEmpty(text)) {
            mRightUnitView.setText(text);
            mRightUnitView.setVisibility(View.VISIBLE);
        }
    }

    public void setRightUnitTextColor() {
        if (mRightUnitView != null) {
            mRightUnitView.setTextColor(ContextCompat.getColor(getContext(),
                    R.color.color_txt));
        }
    }

    public void setToggleButton(boolean on) {
        if(on) {
            toggleButton.setToggleOn(true);
        } else {
            toggleButton.setToggleOff(true);
        }
    }

    /**
     * Does nothing unless showToggle was true in XML. Taps anywhere on the right-hand group are
     * forwarded to the toggle through performClick, so the group acts as one large toggle target.
     */
    public void setToggleButtonListener(ToggleButton.ToggleListener toggleListener) {
        if(toggleVisible) {
            toggleButton.setOnToggleChanged(toggleListener);
            vgRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleButton.performClick();
                }
            });
        }
    }
}
