/*
 * Image view that, after drawing its image, can overlay a red stroked arc that starts at the top
 * and sweeps clockwise by sweepAngle degrees. onMeasure caches the measured size, and drawProgress
 * uses the width to place the arc.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class CircleProgressImageView extends ImageView {

    private final int duration = 3000;
    private final float strokeWidth = 8;
    private Paint paint;
    private float sweepAngle = 0;
    private int measuredWidth;
    private int measuredHeight;
    private boolean progressVisible = false;
    private boolean started = false;
    private boolean finished = false;

    public CircleProgressImageView(Context context) {
        super(context);
    }

    public CircleProgressImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public CircleProgressImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void drawProgress(Canvas canvas) {
        if (!progressVisible) {
            return;
        }
        // inset by half of the paint's stroke width
        float left = 6.0F;
        float top = 6.0F;
        float right = measuredWidth - 6.0F;
        // bottom reuses right, so the arc's bounds form a square sized from the width alone; with
        // a 200 px width the oval spans 6 to 194 on both axes.
        float bottom = right;
        RectF oval = new RectF(left, top, right, bottom);
        // -90 degrees is the 12 o'clock position, and a positive sweep draws clockwise, so a sweep
        // of 90 fills the quarter from top to 3 o'clock; useCenter false draws only the arc, with
        // no wedge.
        canvas.drawArc(oval, -90, sweepAngle, false, paint);
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setColor(Color.RED);
        // The stroke is 8 × 1.5 = 12 px wide, so the 6 px inset in drawProgress keeps the whole
        // stroke inside the view.
        paint.setStrokeWidth(strokeWidth * 1.5f);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The arc is drawn after super.onDraw so that it sits on top of the image.
        drawProgress(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();

    }

    public void setActionListener(ActionListener listener) {

    }

    public interface ActionListener {

    }
}
