package cn.pritenix.common.view.wheelview;

/**
 * Items of a {@link WheelView}. Implementations name the count and the width under one of three
 * pairs of names (getItemsCount/getMaximumLength, getCount/getMaxLength,
 * getItemCount/getVisibleCount); each pair falls through to the next, so the wheel reads any of
 * them.
 */
public interface WheelAdapter {
    String getItem(int index);

    default int getItemsCount() {
        return getCount();
    }

    default int getCount() {
        return getItemCount();
    }

    default int getItemCount() {
        return 0;
    }

    /** The widest item in characters; the wheel sizes itself from it. */
    default int getMaximumLength() {
        return getMaxLength();
    }

    default int getMaxLength() {
        return getVisibleCount();
    }

    default int getVisibleCount() {
        return 0;
    }
}
