/*
 * Shows one of two images for a checked or unchecked state, using vector or animated resources
 * from API 21 on and separate legacy resources below that. setVectorDrawables stores the four ids;
 * setChecked picks one and, when it is an AnimatedVectorDrawable, starts it.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Abstraction layer to make use of Vector Drawables on all platforms.
 */
public class VectorDrawableView extends AppCompatImageView {

    public interface CheckedChangedListener {
    }

    /**
     * 矢量图资源 id
     */
    private int checkedResId, uncheckedResId;
    /**
     * 低版本图片资源 id
     */
    private int legacyUncheckedResId, legacyCheckedResId;
    /**
     * 是否选中
     */
    private boolean checked;

    public VectorDrawableView(@NonNull Context context) {
        this(context, null);
    }

    public VectorDrawableView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VectorDrawableView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置矢量图 id
     */
    public void setVectorDrawables(int checkedResId, int uncheckedResId, int legacyUncheckedResId, int legacyCheckedResId) {
        // This only stores the ids; the shown image changes on the next setChecked call that gets
        // past its early return. Among the arguments, legacy unchecked comes before legacy
        // checked.
        this.checkedResId = checkedResId;
        this.uncheckedResId = uncheckedResId;
        this.legacyUncheckedResId = legacyUncheckedResId;
        this.legacyCheckedResId = legacyCheckedResId;
    }

    public void setOnCheckedChangedListener(CheckedChangedListener listener) {
    }

    /**
     * 设置是否选中，并设置对应的图片
     */
    public void setChecked(boolean checked) {
        // An unchanged state returns early once an image is set; a new view still gets its first
        // image from setChecked(false).
        if (this.checked == checked && getDrawable() != null) return;
        this.checked = checked;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Starting the animated drawable right after it is set plays its animation on each
            // state change.
            setImageResource(checked ? checkedResId : uncheckedResId);
            Drawable drawable = getDrawable();
            if (drawable instanceof AnimatedVectorDrawable) {
                ((AnimatedVectorDrawable) drawable).start();
            }
        } else {
            // Below API 21 a legacy image is set, and nothing is animated.
            setImageResource(checked ? legacyCheckedResId : legacyUncheckedResId);
        }
    }
}
