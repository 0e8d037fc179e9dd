/*
 * Supplies wheel items from an array, each shown as the String.valueOf text of its element, with
 * the reported width passed in by the caller rather than measured.
 */
package cn.pritenix.common.view.wheelview;

/**
 * The given items, shown by their text.
 */
public class TextArrayAdapter<T> implements WheelAdapter {
    private final T[] items;
    private final int length;

    public TextArrayAdapter(T[] items, int length) {
        this.items = items;
        this.length = length;
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= items.length) {
            return null;
        }
        // A null element shows as the text "null" rather than being skipped.
        return String.valueOf(items[index]);
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public int getMaximumLength() {
        // Returns the caller's figure as given; the items themselves are never measured.
        return length;
    }
}
