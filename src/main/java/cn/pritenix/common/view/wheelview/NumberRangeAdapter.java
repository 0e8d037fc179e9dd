/*
 * Supplies wheel items for every integer from min to max inclusive, each shown as its decimal
 * text.
 */
package cn.pritenix.common.view.wheelview;

/**
 * The whole numbers from min to max, both included.
 */
public class NumberRangeAdapter implements WheelAdapter {
    private final int min;
    private final int max;

    public NumberRangeAdapter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // For example, with min 1 and max 12, item 0 is "1" and item 11 is "12".
        return Integer.toString(min + index);
    }

    @Override
    public int getItemsCount() {
        // For example, min 1 and max 12 give 12 items.
        return max - min + 1;
    }

    @Override
    public int getMaximumLength() {
        // Returns the longer of the two ends in characters, counting a minus sign. For example,
        // -10 to 5 gives 3.
        return Math.max(Integer.toString(max).length(), Integer.toString(min).length());
    }
}
