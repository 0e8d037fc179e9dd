/*
 * Base for custom drawn views: subclasses read their XML attributes in initAttributes, which the
 * constructor calls after density is known, so scale already works there. onMeasure keeps exact
 * sizes, gives other dimensions a default of 300 dp capped by any AT_MOST limit, and when
 * setSquare(true) has been called it shrinks both sides to the smaller one. onSizeChanged then
 * stores the whole view rectangle and its center in bounds and center for subclasses to draw with.
 */
package cn.pritenix.base;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public abstract class BaseCustomView extends View {

    protected Context context;

    /**
     * Pixels per dp, taken from display metrics before initAttributes runs.
     */
    private float density;
    private boolean square;

    protected RectF bounds = new RectF();
    protected PointF center = new PointF();

    public BaseCustomView(Context context) {
        this(context, null);
    }

    public BaseCustomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
        initAttributes(attrs);
    }

    /**
     * Called from the base constructor before the subclass's own field initializers run, so those
     * initializers can overwrite values set here; attrs is null when the view is built in code.
     */
    protected abstract void initAttributes(@Nullable AttributeSet attrs);

    /**
     * Converts dp to pixels, so with density 2.0, scale(300) returns 600.
     */
    protected float scale(float size) {
        return density * size;
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        //改为wrap_content，自己添加view的大小
        if (widthMode != MeasureSpec.EXACTLY) {
            //默认宽度为300dp，对应像素值为px
            width = (int) scale(300);
            //widthMode == MeasureSpec.AT_MOST表示view的宽度指定了一个最大值，取300dp和该最大值的最小值
            if (widthMode == MeasureSpec.AT_MOST) {
                // For example, 300 dp at density 3 is 900 px, and an AT_MOST limit of 720 px
                // lowers the width to 720.
                width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
            }
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            //默认高度为300dp，对应像素值为px
            height = (int) scale(300);
            //heightMode == MeasureSpec.AT_MOST表示view的高度指定了一个最大值，取300dp和该最大值的最小值
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }

        //保证是圆形，或者正方形
        if (square) {
            // Both sides take the smaller value, so 900 by 600 becomes 600 by 600, even when one
            // side was given EXACTLY.
            width = Math.min(width, height);
            height = width;
        }

        //设置view的宽高
        setMeasuredDimension(width, height);
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Bounds start at the view's own origin and not at its position in the parent, so they
        // match the canvas onDraw receives.
        bounds.set(0, 0, w, h);
        center.x = bounds.centerX();
        center.y = bounds.centerY();
    }

    /**
     * Read only during measurement, so a change takes effect on the next measure pass.
     */
    protected void setSquare(boolean square) {
        this.square = square;
    }
}
