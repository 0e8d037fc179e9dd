/*
 * Draws a horizontal time slider and lets the user drag its thumb to change a minute value.
 * initAttrs reads colors, tick labels, fonts, maxMinutes and the bubble flag from XML.
 * onSizeChanged sets every dimension from dp or sp and stores the bounds; drawing waits for those
 * bounds. Each frame draws nine tick positions, a bar split at the thumb, and a ring thumb, then
 * an optional bubble that shows total minutes. The thumb draw also rebuilds the hit rectangle that
 * onTouchDown checks, which arms dragging. onTouchMove turns horizontal movement into minutes,
 * clamps them, updates hour and minute, and notifies the listener.
 */
package cn.pritenix.uinew.main.device.view.alarm;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseTouchView;

import com.sydalio.android.SydalioHelper;

import fonts.FontCache;

public class AlarmScrollTimeView extends BaseTouchView {


    /**
     * Horizontal inset on both sides. Ticks, bar and thumb all map time into the width left
     * between the two insets. Like the other dimension fields here, its initial value is replaced
     * with a dp-based value in onSizeChanged.
     */
    private float paddingX = 10;

    private float tickWidth = 5;
    private float tickHeight = 30;

    /**
     * Labels for the major tick positions 0, 4 and 8. drawTicks reads indices 0 to 2, so an array
     * given in XML needs at least three entries.
     */
    private CharSequence[] tickLabels = {"0", "12", "23"};

    private float barHeight = 10;
    private float thumbRadius = 16;
    private float thumbGap = 4;
    private float verticalOffset = 10;
    private float thumbSize = 10;

    private Paint tickPaint;
    private Paint barPaint;

    /**
     * Current value as hour and minute. Position and bubble text both use the total hour * 60 +
     * minute.
     */
    private int hour = 12;
    private int minute = 0;

    /**
     * Whole-view rectangle set in onSizeChanged. Drawing is skipped while it is null.
     */
    private RectF bounds;
    /**
     * Hit area for starting a drag. It is rebuilt on every thumb draw, so it is null until the
     * first frame.
     */
    private RectF thumbRect;
    private OnTimeScrollListener listener;
    private int normalColor;
    private int selectedColor;
    private static final int DEFAULT_SELECTED_COLOR = Color.parseColor("#2F2F2F");
    private static final int DEFAULT_NORMAL_COLOR = Color.parseColor("#C4C4C4");
    /**
     * True from a press inside thumbRect until release. Move events change the time only while it
     * is set.
     */
    private boolean touching = false;
    private boolean showBubble = false;
    private float lineWidth = 1;
    private float bubbleWidth = 16;
    private float bubbleHeight = 20;
    private float bubbleRadius = 9;

    private Paint timePaint;
    private int timeTextColor;
    /**
     * Minute value at the right end of the track. The default 1439 is 23 * 60 + 59.
     */
    private int maxMinutes = 1439;
    private String timeFontPath;
    private String tickFontPath;


