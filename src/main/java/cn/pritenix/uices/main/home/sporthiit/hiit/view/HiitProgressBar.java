/*
 * A progress bar that counts down from its max and draws white gaps to split itself into equal
 * segments. setMax also sets the remaining amount. startTimer then posts a handler message every
 * second, and each message takes 1000 off the remaining amount, updates the bar and notifies the
 * listener. setSegment must be called before layout, because onSizeChanged computes the segment
 * width only when segment is non-zero.
 */
package cn.pritenix.uices.main.home.sporthiit.hiit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import app.util.DensityUtils;

public class HiitProgressBar extends ProgressBar {

    private final Context context;

    private int max;
    private final int startValue = 0;
    private Paint paint;
    private float segmentGap;
    private float segmentWidth;
    private float barHeight;
    private int segment;

    private Handler timerHandler;
    /**
     * Counted down in steps of 1000 per second, so max is read as milliseconds.
     */
    private int remaining = 0;
    private ProgressChangedListener progressChangedListener;

    public HiitProgressBar(Context context) {
        this(context, null);
    }

    public HiitProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
        // Counts the remaining time down by one second per tick
        timerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // For example, with max 3500 the ticks give 2500, 1500, 500 and then 0, clamped.
                // The message scheduled after 0 fails this check, so the chain stops.
                if (msg.what == 0 && remaining > 0) {
                    remaining -= 1000;
                    if (remaining <= 0) {
                        remaining = 0;
                    }
                    setProgress(remaining);
                    if (progressChangedListener != null) {
                        progressChangedListener.onProgressChanged(remaining);
                    }
                    // Schedules the next tick. Only stopTimer, or remaining reaching 0, ends the
                    // chain.
                    timerHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        };
    }

    // Draws a separator gap after each segment
    private void drawSegments(Canvas canvas) {
        for (int i = 0; i < segment; i++) {
            // Gap i starts at the right edge of segment i. With width 300 and 4 segments, the gaps
            // start at 75, 150, 225 and 300, each segmentGap wide.
            RectF rectF = new RectF(segmentWidth * (i + 1), startValue, segmentWidth * (i + 1) + segmentGap, barHeight);
            canvas.drawRect(rectF, paint);
        }
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        segmentGap = DensityUtils.dpToPx(context, 3.0F);
    }

    private void stopTimer() {
        timerHandler.removeMessages(0);
    }

    /**
     * Removes any pending tick first, so repeat calls never run two chains. It resumes from the
     * current remaining rather than from max.
     */
    public void startTimer() {
        stopTimer();
        setProgress(remaining);
        timerHandler.sendEmptyMessageDelayed(0, 1000);
    }

    public int getSegment() {
        return segment;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSegments(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (segment == 0) {
            return;
        }
        // Integer division: a width of 301 with 4 segments gives 75. If segment is still 0 here,
        // segmentWidth keeps its old value.
        segmentWidth = w / segment;
        barHeight = h;
    }

    @Override
    public synchronized void setMax(int max) {
        super.setMax(max);
        this.max = max;
        // Setting max refills the countdown, so the bar restarts full.
        remaining = max;
    }

    public void setProgressChangedListener(ProgressChangedListener progressChangedListener) {
        this.progressChangedListener = progressChangedListener;
    }

    public void setSegment(int segment) {
        this.segment = segment;
    }

    public interface ProgressChangedListener {
        void onProgressChanged(int remaining);
    }

}
