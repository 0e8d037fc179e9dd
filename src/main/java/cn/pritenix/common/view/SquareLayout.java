/*
 * A LinearLayout that offers the smaller of its two available sizes on both axes and draws with
 * anti-aliasing and bitmap filtering. onLayout and onSizeChanged only pass through to the parent
 * class.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class SquareLayout extends LinearLayout {
    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        // The filter clears no paint flags (the first argument is 0) and adds anti-aliasing and
        // bitmap filtering to each paint used on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG |
                Paint.FILTER_BITMAP_FLAG));
        //以上解决无锯齿
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        // Example: with wSize 400 and hSize 300, both specs carry 300 but keep their own modes, so
        // an EXACTLY side becomes 300, while an AT_MOST side can end up smaller if the children
        // need less.
        int size = Math.min(wSize, hSize);
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, wMode), MeasureSpec.makeMeasureSpec(size, hMode));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
