/*
 * Draws a round thumb over a standard progress bar at the point matching the current progress. The
 * constructor reads the thumb size from XML and halves it into the radius, and onSizeChanged
 * stores the width and the vertical center. Every onDraw recomputes the horizontal position from
 * progress and max and paints three concentric circles on top of the bar: a translucent outer
 * ring, a white middle and a solid core.
 */
package cn.pritenix.common.view.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import cn.pritenix.app.R;

public class ThumbProgressBar extends ProgressBar {

    private Context context;
    private float thumbSize = 18f;
    private Paint paint;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private float thumbX = 0; // thumb's center x
    private float thumbY = 0; // thumb's center y
    private float radius = 0.5f * thumbSize;
    private int thumbColor = Color.parseColor("#00BF6A");

    public ThumbProgressBar(Context context) {
        this(context, null);
    }

    public ThumbProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ThumbProgressBar);
        thumbSize = ta.getDimension(R.styleable.ThumbProgressBar_tpb_thumb_size, thumbSize);
        radius = 0.5f * thumbSize;
        ta.recycle();
    }

    private void drawThumb(Canvas canvas) {
        // The thumb center moves linearly across the full width: progress 30 of max 100 in a 300
        // px wide view puts it at x = 90.
        thumbX = 1f * getProgress() / getMax() * viewWidth;
        if (this.paint == null) {
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        paint.setColor(thumbColor);
        // setColor also sets alpha, so the translucent alpha has to come after it; the later
        // setColor calls bring back full opacity.
        paint.setAlpha(77);
        canvas.drawCircle(thumbX, thumbY, radius * 0.9f, paint);

        paint.setAlpha((int) (255 * 1));
        paint.setColor(Color.WHITE);
        canvas.drawCircle(thumbX, thumbY, radius * 0.6f, paint);


        paint.setColor(thumbColor);
        canvas.drawCircle(thumbX, thumbY, radius * 0.4f, paint);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawThumb(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        thumbY = h * 0.5f;
    }
}
