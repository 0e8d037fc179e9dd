/*
 * Shows a string array on one WheelView through a TextArrayAdapter, with an optional label, no
 * wrap-around and the first item selected. setupWheel runs from the constructor and again from
 * setItems, so new items also reset the selection to index 0. The selection getters map the
 * wheel's current index back into items.
 */
package app.ui.wheel;

import android.content.Context;
import android.text.TextUtils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.wheelview.WheelView;

import cn.pritenix.common.view.wheelview.TextArrayAdapter;

public class StringWheelHelper {
    private Context context;
    private String[] items;
    private String label;
    private int itemWidth;
    private WheelView wheel;

    public StringWheelHelper(Context context, WheelView wheelView, String[] items) {
        this(context, wheelView, items, null);
    }

    /**
     * Width is at least 4. Lists of 10 or more items always use 4 without scanning; otherwise the
     * longest non-empty item sets it. Example: {"A", "Medium"} gives 6.
     */
    private int computeItemWidth(String[] items) {
        int width = 4;
        if (items.length >= 10) {
            return 4;
        }
        for (String item : items) {
            if (!TextUtils.isEmpty(item)) {
                int length = item.length();
                if (length > width) {
                    width = length;
                }
            }
        }
        return width;
    }

    private void setupWheel() {
        this.wheel.textSize = (int) this.context.getResources().getDimension(R.dimen.wheel_txv_size);
        String[] strArr = this.items;
        // Null or empty items leave the wheel's existing adapter in place.
        if (strArr != null && strArr.length > 0) {
            int width = this.itemWidth;
            // A negative width, such as the -1 the shorter constructors pass, means the width is
            // computed from the items.
            if (width < 0) {
                width = computeItemWidth(strArr);
            }
            this.wheel.setAdapter(new TextArrayAdapter<>(this.items, width));
        }
        if (!TextUtils.isEmpty(this.label)) {
            this.wheel.setLabel(this.label);
        }
        this.wheel.setCyclic(false);
        this.wheel.setCurrentItem(0);
    }

    public String getSelectedItem() {
        // Relies on the wheel index being within items; setItems resets it to 0.
        return this.items[this.wheel.getCurrentItem()];
    }

    public int getSelectedIndex() {
        return this.wheel.getCurrentItem();
    }

    public void setItems(String[] items) {
        this.items = items;
        setupWheel();
    }

    public void setSelectedIndex(int index) {
        this.wheel.setCurrentItem(index);
    }

    public void setVisibleItems(int count) {
        this.wheel.setVisibleItems(count);
    }

    public StringWheelHelper(Context context, WheelView wheelView, String[] items, String label) {
        this(context, wheelView, items, -1, label);
    }

    public StringWheelHelper(Context context, WheelView wheelView, String[] items, int itemWidth, String label) {
        this.context = context;
        this.wheel = wheelView;
        this.items = items;
        this.itemWidth = itemWidth;
        this.label = label;
        setupWheel();
    }
}
