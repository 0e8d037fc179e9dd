/*
 * Draws one ImageView per page in a row, each showing the drawable selectorId, and marks the
 * current page by its activated state. setSelectorId must come before setIndicators, which
 * rebuilds the row with the first view active. setCurrentIndex then moves the activated flag.
 */
package cn.pritenix.common.view.viewpager;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class SimpleIndicator extends LinearLayout {
    private ArrayList<ImageView> indicatorViews = new ArrayList<>();
    private int selectedIndex;
    private int indicatorCount;
    private int selectorId;
    private final float density;

    public SimpleIndicator(Context context) {
        this(context, null);
    }

    public SimpleIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
    }

    protected float dpToPx(float dpValue) {
        return density * dpValue;
    }

    /**
     * Ignored when there are no indicators or when index is past the end; only the upper bound is
     * checked. Example with 3 views and view 0 active: setCurrentIndex(2) deactivates 0 and
     * activates 2, while setCurrentIndex(3) does nothing.
     */
    public void setCurrentIndex(int index) {
        if (indicatorCount <= 0 || index >= indicatorCount) {
            return;
        }
        if (selectedIndex < indicatorCount) {
            getChildAt(selectedIndex).setActivated(false);
        }
        getChildAt(index).setActivated(true);
        selectedIndex = index;
    }

    public void setIndicators(int indicatorCount) {
        if (selectorId <= 0) {
            throw new IllegalArgumentException("Please set selectorId first");
        }
        this.indicatorCount = indicatorCount;

        removeAllViews();
        indicatorViews.clear();
        // Resetting to 0 matches the first view being activated below. A count of zero or less
        // leaves the row empty, and setCurrentIndex then ignores every call.
        selectedIndex = 0;

        if (this.indicatorCount <= 0) {
            return;
        }
        Resources resources = getResources();
        // 3.5dp on each side, truncated to whole pixels: 7px at density 2, 5px at density 1.5.
        int padding = (int) dpToPx(3.5f);
        for (int i = 0; i < this.indicatorCount; i++) {
            ImageView v = new ImageView(getContext());
            v.setPadding(padding, 0, padding, 0);
            v.setImageDrawable(resources.getDrawable(selectorId));

            if (i == 0) {
                v.setActivated(true);
            }
            indicatorViews.add(v);
            addView(v);
        }
    }

    public void setSelectorId(int selectorId) {
        this.selectorId = selectorId;
    }
}
