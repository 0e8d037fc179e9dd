/*
 * Text view that shows a single font glyph on a rounded background, always centred. The
 * FontsTextView constructor runs first and loads the font through the setFontName override below;
 * applyAttributes then sets a default background if none was given and tints it from the
 * iconBackgroundColor attribute. An empty font name is replaced by the font named in the
 * fonts_noerdenglphs string resource.
 */
package cn.pritenix.common.fonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;

/**
 * 支持Font特定字符的TextView，针对某些问题，统一处理
 */
public class FontsIconTextView extends FontsTextView {

    public FontsIconTextView(Context context) {
        this(context, null);
    }

    public FontsIconTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontsIconTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, @Nullable AttributeSet attrs) {
        // 背景
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.ic_round_rect_lt_blue);
        }
        // 布局设置，总是居中
        setGravity(Gravity.CENTER);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontsIconTextView);
        // The tint is applied only when the layout sets iconBackgroundColor, so without it the
        // background keeps its own colour.
        if (typedArray.hasValue(R.styleable.FontsIconTextView_iconBackgroundColor)) {
            setBackgroundIconColor(typedArray.getColor(R.styleable.FontsIconTextView_iconBackgroundColor, ContextCompat.getColor(context, R.color.color_458eeb)));
        }
        typedArray.recycle();
    }

    /**
     * 设置背景ICON的颜色,建议在布局中编写
     *
     * @param colorInt
     * @deprecated
     */
    @Deprecated
    public void setBackgroundIconColor(@ColorInt int colorInt) {
        Drawable backgroundIcon = getBackground();
        // With no background there is nothing to tint, so the call is ignored.
        if (backgroundIcon == null) {
            return;
        }
        // From API 21 the background is tinted. Both paths mutate the drawable first, so views
        // sharing the same resource keep their colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DrawableCompat.setTint(backgroundIcon.mutate(), colorInt);
        } else {
            backgroundIcon.mutate().setColorFilter(colorInt, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void setFontName(String fontName) {
        // This override also runs during the superclass constructor, since FontsTextView calls
        // setFontName there; it works at that point because it only needs getResources(). A null
        // or empty name falls back to the fonts_noerdenglphs string resource.
        super.setFontName(TextUtils.isEmpty(fontName) ? SydalioHelper.getString(getResources(), R.string.fonts_noerdenglphs) : fontName);
    }
}
