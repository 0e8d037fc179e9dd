/*
 * A vertical picker view. It asks its WheelAdapter for the item count, the width in characters and
 * each item's text, and measures itself from those plus the label. It draws the current item in
 * black at the centre, with neighbours in grey above and below. Every selection change goes
 * through setCurrentItem(int, boolean), which checks or wraps the index and notifies the
 * registered listeners. A touch drag builds up a pixel offset that shifts the drawn rows and steps
 * the current item each time the offset passes half a row; releasing resets the offset to zero.
 */
package cn.pritenix.common.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows the adapter's items around the current one, which is drawn in the
 * middle with the label beside it. Dragging moves the current item by whole rows.
 */
public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    /** Text size of the items in pixels. */
    public int textSize;

    private WheelAdapter adapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic;
    private String label;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastTouchY;
    /**
     * Pixel shift of all rows from their resting places during a drag; a positive value moves them
     * down. It is reset to 0 on release and when a new adapter is set.
     */
    private float scrollOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 24 sp in pixels. onDraw reapplies it to both paints on every draw, so a changed value
        // shows at the next redraw, while the size only changes at the next measure.
        textSize = (int) (24 * context.getResources().getDisplayMetrics().scaledDensity);
        itemPaint.setColor(Color.GRAY);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setColor(Color.BLACK);
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /** Sets the items; a current item beyond the new last one moves to the last one. */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        // For example, current item 9 with a new 5-item adapter moves to 4 and notifies listeners.
        // With an empty adapter, setCurrentItem returns early and the old index stays.
        if (currentItem >= count) {
            setCurrentItem(Math.max(0, count - 1));
        }
        // Drops any half-finished drag offset, so the rows line up with the new items.
        scrollOffset = 0;
        // A new layout is needed because the measured width depends on the adapter's maximum
        // length.
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Selects the item at index. Out of range, a cyclic wheel wraps around and any other wheel
     * ignores the call. Listeners hear of every change.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // The double modulo also maps negative indexes. For example, with count 12, -1 becomes
            // 11 and 13 becomes 1.
            index = ((index % count) + count) % count;
        }
        // Setting the index it already has notifies no one and does not redraw.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Iterating over a copy lets a listener add or remove listeners during its callback.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        // The count is stored as given and drives both the measured height and how many rows
        // onDraw paints.
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int getItemHeight() {
        // Each row is twice the text size tall. For example, 24 sp at scaledDensity 2 gives 48 px
        // text and 96 px rows.
        return textSize * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        itemPaint.setTextSize(textSize);
        int length = adapter == null ? 0 : adapter.getMaximumLength();
        if (label != null) {
            // The label adds its own characters plus one for the space before it.
            length += label.length() + 1;
        }
        // Width counts characters at the width of "0", with a minimum of two. For example, maximum
        // length 2 with label "min" gives 2 + 3 + 1 = 6 characters.
        int width = (int) (Math.max(length, 2) * itemPaint.measureText("0")) + getPaddingLeft() + getPaddingRight();
        // For example, 96 px rows times 5 visible items gives 480 px plus the vertical padding.
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        itemPaint.setTextSize(textSize);
        valuePaint.setTextSize(textSize);
        int itemHeight = getItemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Shift that puts the glyphs' vertical centre on the row position. Ascent is negative and
        // larger in size than descent, so the shift usually moves the baseline down.
        float baseline = -(itemPaint.ascent() + itemPaint.descent()) / 2f;
        // One extra row is drawn beyond the visible count on each side, so a row sliding in during
        // a drag is already drawn. Five visible items draw offsets -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                // A non-cyclic wheel leaves blank rows past either end.
                if (!cyclic) {
                    continue;
                }
                index = ((index % count) + count) % count;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            // Row i sits i row heights from the centre, shifted by the current drag offset.
            float y = centerY + i * itemHeight + scrollOffset + baseline;
            canvas.drawText(text, centerX, y, i == 0 ? valuePaint : itemPaint);
            if (i == 0 && label != null && !label.isEmpty()) {
                // The label starts one space width after the right edge of the centred text.
                // Alignment is switched to LEFT for the label and then restored, so the next
                // centred value still draws centred.
                float x = centerX + valuePaint.measureText(text) / 2f + valuePaint.measureText(" ");
                valuePaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label, x, y, valuePaint);
                valuePaint.setTextAlign(Paint.Align.CENTER);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means a disabled or empty wheel receives none of the
        // later events of that gesture.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        int itemHeight = getItemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset grows by the finger's movement since the last event. While it is past
                // half a row, the item steps by one and a full row is taken off. For example, a
                // 150 px drag down with 96 px rows steps back twice and leaves -42 px. At a
                // non-cyclic end the loop stops, and the offset keeps growing until release.
                scrollOffset += event.getY() - lastTouchY;
                lastTouchY = event.getY();
                // Dragging down by a row shows the previous item, dragging up the next one.
                while (scrollOffset > itemHeight / 2f && (cyclic || currentItem > 0)) {
                    scrollOffset -= itemHeight;
                    // Stepping goes through setCurrentItem, so listeners hear about each single
                    // step.
                    setCurrentItem(currentItem - 1);
                }
                while (scrollOffset < -itemHeight / 2f && (cyclic || currentItem < getItemsCount() - 1)) {
                    scrollOffset += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release jumps straight back to the resting row with no settling animation; the
                // current item stays where the drag left it.
                scrollOffset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
