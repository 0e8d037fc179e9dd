/*
 * View base that adds conversions from dp and sp to pixels, using the display metrics of the
 * view's resources.
 */
package cn.pritenix.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public abstract class BaseView extends View {

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Return size in pixels
     *
     * @param dp dp
     * @return size in px
     */
    protected float dpToPx(float dp) {
        // Adds 0.5 so that a later int cast rounds: 10.3 dp at density 2 gives 21.1, which casts
        // to 21; the float itself is half a pixel large.
        return (dp * getResources().getDisplayMetrics().density) + 0.5f;
    }

    protected float spToPx(float dp) {
        // Uses the same rounding, but with scaledDensity, which also follows the user's font
        // scale.
        return (dp * getResources().getDisplayMetrics().scaledDensity) + 0.5f;
    }
}
