/*
 * Radio button whose typeface comes from the custom fontName XML attribute. All constructors end
 * in the three-argument one, which loads the named font from FontCache.
 */
package cn.pritenix.common.fonts;

import fonts.FontCache;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;

/**
 * 自定义RadioButton控件，使用Typeface自定义字体
 */
public class FontsRadioButton extends AppCompatRadioButton {

    public FontsRadioButton(Context context) {
        this(context, null);
    }

    public FontsRadioButton(Context context, AttributeSet attrs) {
        // Uses the AppCompat radioButtonStyle theme attribute as the default style, so the theme's
        // radio drawable and text style still apply.
        this(context, attrs, androidx.appcompat.R.attr.radioButtonStyle);
    }

    public FontsRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFontAttributes(context, attrs);
    }

    /**
     * 应用字体文件配置
     *
     * @param context
     * @param attrs
     */
    private void applyFontAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontsRadioButton);

        String fontName = SydalioHelper.getTypedString(typedArray, R.styleable.FontsRadioButton_fontName);

        setTypeface(FontCache.loadTypeface(fontName, context));

        // Recycled after reading; the TypedArray must not be touched afterwards.
        typedArray.recycle();
    }

}
