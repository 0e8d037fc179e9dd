/*
 * EditText that takes its typeface from the fontName XML attribute and can be told to stop
 * handling touches. The three-argument constructor applies the font. setTouchable switches
 * onTouchEvent between normal editing and refusing the touch.
 */
package cn.pritenix.common.fonts;

import fonts.FontCache;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;

/**
 * 自定义EditText控件，使用Typeface自定义字体
 */
public class FontsEditText extends AppCompatEditText {

    /**
     * Starts true, so the field behaves like a normal EditText until setTouchable(false) is
     * called.
     */
    private boolean touchable = true;

    public FontsEditText(Context context) {
        this(context, null);
    }


    public FontsEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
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
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontsEditText);

        String fontName = SydalioHelper.getTypedString(typedArray, R.styleable.FontsEditText_fontName);

        setTypeface(FontCache.loadTypeface(fontName, context));

        typedArray.recycle();
    }

    // 重写onTouchEvent
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When touchable is false the method returns false without calling super, so touches do
        // not focus the field or move the cursor; the event is left for the parent view.
        if (touchable) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }
}
