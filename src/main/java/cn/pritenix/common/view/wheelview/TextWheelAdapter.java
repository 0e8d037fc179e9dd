/*
 * Supplies twelve fixed wheel items, the minutes 0 to 55 in steps of five, each zero-padded to two
 * digits.
 */
package cn.pritenix.common.view.wheelview;

import java.util.Locale;

/**
 * Minutes in five-minute steps, "00" to "55": item i is the minute i * 5.
 */
public class TextWheelAdapter implements WheelAdapter {
    private static final int STEP = 5;

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // Locale.US keeps the digits ASCII whatever the device locale. For example, index 1 gives
        // "05" and index 11 gives "55".
        return String.format(Locale.US, "%02d", index * STEP);
    }

    @Override
    public int getItemsCount() {
        // 60 / 5 = 12 items.
        return 60 / STEP;
    }

    @Override
    public int getMaximumLength() {
        return 2;
    }
}