    public AlarmScrollTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0);
    }

    public AlarmScrollTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
    }

    /**
     * Creates the two shared paints and reads attributes by position, so indices 0 to 7 must match
     * the attribute order of R.styleable.AlarmScrollTimeView. If the tick font fails to load, the
     * error is logged and tickPaint keeps its default typeface.
     */
    public void initAttrs(Context context, AttributeSet set, int defStyle) {
        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(Color.parseColor("#9B9B9B"));

        barPaint = new Paint();
        barPaint.setAntiAlias(true);

        //获取xml中支持属性
        TypedArray typedArray = context.obtainStyledAttributes(set,
                R.styleable.AlarmScrollTimeView);

        showBubble = typedArray.getBoolean(2, false);

        maxMinutes = typedArray.getInteger(0, 1439);

        CharSequence[] tickLabels = typedArray.getTextArray(1);
        if (tickLabels != null) {
            this.tickLabels = tickLabels;
        }

        normalColor = typedArray.getColor(3, DEFAULT_NORMAL_COLOR);
        timeTextColor = typedArray.getColor(6, Color.WHITE);
        selectedColor = typedArray.getColor(5, DEFAULT_SELECTED_COLOR);

        tickFontPath = SydalioHelper.getTypedString(typedArray, 4);
        timeFontPath = SydalioHelper.getTypedString(typedArray, 7);
        try {
            if (!TextUtils.isEmpty(tickFontPath)) {
                Typeface roboto = FontCache.loadTypeface(tickFontPath, getContext());
                tickPaint.setTypeface(roboto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // onDraw can run before the first size change. Without bounds, the geometry helpers would
        // dereference null.
        if (bounds == null) return;
        // Ticks come first, then the bar with the thumb on top of it, and the bubble last so it
        // overlays everything.
        drawTicks(canvas);
        drawBar(canvas);
        if(showBubble){
            drawBubble(canvas);
        }

    }




    /**
     * The stroke width of barPaint is set to thumbGap, which gives the thumb ring its outline
     * width when it is drawn in STROKE style.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds = new RectF(0, 0, w, h);
        verticalOffset = dpToPx(15);
        thumbGap = dpToPx(2);
        thumbRadius = dpToPx(5);
        tickWidth = dpToPx(1.5f);
        tickHeight = dpToPx(16);
        paddingX = dpToPx(18);
        barHeight = dpToPx(2);
        thumbSize = dpToPx(40);
        bubbleWidth = dpToPx(45);
        bubbleHeight = dpToPx(30);
        bubbleRadius = dpToPx(9);
        lineWidth = dpToPx(1.5f);

        tickPaint.setTextSize(spToPx(16));
        barPaint.setStrokeWidth(thumbGap);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base class handles the event first. While a thumb drag is active, the parent is
        // asked not to intercept, so a scrolling container does not take over the horizontal drag.
        boolean handled = super.onTouchEvent(event);

        if (touching) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled;
    }


    /**
     * The selected part runs from the left inset to just before the thumb. The normal part runs
     * from just after the thumb to the right inset. Each side leaves a gap of thumbRadius / 2 +
     * thumbGap from the thumb centre.
     */
    private void drawBar(Canvas canvas) {
        barPaint.setStyle(Paint.Style.FILL);

        // 左侧已选进度
        RectF selectRectF = getSelectRectF();
        barPaint.setColor(selectedColor);
        canvas.drawRect(selectRectF, barPaint);

        // 右侧未选进度
        RectF normalRectF = getNormalRectF();
        barPaint.setColor(normalColor);
        canvas.drawRect(normalRectF, barPaint);


        // 绘制滚动按钮
        drawThumb(canvas);
    }

    private void drawThumb(Canvas canvas) {

        float currentX = getCurrentX();
        float currentY = getCurrentY();

        barPaint.setColor(selectedColor);
        barPaint.setStyle(Paint.Style.STROKE);

        // The hit area starts as a square of side thumbGap + thumbSize centred on the thumb, then
        // is inset by thumbRadius on every side. With 2, 40 and 5 dp, a 42 dp square shrinks to 32
        // dp, far larger than the 5 dp ring that is drawn.
        float left = currentX - thumbGap / 2 - thumbSize / 2;
        float top = currentY - thumbGap / 2 - thumbSize / 2;
        thumbRect = new RectF(left,
                top,
                left + thumbGap + thumbSize,
                top + thumbGap + thumbSize);
        thumbRect.inset(thumbRadius, thumbRadius);
        canvas.drawCircle(currentX,
                currentY,
                thumbRadius,
                barPaint);
    }

    /**
     * Total minutes are taken as a ratio of maxMinutes, capped at 1, and mapped into the inset
     * track. Example: 12:00 gives 720 / 1439 ≈ 0.5003; with width 1000 px and paddingX 54 px the
     * sweep is 892 px and x ≈ 500.3 px.
     */
    private float getCurrentX() {
        float ratio = (hour * 60 + minute) * 1.0f / maxMinutes;
        if (ratio > 1) ratio = 1;
        float sweep = bounds.width() - paddingX * 2;
        return ratio * sweep + paddingX;
    }

    private float getCurrentY() {
        // Bar and thumb sit verticalOffset below the centre line, and the ticks sit verticalOffset
        // above it.
        return bounds.centerY() + barHeight / 2 + verticalOffset;
    }

    private RectF getNormalRectF() {
        float normalLeft = getCurrentX() + thumbRadius / 2 + thumbGap;
        float currentY = getCurrentY();
        float normalTop = currentY - barHeight / 2;
        float normalRight = bounds.right - paddingX;
        // Clamping left to right keeps the width from going negative when the thumb is near the
        // right end.
        if(normalLeft > normalRight) normalLeft = normalRight;

        return new RectF(normalLeft,
                normalTop,
                normalRight,
                normalTop + barHeight);
    }

    private RectF getSelectRectF() {
        float left = paddingX;
        float top = getCurrentY() - barHeight / 2;
        float rawRight = getCurrentX() - thumbRadius / 2 - thumbGap;
        float bottom = top + barHeight;
        // Clamping right to left keeps the width from going negative when the thumb is near the
        // left end.
        float right = rawRight < left ? left : rawRight;
        return new RectF(left, top, right, bottom);
    }

    private void drawTicks(Canvas canvas) {
        // Nine positions split the track into eight equal segments. Positions 0, 4 and 8 get the
        // text tickLabels[i / 4] instead of a small bar.
        int segmentCount = (9 - 1);
        float sweep = bounds.width() - paddingX * 2;
        float segment = sweep / segmentCount;

        int totalTicks = 9;
        for (int i = 0; i < totalTicks; i++) {
            float x = bounds.left + paddingX + i * segment;
            float y = bounds.centerY() - verticalOffset;
            boolean isMajor = i % 4 == 0;
            if (isMajor) {
                String label = (String) tickLabels[i / 4];
                Rect labelBounds = new Rect();
                tickPaint.getTextBounds(label,
                        0,
                        label.length(),
                        labelBounds);
                // The text is centred on the tick point by subtracting half the measured width and
                // adding half the height. Both halves use integer division.
                canvas.drawText(label,
                        x - labelBounds.width() / 2,
                        y + labelBounds.height() / 2,
                        tickPaint);
            } else {
                RectF tickRectF = createTickRect(x, y);
                canvas.drawRect(tickRectF, tickPaint);
            }
        }
    }


    /**
     * Draws a rounded box anchored to the bottom edge and centred under the thumb. A thin vertical
     * line runs from just below the thumb down to the top of the box, and then the time text is
     * drawn inside the box. A new Paint is created on each call.
     */
    private void drawBubble(Canvas canvas){

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(selectedColor);

        float left = getCurrentX() - bubbleWidth / 2;
        float top = getHeight() - bubbleHeight;
        float right = left + bubbleWidth;

        barPaint.setStyle(Paint.Style.FILL);
        RectF rectF = new RectF(left, top, right, top + bubbleHeight);
        canvas.drawRoundRect(rectF, bubbleRadius, bubbleRadius, paint);
        barPaint.setStyle(Paint.Style.STROKE);

        left = getCurrentX() - lineWidth / 2;
        top = getCurrentY() + thumbRadius / 2 + thumbGap;
        right = left + lineWidth;

        canvas.drawRect(new RectF(left, top, right, getHeight() - bubbleHeight), paint);

        drawTime(canvas, rectF);
    }

    private void drawTime(Canvas canvas, RectF rectF){
        // timePaint is created on the first bubble draw, after initAttrs has already set
        // timeTextColor and timeFontPath.
        if (timePaint == null) {
            timePaint = new Paint();
            timePaint.setColor(timeTextColor);
            timePaint.setTextSize(spToPx(16));
            timePaint.setAntiAlias(true);

            try {
                if(!TextUtils.isEmpty(timeFontPath)){
                    Typeface roboto = FontCache.loadTypeface(timeFontPath, getContext());
                    timePaint.setTypeface(roboto);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The value is shown as total minutes, not as hh:mm; 12:30 is drawn as 750.
        String label = String.valueOf(hour * 60 + minute);
        Rect labelBounds = new Rect();
        timePaint.getTextBounds(label, 0, label.length(), labelBounds);
        canvas.drawText(label,
                rectF.centerX()  - labelBounds.width() / 2,
                rectF.centerY()  + labelBounds.height() / 2,
                timePaint);
    }

    private RectF createTickRect(float x, float y) {
        float left = x - tickWidth / 2;
        float top = y - tickHeight / 2;
        return new RectF(left,
                top,
                left + tickWidth,
                top + tickHeight);
    }

    @Override
    protected void onTouchUp() {
        touching = false;
    }

    @Override
    protected void onTouchDown(float downX, float downY) {
        // Only a press inside the thumb's hit area from the last draw arms the drag.
        if (thumbRect != null && thumbRect.contains(downX, downY)) {
            touching = true;
        }
    }

    @Override
    protected void onTouchMove(float currentMoveX,
                               float currentMoveY,
                               float currentX,
                               float currentY) {
        if (touching) {

            // The horizontal distance currentX minus currentMoveX becomes minutes relative to the
            // track width. Example: a sweep of 892 px and a deltaX of 89.2 px give a ratio of 0.1;
            // 1439 * 0.1 = 143.9 is truncated to 143 minutes added.
            float deltaX = currentX - currentMoveX;
            float sweep = bounds.width() - paddingX * 2;
            float ratio = deltaX / sweep;
            int currentMinutes = hour * 60 + minute + (int) (maxMinutes * ratio);
            // Results below zero snap to 0. Results at or above maxMinutes snap to maxMinutes, so
            // 1500 becomes 1439, which is 23:59.
            if(currentMinutes < 0 || currentMinutes >= maxMinutes){
               if(currentMinutes < 0){
                   currentMinutes = 0;
               }
               if(currentMinutes >= maxMinutes){
                   currentMinutes = maxMinutes;
               }
            }
            hour = currentMinutes / 60;
            minute = currentMinutes % 60;
            // The listener is called on every move step, after hour and minute have been updated.
            if (listener != null) listener.onTimeChanged(hour, minute);

            invalidate();
        }
    }

    /**
     * Stores the values as given. getCurrentX caps positions past maxMinutes at the right end.
     */
    public void setCurrentTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
        invalidate();
    }

    public void setOnTimeScrollListener(OnTimeScrollListener listener) {
        this.listener = listener;
    }

    public interface OnTimeScrollListener {
        void onTimeChanged(int hour, int minute);
    }
}
