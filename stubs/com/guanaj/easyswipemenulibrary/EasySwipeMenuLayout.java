// Stand-in for com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout (not served): no drag; the
// first child fills the row and the others sit beyond its right edge until the menu is opened.
package com.guanaj.easyswipemenulibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class EasySwipeMenuLayout extends ViewGroup {
    private boolean canLeftSwipe = true;
    private boolean canRightSwipe = true;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCanLeftSwipe(boolean canLeftSwipe) {
        this.canLeftSwipe = canLeftSwipe;
    }

    /**
     * Stored but never read here; the library checks it before a right swipe opens a menu.
     */
    public void setCanRightSwipe(boolean canRightSwipe) {
        this.canRightSwipe = canRightSwipe;
    }

    /** CLOSE shows the content; LEFTOPEN shows the menu to its right when left swipes are allowed. */
    public void handlerSwipeMenu(State state) {
        // RIGHTOPEN closes the row here, though the library opens a menu for it; and the scroll
        // jumps rather than animating.
        if (state == State.LEFTOPEN && canLeftSwipe) {
            scrollTo(menuWidth(), 0);
        } else {
            scrollTo(0, 0);
        }
    }

    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidthSpec = i == 0 ? widthMeasureSpec
                    : getChildMeasureSpec(widthMeasureSpec, 0, child.getLayoutParams().width);
            measureChild(child, childWidthSpec, heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(left, 0, left + width, child.getMeasuredHeight());
            left += width;
        }
    }
}
