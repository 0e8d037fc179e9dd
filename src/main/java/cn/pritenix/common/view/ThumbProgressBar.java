/*
 * Extends the platform ProgressBar by drawing a round thumb over the bar at the current progress
 * position. The constructor reads the thumb size, onSizeChanged records the width and the vertical
 * centre, and onDraw draws the thumb after the bar so it sits on top.
 */
package cn.pritenix.common.view;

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

    private float thumbSize = 18;
    private float thumbX;
    private float thumbY;
    private float thumbRadius;
    private int viewHeight;
    private int viewWidth;
    private int thumbColor = Color.parseColor("#00BF6A");

    private Paint thumbPaint;

    public ThumbProgressBar(Context context) {
        this(context, null);
    }

    public ThumbProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ThumbProgressBar);
        // Reads the styleable's first attribute as the thumb diameter in pixels, keeping 18 when
        // it is absent.
        thumbSize = attributes.getDimension(0, thumbSize);
        thumbRadius = thumbSize * 0.5f;
        attributes.recycle();
    }

    private void drawThumb(Canvas canvas) {
        // The progress fraction times the full view width: progress 30 of max 100 in a 400-wide
        // view puts the centre at 120.
        thumbX = (float) getProgress() / (float) getMax() * viewWidth;
        if (thumbPaint == null) {
            thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }

        thumbPaint.setColor(thumbColor);
        // setColor also sets alpha, so the translucent alpha of 77 out of 255 has to come after
        // it, and alpha is restored to 255 before the next ring.
        thumbPaint.setAlpha(77);

        // The rings use 0.9, 0.6 and 0.4 of the radius, e.g. 8.1, 5.4 and 3.6 for thumbSize 18,
        // drawn outer to inner so each covers the middle of the one before.
        canvas.drawCircle(thumbX, thumbY, thumbRadius * 0.9f, thumbPaint);
        thumbPaint.setAlpha(255);
        thumbPaint.setColor(Color.WHITE);
        canvas.drawCircle(thumbX, thumbY, thumbRadius * 0.6f, thumbPaint);
        thumbPaint.setColor(thumbColor);
        canvas.drawCircle(thumbX, thumbY, thumbRadius * 0.4f, thumbPaint);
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
        // The thumb is centred vertically in the view.
        thumbY = (float) h * 0.5f;
    }
}
