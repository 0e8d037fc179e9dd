/*
 * Radio button that shows one font icon when checked and another when unchecked, both in one
 * colour. After FontsRadioButton has applied the font, the names are read from XML, the matching
 * glyph is shown, and a checked-change listener swaps the glyph on each change. Both names are
 * captured by the listener, so they are fixed once the view is built.
 */
package cn.pritenix.common.fonts;

import fonts.GlyphMap;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;

/**
 * 使用Radio按钮，转换字体图标，统一颜色状态
 */
public class SelectFontsRadioButton extends FontsRadioButton {

    public SelectFontsRadioButton(Context context) {
        this(context, null);
    }

    public SelectFontsRadioButton(Context context, AttributeSet attrs) {
        // Passes 0 as the default style, unlike FontsRadioButton's two-argument constructor, so
        // the theme's radio button style is not applied here.
        this(context, attrs, 0);
    }

    public SelectFontsRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Runs after the parent constructor has already set the typeface, so the glyph is rendered
        // in that font.
        applyFontAttributes(context, attrs);
    }

    private void applyFontAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectFontsRadioButton);

        String iconName = SydalioHelper.getTypedString(typedArray, R.styleable.SelectFontsRadioButton_iconName);
        String unCheckedIconName = SydalioHelper.getTypedString(typedArray, R.styleable.SelectFontsRadioButton_unCheckedIconName);

        // 更新显示文字
        updateText(context, iconName, unCheckedIconName);

        // 设置监听器
        setOnCheckedChangeListener((buttonView, isChecked) -> {
            onCheckedChanged(context, iconName, unCheckedIconName, buttonView, isChecked);
        });

        typedArray.recycle();
    }

    private void onCheckedChanged(Context context, String iconCheckedName, String iconUnCheckedName,
                                  CompoundButton buttonView, boolean isChecked) {
        updateText(context, iconCheckedName, iconUnCheckedName);
    }

    private void updateText(Context context, String iconCheckedName, String iconUnCheckedName) {
        // Reads the current checked state, e.g. checked shows iconName and unchecked shows
        // unCheckedIconName; the first call, from construction, uses the initial checked state.
        String icon = isChecked() ? iconCheckedName : iconUnCheckedName;
        String unicode = GlyphMap.getInstance().getUnicode(icon);
        setText(unicode);
        // Both states use the same color_font_icon colour, so only the glyph shows the state
        // change.
        setTextColor(ContextCompat.getColor(context, R.color.color_font_icon));
    }
}
