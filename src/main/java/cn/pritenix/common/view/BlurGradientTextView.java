/*
 * Draws the text of a FontsTextView with a vertical three-color gradient and a solid blur halo.
 * The constructor switches the view to a software layer. onLayout sets the paint's blur mask and
 * gradient shader only when the layout bounds change, so the effect is refreshed on each resize
 * but not on a text change that keeps the same bounds.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;

import cn.pritenix.common.fonts.FontsTextView;

public class BlurGradientTextView extends FontsTextView {
    /**
     * Gradient stops from top to bottom; because the positions argument is null, LinearGradient
     * spaces the stops evenly.
     */
    private int[] gradientColors = new int[]{Color.parseColor("#FBAA4E"), Color.parseColor("#E24F09"), Color.parseColor("#C2205D")};

    public BlurGradientTextView(Context context) {
        this(context, null);
    }

    public BlurGradientTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurGradientTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // BlurMaskFilter needs software rendering
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            Paint paint = getPaint();
            // Pixel width of the current text, used only to pick the gradient's x; start and end
            // share that x, so the gradient is purely vertical.
            float width = paint.measureText(getText().toString());
            // The blur radius is 8 dp, e.g. 24 px at density 3; SOLID keeps each glyph opaque and
            // adds the blur only outside it.
            paint.setMaskFilter(new BlurMaskFilter(dpToPx(8), BlurMaskFilter.Blur.SOLID));
            paint.setAlpha(255);
            float centerX = width * .5f;
            // The gradient spans one line height from y = 0; CLAMP repeats the last color below
            // that, so any further lines take the final color.
            Shader textShader = new LinearGradient(centerX, 0, centerX, getLineHeight(),
                    gradientColors, null, Shader.TileMode.CLAMP);
            paint.setShader(textShader);
        }
    }

    /**
     * Density times dp, e.g. 8 dp at density 2.75 gives 22 px.
     */
    protected float dpToPx(float dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return metrics.density * dp;
    }
}
