/*
 * Draws a horizontal scale of colored bars, one per caption. Each caption is centered below its
 * bar, value labels are centered over the boundaries between bars, and a circular marker sits on
 * the bars at the position of a numeric value. setLinearChartData supplies the captions, labels,
 * value and thresholds, and it must run before the first draw because drawChart reads those arrays
 * without null checks. onMeasure keeps the given width and takes the height from computeHeight,
 * which also caches the text row heights that drawChart uses to place every element. mapValueToX
 * turns the value into a horizontal offset by linear interpolation inside the bar whose threshold
 * range contains it.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

public class ScaleDetailSchemaView extends View {
    //线性图 x y轴
    private String[] valueLabels;
    private String[] captions;
    private String title;
    private float[] thresholds;
    private Paint captionPaint;
    private float value;
    private Paint valueTextPaint;
    private float markerRadius;
    private Paint redPaint;
    private float markerStrokeWidth;
    private float captionHeight;
    private float valueTextHeight;
    private Paint barPaint;
    private int barColor1;
    private int barColor2;
    private int barColor3;
    private int barColor4;
    private int markerStrokeColor;
    private int markerColor;
    private float barHeight;
    private float spacing;
    private Paint markerPaint;

    public ScaleDetailSchemaView(Context context) {
        super(context);
        this.title = "";
        initPaints(context);
    }

    public ScaleDetailSchemaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.title = "";
        initPaints(context);
    }

    public ScaleDetailSchemaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.title = "";
        initPaints(context);
    }

    private void initPaints(Context context) {
        this.redPaint = new Paint();
        redPaint.setColor(Color.RED);
        barPaint = new Paint();
        barPaint.setStyle(Paint.Style.FILL);
        valueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valueTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics()));
        valueTextPaint.setColor(Color.parseColor("#737887"));
        captionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        captionPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics()));
        captionPaint.setColor(Color.parseColor("#737882"));
        captionPaint.setTextAlign(Paint.Align.CENTER);
        markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markerPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // What colors to use
        barColor1 = Color.parseColor("#CC33C1B5");
        barColor2 = Color.parseColor("#CC2186DE");
        barColor3 = Color.parseColor("#CCFF9D04");
        barColor4 = Color.parseColor("#CCC51D58");

        markerStrokeColor = Color.RED;

        markerColor = Color.parseColor("#FFFFFF");
        barHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
                .getDisplayMetrics());
        spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources()
                .getDisplayMetrics());

        // The marker is centered on the bar, so half the bar height plus 4dp makes the circle
        // overhang the bar by 4dp above and below.
        markerRadius = barHeight / 2f + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        markerStrokeWidth = 2f;
    }

    // Get the height
    private int computeHeight() {
        Paint.FontMetrics valueMetrics = valueTextPaint.getFontMetrics();
        // The font's top metric is negative (above the baseline), hence the abs. These cached
        // heights are read by drawChart, so measuring must happen before drawing.
        valueTextHeight = Math.abs(valueMetrics.top) + Math.abs(valueMetrics.bottom);

        Paint.FontMetrics captionMetrics = captionPaint.getFontMetrics();
        captionHeight = Math.abs(captionMetrics.top) + Math.abs(captionMetrics.bottom);

        // The layout from top to bottom is the value-label row, a spacing gap, the bar, a second
        // gap and the caption row, plus vertical padding.
        return (int) (valueTextHeight + captionHeight + barHeight + (2f * spacing) + getPaddingTop() +
                getPaddingBottom());
    }

    /**
     * The loop scans every threshold but the last and keeps the last index whose threshold the
     * value reaches, so bar i covers thresholds[i] to thresholds[i + 1]. Example with thresholds
     * {0, 10, 20, 30, 40} and barWidth 100: value 15 ends at i = 1 and gives (15 - 10) / 10 * 100
     * + 100 = 150. Value 55 ends at i = 3 and gives 250 + 300 = 550 before the clamp.
     */
    private float mapValueToX(float xValue, float[] thresholds, float barWidth) {
        if (xValue < 0f) {
            xValue = 0f;
        }

        int lastThresholdIndex = thresholds.length - 1;

        int lowerThresholdIndex = 0;
        float lowerThreshold = 0;
        float upperThreshold = 0;

        for (int i = 0; i < lastThresholdIndex; ++i) {
            float threshold = thresholds[i];

            if (xValue >= threshold) {
                lowerThresholdIndex = i;
                lowerThreshold = threshold;
                upperThreshold = thresholds[i + 1];
            }
        }

        // This is zero when no threshold is reached, when fewer than two thresholds exist, or when
        // two neighbors are equal.
        float thresholdWidth = upperThreshold - lowerThreshold;

        float mappedX;
        if (thresholdWidth <= 0f) {
            // With an empty range the result is the start of bar lowerThresholdIndex plus the raw
            // lowerThreshold. For a value below every threshold that is 0, the left edge.
            mappedX = lowerThresholdIndex * barWidth + lowerThreshold;
        } else {
            mappedX = (xValue - lowerThreshold) / thresholdWidth * barWidth + (lowerThresholdIndex *
                    barWidth);
        }

        // Clamped against the measured width minus the left padding, measured from the bars' left
        // edge.
        return Math.min(mappedX, getMeasuredWidth() - getPaddingLeft());
    }

    private void drawChart(Canvas canvas) {
        canvas.save();

        String[] labels = valueLabels;
        String[] captions = this.captions;
        float value = this.value;
        float[] thresholds = this.thresholds;

        final Paint barPaint = this.barPaint;
        // Both operands are ints, so the division truncates before the float assignment. For
        // example, 1000 px of content over 3 captions gives 333 px bars, leaving 1 px unpainted on
        // the right.
        float barWidth = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / captions.length;

        // Bar colors are taken by index, so this array limits the chart to four captions.
        int[] colors = new int[]{barColor1, barColor2, barColor3, barColor4};

        float barX = 0f;
        float barTop = valueTextHeight + spacing + getPaddingTop();
        float barBottom = barTop + barHeight;
        int numberOfThresholds = captions.length;
        for (int i = 0; i < numberOfThresholds; ++i) {
            barX = i * barWidth;
            float barLeft = barX + getPaddingLeft();
            float barRight = barX + barWidth + getPaddingLeft();

            barPaint.setColor(colors[i]);

            canvas.drawRect(barLeft, barTop, barRight, barBottom, barPaint);

            // draw the captions/labels
            float centerX = barLeft + ((barRight - barLeft) / 2f);
            float captionY = valueTextHeight + spacing + barHeight + spacing + captionHeight + getPaddingTop();
            canvas.drawText(captions[i], centerX, captionY, captionPaint);

            // Draw the value labels above the boundaries between bars
            if (labels.length > i) {
                if (i < numberOfThresholds - 1) {
                    String label = labels[i];
                    float labelWidth = valueTextPaint.measureText(label);
                    // The label is centered horizontally on the bar's right edge, with its
                    // baseline at the bottom of the value-label row.
                    canvas.drawText(label, barRight - (labelWidth / 2f), getPaddingTop() +
                            valueTextHeight, valueTextPaint);

                }
            }
        }

        // Draw the marker at the position of the value
        if (thresholds.length > 0) {
            final Paint markerPaint = this.markerPaint;
            // mapValueToX returns an offset from the bars' left edge, so the left padding is added
            // back here.
            float markerX = getPaddingLeft() + mapValueToX(value, thresholds, barWidth);
            float markerY = barTop + (barHeight / 2f);

            markerPaint.setStyle(Paint.Style.FILL);
            markerPaint.setColor(this.markerColor);
            canvas.drawCircle(markerX, markerY, markerRadius, markerPaint);

            markerPaint.setStyle(Paint.Style.STROKE);
            markerPaint.setStrokeWidth(markerStrokeWidth);
            markerPaint.setColor(this.markerStrokeColor);
            canvas.drawCircle(markerX, markerY, markerRadius, markerPaint);
        }

        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawChart(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h = computeHeight();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), h);
    }

    public void setLinearChartData(String title, String[] valueLabels, String[] captions, float value,
                                   float[] thresholds) {
        this.title = title;
        this.valueLabels = valueLabels;
        this.captions = captions;
        this.value = value;
        this.thresholds = thresholds;
        invalidate();
    }

}
