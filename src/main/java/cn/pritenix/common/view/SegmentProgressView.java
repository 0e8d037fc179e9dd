/*
 * Draws a horizontal bar split into colored segments, each as wide as its weight's share of a
 * common maximum, with an optional rounded label above the selected segment joined to it by a
 * vertical line. setSegments stores the data, and layoutSegments turns it into SegmentBounds
 * rectangles that onDraw, drawSegments, drawLabel and onTouchEvent all read. Pressing and
 * releasing on the same segment selects it, notifies the listener and redraws. Layout depends on
 * the view bounds, so it runs again whenever the size changes.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseCustomView;
import fonts.FontCache;

import com.sydalio.android.Sydalio;

import java.util.ArrayList;
import java.util.List;

public class SegmentProgressView extends BaseCustomView {


    /**
     * Items from the last setSegments call; this list object is kept and refilled, never replaced.
     */
    private List<Segment> segments = new ArrayList<>();
    /**
     * Laid-out rectangles from left to right, one per segment with non-zero weight, so an index
     * here can differ from the same item's index in segments.
     */
    private List<SegmentBounds> segmentBounds = new ArrayList<>();


    private int unselectedColor;
    /**
     * Weight that spans the full bar width; zero means nothing is laid out and only the background
     * bar is drawn.
     */
    private float maxValue;
    private float cornerRadius;
    private float barHeight;
    private boolean showLabel;
    private int fillColor;
    private int labelColor;

    private String fontName;

    private Paint segmentPaint;
    private Paint labelPaint;
    private Paint textPaint;

    private SegmentTextConverter textConverter;

    /**
     * Index into segmentBounds of the segment hit on ACTION_DOWN, checked again on ACTION_UP.
     */
    private int selectedIndex;

    /**
     * Segment the label points at; layoutSegments sets it to the first laid-out segment, and a
     * completed tap replaces it.
     */
    private SegmentBounds selectedSegment;
    private SegmentSelectedListener selectedListener;

    public SegmentProgressView(Context context) {
        this(context, null);
    }

    public SegmentProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 绘制标签框到选中分段之间的连线
     */
    private void drawIndicatorLine(Canvas mCanvas) {
        if (selectedSegment != null) {
            RectF mBound = selectedSegment.getBounds();
            // The line runs at the segment's horizontal midpoint, from the label's bottom edge at
            // scale(42) down to the top of the bar.
            float linex = mBound.left + mBound.width() * 0.5f;
            mCanvas.drawLine(linex, scale(42), linex, selectedSegment.getBounds().top, labelPaint);
        }
    }

    private void drawLabel(Canvas mCanvas) {
        if (selectedSegment != null) {
            RectF mBound = selectedSegment.getBounds();
            float linex = mBound.left + mBound.width() * 0.5f;
            // Default text is the weight as Java prints a float, e.g. 12.5f gives "12.5"; a
            // converter, when set, replaces it.
            String label = "" + selectedSegment.getSegment().getWeight();
            if (textConverter != null) {
                label = textConverter.convert(selectedSegment.getSegment());
            }
            //文本框宽度
            Rect mTextBound = new Rect();
            textPaint.getTextBounds(label, 0, label.length(), mTextBound);
            float txRectWidth = mTextBound.width();
            float txRectHeight = mTextBound.height();
            // The label box is the measured text width plus scale(20) of horizontal padding.
            float labelWidth = txRectWidth + scale(20);
            Path path = new Path();
            float rd = scale(9);


            // The box is centred on the segment midpoint, then pushed inside the view: a midpoint
            // of 10 with width 60 gives left -20, clamped to 0 with right 60; near the right edge
            // the right side is pinned to bounds.right and the left is recomputed from the width.
            float labelLeft = linex - labelWidth / 2;
            if (labelLeft <= 0) {
                labelLeft = 0;
            }
            float labelRight = labelLeft + labelWidth;
            if (labelRight >= bounds.right) {
                labelRight = bounds.right;
                labelLeft = labelRight - labelWidth;
            }
            RectF roundRect = new RectF(labelLeft, 0, labelRight, scale(42));
            path.addRoundRect(roundRect, rd, rd, Path.Direction.CW);
            mCanvas.drawPath(path, labelPaint);
            // textPaint is centre-aligned, so x is the box centre; adding a quarter of the text
            // height to the box centre lowers the baseline so the glyphs sit roughly in the
            // middle.
            mCanvas.drawText(label, roundRect.centerX(), roundRect.centerY() + txRectHeight * 0.25f, textPaint);
        }
    }

    private void drawSegments(Canvas mCanvas) {
        // With nothing to lay out, a full-width bar in unselectedColor is drawn at the bottom
        // instead.
        if (segmentBounds == null || segmentBounds.isEmpty() || maxValue == 0) {
            segmentPaint.setColor(unselectedColor);
            RectF backRect = new RectF(0, bounds.bottom - barHeight, bounds.width(), bounds.bottom);
            mCanvas.drawRoundRect(backRect, cornerRadius, cornerRadius, segmentPaint);
        } else {
            // Drawn from last to first, so each earlier segment paints over the one after it.
            for (int i = segmentBounds.size() - 1; i >= 0; i--) {
                SegmentBounds segmentBound = segmentBounds.get(i);
                Segment segment = segmentBound.getSegment();
                segmentPaint.setColor(segment.getColor());
                RectF segmentRect = new RectF(segmentBound.getBounds());
                // Each rectangle is stretched left by twice the corner radius so it slides under
                // the previous segment's rounded right end and no gap shows at the joins; e.g.
                // left 100 with radius 6 becomes 88. The first segment is clamped at 0 instead.
                segmentRect.left -= 2 * cornerRadius;
                //最左端特殊处理

                if (segmentRect.left <= 0) {
                    segmentRect.left = 0;
                }

                mCanvas.drawRoundRect(segmentRect, cornerRadius, cornerRadius, segmentPaint);
            }
        }


    }

    private void initPaints() {
        segmentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        segmentPaint.setStyle(Paint.Style.FILL);


        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(fillColor);
        // Stroke width only matters for the indicator line, which drawIndicatorLine draws with
        // this same paint.
        labelPaint.setStrokeWidth(scale(2));


        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(labelColor);
        textPaint.setTextSize(scale(18));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // A font that fails to load is reported and skipped, so the paint keeps its default
        // typeface.
        try {
            if (!TextUtils.isEmpty(fontName)) {
                Typeface typeface = FontCache.loadTypeface(fontName, context);
                textPaint.setTypeface(typeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void layoutSegments() {
        segmentBounds.clear();
        // Segments start at x 0 and sit on the bottom edge of bounds, barHeight tall.
        float baseX = 0;
        float sizeX = bounds.width();
        if (segments == null || segments.isEmpty() || maxValue == 0) {
            selectedSegment = null;
        } else {
            int length = segments.size();
            for (int i = 0; i < length; i++) {
                Segment segment = segments.get(i);
                float weight = segment.getWeight();
                if (weight != 0) {
                    // Width is the segment's share of maxValue times the view width: width 300,
                    // maxValue 100 and weights 20, 0, 50 give [0,60] and [60,210]. The zero weight
                    // is skipped, and 210 to 300 stays empty because the background bar is only
                    // drawn when no segment is laid out.
                    float segWeight = weight / maxValue;
                    RectF rectF = new RectF(baseX, bounds.bottom - barHeight, baseX + sizeX * segWeight, bounds.bottom);
                    segmentBounds.add(new SegmentBounds(segment, rectF));
                    baseX += sizeX * segWeight;
                }

            }
            // Selection resets to the first segment on every layout, including after a resize.
            selectedSegment = segmentBounds.isEmpty() ? null : segmentBounds.get(0);
        }
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        // These defaults stay in effect for any attribute the XML leaves out, because each read
        // below is guarded by hasValue.
        unselectedColor = Color.parseColor("#B6B6B6");
        cornerRadius = scale(6);
        barHeight = scale(12);
        fillColor = Color.parseColor("#F2F2F2");
        labelColor = Color.parseColor("#2F2F2F");

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SegmentProgressView);
        if (attributes.hasValue(R.styleable.SegmentProgressView_spv_size_corner_radius)) {
            cornerRadius = attributes.getDimension(R.styleable.SegmentProgressView_spv_size_corner_radius, cornerRadius);
        }
        if (attributes.hasValue(R.styleable.SegmentProgressView_spv_size_bar_height)) {
            barHeight = attributes.getDimension(R.styleable.SegmentProgressView_spv_size_bar_height, barHeight);
        }
        if (attributes.hasValue(R.styleable.SegmentProgressView_spv_label_visible)) {
            showLabel = attributes.getBoolean(R.styleable.SegmentProgressView_spv_label_visible, false);
        }
        if (attributes.hasValue(R.styleable.SegmentProgressView_spv_font)) {
            // The font attribute may be a resource reference, whose entry name is used, or a plain
            // string that is read directly.
            int fontResourceId = attributes.getResourceId(R.styleable.SegmentProgressView_spv_font, -1);
            String actualFontName = fontResourceId == -1 ? attributes.getString(R.styleable.SegmentProgressView_spv_font) : attributes.getResources().getResourceEntryName(fontResourceId);

            fontName = Sydalio.a(actualFontName,"");
        }
        if (attributes.hasValue(R.styleable.SegmentProgressView_spv_color_fill)) {
            fillColor = attributes.getColor(R.styleable.SegmentProgressView_spv_color_fill, fillColor);
        }
        if (attributes.hasValue(R.styleable.SegmentProgressView_spv_color_label)) {
            labelColor = attributes.getColor(R.styleable.SegmentProgressView_spv_color_label, labelColor);
        }
        attributes.recycle();
        // Paints are built last because they use fillColor, labelColor and fontName read above.
        initPaints();
    }

    @Override
    protected void onDraw(Canvas mCanvas) {
        super.onDraw(mCanvas);
        drawSegments(mCanvas);
        // The line and label appear only when spv_label_visible was set true; otherwise showLabel
        // stays false.
        if (showLabel) {
            drawIndicatorLine(mCanvas);
            drawLabel(mCanvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Segment bounds are computed from bounds, so they are rebuilt when the size changes.
        layoutSegments();
    }

    /**
     * Called after a completed tap, with the Segment that was tapped.
     */
    public interface SegmentSelectedListener<T> {
        void onSegmentSelected(Segment<T> selected);
    }


    /**
     * Supplies the label text for the selected segment in place of its weight.
     */
    public interface SegmentTextConverter<T> {
        String convert(Segment<T> selected);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no laid-out segments the view does not claim touches and leaves them to the base
        // class.
        if (segmentBounds.size() == 0) {
            return super.onTouchEvent(event);
        }
        Point point = new Point();
        point.x = (int) event.getX();
        point.y = (int) event.getY();
        int action = event.getAction();

        // Returning true from ACTION_DOWN keeps the rest of the gesture coming to this view; a
        // press outside every segment leaves selectedIndex unchanged.
        if (action == MotionEvent.ACTION_DOWN) {
            int i = 0;
            for (SegmentBounds bound : segmentBounds) {
                if (bound.getBounds().contains(point.x, point.y)) {
                    selectedIndex = i;
                    return true;
                }
                i++;
            }
            return true;
        } else if (action == MotionEvent.ACTION_UP) {
            // The listener call and the redraw follow only when the finger lifts inside the
            // segment recorded on ACTION_DOWN.
            if (selectedIndex != -1 && selectedIndex < segmentBounds.size()) {

                selectedSegment = segmentBounds.get(selectedIndex);
                if (selectedSegment.getBounds().contains(point.x, point.y)) {
                    if (selectedListener != null) {
                        selectedListener.onSegmentSelected(selectedSegment.getSegment());
                    }
                    postInvalidate();
                }

            }
            return true;
        } else {

            return true;
        }


    }

    /**
     * Pairs a segment with its on-screen rectangle; drawSegments widens only a copy of the
     * rectangle, and hit-testing reads the rectangle directly.
     */
    private class SegmentBounds {
        private Segment segment;
        private RectF bounds;

        public SegmentBounds(Segment segment, RectF bounds) {
            this.segment = segment;
            this.bounds = bounds;
        }

        public RectF getBounds() {
            return bounds;
        }

        public Segment getSegment() {
            return segment;
        }
    }

    public void setSegmentItemSelectedListener(SegmentSelectedListener listener) {
        selectedListener = listener;
    }

    /**
     * Copies the caller's items into the internal list, so later edits to src are not seen; layout
     * uses the current bounds and is redone when the size changes.
     */
    public void setSegments(List<Segment> src, float maxValue) {
        this.maxValue = maxValue;
        segments.clear();
        segments.addAll(src);
        layoutSegments();
        invalidate();
    }

    public void setTextConverter(SegmentTextConverter converter) {
        this.textConverter = converter;
    }

    /**
     * One segment's color, its weight measured against maxValue, and an optional payload passed
     * back through the listener and the converter.
     */
    public static class Segment<T> {
        private int color;
        private float weight;
        private T data;

        public Segment(int color, float weight) {
            this.color = color;
            this.weight = weight;
        }

        public Segment(int color, float weight, T data) {
            this(color, weight);
            this.data = data;
        }

        public T getData() {
            return data;
        }

        public int getColor() {
            return color;
        }

        public float getWeight() {
            return weight;
        }
    }
}
