/*
 * A title bar view that inflates a fixed layout into itself, binds six child views, and fills them
 * from XML attributes: a background color, a title, left and right text buttons, and left and
 * right icon labels. The constructor reads every attribute first, stores the three text colors in
 * fields, then calls the public setters, which other code can also chain because each returns
 * this. Each text setter hides its view when given null or empty text and shows it otherwise. The
 * title and the two text buttons are recolored from the stored fields on every call, while the
 * icon labels are never recolored here.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;

public class CustomTitleView extends FrameLayout {
    /**
     * The six views below are assigned by CustomTitleView_ViewBinding during ButterKnife.bind, so
     * they must stay non-private for that class to write them.
     */
    @BindView(R.id.rl_parent)
    RelativeLayout _rl_parent;
    @BindView(cn.pritenix.life.R.id.ibtn_left)
    TextView _ibtn_left;
    @BindView(R.id.btn_left)
    Button _btn_left;
    @BindView(cn.pritenix.life.R.id.tv_title)
    TextView _tv_title;
    @BindView(cn.pritenix.life.R.id.btn_right)
    Button _btn_right;
    @BindView(cn.pritenix.life.R.id.ibtn_right)
    TextView _ibtn_right;
    /**
     * Set only in applyAttributes; setTitle, setBtnLeftText and setBtnRightText reapply them on
     * every call, so text set later still gets the XML colors.
     */
    private int titleColor, btnLeftColor, btnRightColor;

    public CustomTitleView(@NonNull Context context) {
        this(context, null);
    }

    public CustomTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * inflate with this as root attaches the layout and returns this view, so bind(root) fills
     * this view's own fields; binding must come before applyAttributes, whose setters use the
     * bound views.
     */
    public CustomTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(context)
                .inflate(R.layout.view_title, this);
        ButterKnife.bind(root);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The title color defaults to color_txt and the button colors to colorPrimary; each is
        // replaced only when its attribute is present.
        titleColor = ContextCompat.getColor(context, R.color.color_txt);
        int defaultColor = ContextCompat.getColor(context, R.color.colorPrimary);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleView);
        // Color.WHITE doubles as "not set": setParentBackground ignores it, so an explicit white
        // in XML also leaves the layout's own background.
        int colorBackground = typedArray.getColor(R.styleable.CustomTitleView_color_res_id_parent, Color.WHITE);

        if (typedArray.hasValue(R.styleable.CustomTitleView_color_res_id_text)) {
            titleColor = typedArray.getColor(R.styleable.CustomTitleView_color_res_id_text, titleColor);
        }
        btnLeftColor = btnRightColor = defaultColor;

        String btnIconLeft = SydalioHelper.getTypedString(typedArray, R.styleable.CustomTitleView_img_res_id_ibtn_left);
        String textBtnLeft = SydalioHelper.getTypedString(typedArray, R.styleable.CustomTitleView_text_btn_left);
        String textTitle = SydalioHelper.getTypedString(typedArray, R.styleable.CustomTitleView_text_title);
        String textBtnRight = SydalioHelper.getTypedString(typedArray, R.styleable.CustomTitleView_text_btn_right);
        String btnIconRight = SydalioHelper.getTypedString(typedArray, R.styleable.CustomTitleView_img_res_id_ibtn_right);


        if (typedArray.hasValue(R.styleable.CustomTitleView_color_btn_left)) {
            btnLeftColor = typedArray.getColor(R.styleable.CustomTitleView_color_btn_left, defaultColor);
        }
        if (typedArray.hasValue(R.styleable.CustomTitleView_color_btn_right)) {
            btnRightColor = typedArray.getColor(R.styleable.CustomTitleView_color_btn_right, defaultColor);
        }
        // All reads happen above this point; the TypedArray is not used after recycling.
        typedArray.recycle();

        // The colors are stored before these calls because the setters apply them; with
        // color_btn_left set in XML, setBtnLeftText paints the left button with it even when the
        // text is empty and the button stays hidden.
        setParentBackground(colorBackground);
        setTitle(textTitle);
        setIBtnLeftText(btnIconLeft);
        setIBtnRightText(btnIconRight);
        setBtnLeftText(textBtnLeft);
        setBtnRightText(textBtnRight);


    }

    /**
     * Any color other than Color.WHITE goes onto the root layout, so this setter cannot make the
     * background white.
     */
    public CustomTitleView setParentBackground(@ColorInt int colorBackground) {
        if (colorBackground != Color.WHITE) {
            _rl_parent.setBackgroundColor(colorBackground);
        }
        return this;
    }

    /**
     * Null or empty text hides the button with GONE, so it takes no space; the stored left color
     * is applied either way.
     */
    public CustomTitleView setBtnLeftText(String text) {
        if (TextUtils.isEmpty(text)) {
            _btn_left.setVisibility(GONE);
        } else {
            _btn_left.setVisibility(VISIBLE);
            _btn_left.setText(text);
        }
        _btn_left.setTextColor(btnLeftColor);
        return this;
    }

    /**
     * The icon labels just show the given string; no color is set on them here.
     */
    public CustomTitleView setIBtnLeftText(String iconText) {
        if (TextUtils.isEmpty(iconText)) {
            this._ibtn_left.setVisibility(GONE);
        } else {
            this._ibtn_left.setVisibility(VISIBLE);
            this._ibtn_left.setText(iconText);
        }
        return this;
    }

    public CustomTitleView setBtnRightText(String text) {
        if (TextUtils.isEmpty(text)) {
            this._btn_right.setVisibility(GONE);
        } else {
            this._btn_right.setVisibility(VISIBLE);
            // The button is marked activated each time it is shown, and hiding it does not clear
            // that state.
            this._btn_right.setActivated(true);
            this._btn_right.setText(text);
        }
        this._btn_right.setTextColor(btnRightColor);
        return this;
    }

    public CustomTitleView setIBtnRightText(String text) {
        if (TextUtils.isEmpty(text)) {
            this._ibtn_right.setVisibility(GONE);
        } else {
            this._ibtn_right.setVisibility(VISIBLE);
            this._ibtn_right.setText(text);
        }
        return this;
    }

    /**
     * The resource is resolved through SydalioHelper and passed to setTitle, so an empty resolved
     * string hides the title.
     */
    public CustomTitleView setTitleRes(@StringRes int titleRes) {
        return setTitle(SydalioHelper.getString(getContext(), titleRes));
    }

    public CustomTitleView setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            this._tv_title.setVisibility(GONE);
        } else {
            this._tv_title.setVisibility(VISIBLE);
            this._tv_title.setText(title);
        }
        this._tv_title.setTextColor(titleColor);
        return this;
    }

    public void setBtnRightClickListener(OnClickListener l) {
        this._btn_right.setOnClickListener(l);
    }

    public void setBtnRightEnable(boolean enable) {
        this._btn_right.setEnabled(enable);
    }

    public void setIBtnLeftClickListener(OnClickListener l) {
        this._ibtn_left.setOnClickListener(l);
    }

    /**
     * Sets visibility directly and skips the empty-text check in setIBtnRightText, so it can show
     * the label with no text; expects VISIBLE, INVISIBLE or GONE.
     */
    public void setRightImgBtnVisibility(int visibility) {
        this._ibtn_right.setVisibility(visibility);
    }
}
