/*
 * Draws a horizontal row of equal bars separated by fixed gaps. The first few bars use the app's
 * button colour and the rest light grey. The segment count is read once from android:max at
 * construction and never changes afterwards. setCompletedSegments clamps its input to that count
 * and triggers a redraw, and onDraw recomputes every bar's position from the current width.
 */
package cn.pritenix.common.view.segmentedprogressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.pritenix.app.R;

/**
 * Row of equal segments with gaps between them; the first completed ones are filled. The number
 * of segments is the android:max of the view (3 when unset).
 */
public class SegmentedProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int segmentCount;
    private final float gap;
    private int completedSegments;

    public SegmentedProgressBar(Context context) {
        this(context, null);
    }

    public SegmentedProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max});
        // A missing attribute gives 3. A value of 0 or below is raised to 1, so the width division
        // in onDraw never divides by zero.
        segmentCount = Math.max(1, ta.getInt(0, 3));
        ta.recycle();
        // The gap is 4 dp converted to pixels.
        gap = 4 * getResources().getDisplayMetrics().density;
    }

    public int getCompletedSegments() {
        return completedSegments;
    }

    /** Fills the first count segments (clamped to 0..the number of segments). */
    public void setCompletedSegments(int count) {
        // For example, with 3 segments, -2 becomes 0 and 10 becomes 3.
        completedSegments = Math.max(0, Math.min(count, segmentCount));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width left after the gaps is split evenly. For example, 300 px wide with 3 segments
        // at density 2 (gap 8) gives (300 - 16) / 3 ≈ 94.7 px per segment.
        float width = (getWidth() - gap * (segmentCount - 1)) / segmentCount;
        int filled = ContextCompat.getColor(getContext(), R.color.color_btn_bg);
        for (int i = 0; i < segmentCount; i++) {
            // Each bar starts one width plus one gap after the previous one, so the last bar ends
            // at the view's right edge.
            float left = i * (width + gap);
            paint.setColor(i < completedSegments ? filled : Color.LTGRAY);
            canvas.drawRect(left, 0, left + width, getHeight(), paint);
        }
    }
}
