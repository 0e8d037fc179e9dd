/*
 * TextView that loads its typeface from the fontName XML attribute and can show an icon glyph
 * chosen by the iconName attribute. applyAttributes runs in the constructor, setting the font, an
 * optional underline and the icon text in that order. setFontName and setIconName can be called
 * again later. Subclasses change this flow by overriding setFontName.
 */
package cn.pritenix.common.fonts;

import fonts.FontCache;
import fonts.GlyphMap;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;

/**
 * 自定义TextView控件，使用Typeface自定义字体
 */
public class FontsTextView extends AppCompatTextView {

    /**
     * Assigned before applyAttributes, because setFontName reads it to load the typeface.
     */
    protected Context context;

    public FontsTextView(Context context) {
        this(context, null);
    }

    public FontsTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontsTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontsTextView);

        // 字体
        String fontName = SydalioHelper.getTypedString(typedArray, R.styleable.FontsTextView_fontName);
        // setFontName can be overridden, and the subclass version runs here during construction,
        // before that subclass's own fields are initialized.
        setFontName(fontName);

        // 添加下划线
        if (typedArray.getBoolean(R.styleable.FontsTextView_underline, false)) {
            // This adds the underline flag to the existing paint flag set.
            setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        // 设置字体图标
        if (typedArray.hasValue(R.styleable.FontsTextView_iconName)) {
            String iconName = SydalioHelper.getTypedString(typedArray, R.styleable.FontsTextView_iconName);
            // The glyph replaces any android:text already set by the superclass constructor.
            setIconName(iconName);
        }

        typedArray.recycle();
    }

    /**
     * 设置字体
     *
     * @param fontName
     */
    public void setFontName(String fontName) {
        setTypeface(FontCache.loadTypeface(fontName, context));
    }

    /**
     * 设置ICON
     *
     * @param iconName
     */
    public void setIconName(String iconName) {
        String unicode = GlyphMap.getInstance().getUnicode(iconName);
        // The text becomes whatever string GlyphMap returns for the name, so the icon only shows
        // if the loaded font has that glyph.
        setText(unicode);
    }

}
