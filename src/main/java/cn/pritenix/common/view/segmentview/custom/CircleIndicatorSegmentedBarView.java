/*
 * Draws a horizontal band of equal-width coloured blocks, one per ChartSegment in list order, plus
 * a two-ring marker where the current value falls. setSegments and setValue store their input and
 * redraw. onDraw lays the blocks out by index, not by the segments' numeric spans, and then maps
 * the value linearly into the block whose range holds it. The list given to setSegments is stored
 * by reference, so changes made to it later appear at the next draw.
 */
package cn.pritenix.common.view.segmentview.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.chart.model.ChartSegment;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar split into the value ranges of a measure, one colour each, with a circle at the current
 * value. A null value shows no circle.
 */
public class CircleIndicatorSegmentedBarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<ChartSegment> segments = new ArrayList<>();
    private Float value;

    public CircleIndicatorSegmentedBarView(Context context) {
        this(context, null);
    }

    public CircleIndicatorSegmentedBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSegments(List<ChartSegment> segments) {
        // A null list becomes an empty one, so onDraw can call isEmpty without a null check.
        this.segments = segments == null ? new ArrayList<>() : segments;
        invalidate();
    }

    public void setValue(@Nullable Float value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn, not even the marker, until there is at least one segment and the view
        // has a width.
        if (segments.isEmpty() || getWidth() == 0) {
            return;
        }
        // The band fills the middle third of the height while the marker's radius is half the
        // height, so the marker is taller than the band.
        float radius = getHeight() / 2f;
        float barTop = getHeight() / 3f;
        float barBottom = getHeight() * 2f / 3f;
        // Every segment gets the same width, whatever its numeric span.
        float segmentWidth = (float) getWidth() / segments.size();
        for (int i = 0; i < segments.size(); i++) {
            paint.setColor(segments.get(i).getColor());
            canvas.drawRect(i * segmentWidth, barTop, (i + 1) * segmentWidth, barBottom, paint);
        }
        if (value == null) {
            return;
        }
        // The circle sits inside the segment that holds the value, at its place within the range;
        // values outside every range go to the nearest end.
        float x;
        ChartSegment first = segments.get(0);
        ChartSegment last = segments.get(segments.size() - 1);
        // A value below the first segment's minimum pins the marker to the left end. A value at or
        // above the last segment's maximum pins it to the right end.
        if (value < first.getMinValue()) {
            x = 0;
        } else if (value >= last.getMaxValue()) {
            x = getWidth();
        } else {
            x = 0;
            for (int i = 0; i < segments.size(); i++) {
                ChartSegment segment = segments.get(i);
                // Ranges are half-open, from min up to but not including max. A value in a gap
                // between segments matches none and keeps x = 0.
                if (value >= segment.getMinValue() && value < segment.getMaxValue()) {
                    float range = segment.getMaxValue() - segment.getMinValue();
                    // A segment whose max does not exceed its min counts as zero span, so the
                    // marker goes to its left edge instead of dividing by zero or a negative
                    // number.
                    float fraction = range > 0 ? (value - segment.getMinValue()) / range : 0;
                    // For example, with 4 segments on 400 px, value 15 in the second segment (10
                    // to 20) gives fraction 0.5 and x = (1 + 0.5) * 100 = 150.
                    x = (i + fraction) * segmentWidth;
                    break;
                }
            }
        }
        // The clamp keeps the whole circle inside the view. With height 40, the centre never goes
        // left of 20 or right of width - 20.
        x = Math.max(radius, Math.min(getWidth() - radius, x));
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, radius, radius, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(x, radius, radius / 2f, paint);
    }
}
