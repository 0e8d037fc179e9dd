/*
 * Button whose typeface comes from the custom fontName XML attribute. The one- and two-argument
 * constructors chain to the three-argument one, which reads that attribute once and passes the
 * name to FontCache.
 */
package cn.pritenix.common.fonts;

import fonts.FontCache;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;

/**
 * 自定义Button控件，使用Typeface自定义字体
 */
public class FontsButton extends AppCompatButton {

    public FontsButton(Context context) {
        this(context, null);
    }

    public FontsButton(Context context, AttributeSet attrs) {
        // Passes 0 as defStyleAttr, so no theme default button style is applied to buttons built
        // from XML.
        this(context, attrs, 0);
    }

    public FontsButton(Context context, AttributeSet attrs, int defStyleAttr) {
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
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontsButton);

        String fontName = SydalioHelper.getTypedString(typedArray, R.styleable.FontsButton_fontName);

        setTypeface(FontCache.loadTypeface(fontName, context));

        // The TypedArray is recycled only after the font name has been read, because it must not
        // be used once recycled.
        typedArray.recycle();
    }

}
