/*
 * Makes a ViewPager take over horizontal drags from its children more readily. An
 * IllegalArgumentException thrown by ViewPager's touch handling is caught and printed rather than
 * propagated. Callers can also freeze the scroll position.
 */
package cn.pritenix.common.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

public class HorizontalViewPager extends ViewPager {

    private float touchSlop;

    private float downX;
    private float downY;

    /**
     * When false, scrollTo calls are dropped, so the page offset stays put while touch handling
     * still runs.
     */
    private boolean canScroll = true;

    public HorizontalViewPager(Context context) {
        super(context);
        initTouchSlop(context);
    }

    public HorizontalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    private void initTouchSlop(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean ret = false;
        try {
            ret = super.onInterceptTouchEvent(ev);
            final float x = ev.getX();
            final float y = ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float moveX = Math.abs(x - downX);
                    final float moveY = Math.abs(y - downY);
                    // Takes the gesture when ViewPager declined it, the drag has passed the touch
                    // slop, and horizontal travel is more than twice the vertical. Example with a
                    // slop of 8 and a down at (100,100): a move to (120,108) gives 20 and 8, and
                    // since 10 > 8 it is intercepted. A move to (120,112) gives 10 < 12, so the
                    // decision is left to ViewPager.
                    if (!ret && moveX > touchSlop && moveX * 0.5f > moveY) {
                        ret = true;
                    }
                    break;
            }
        } catch (IllegalArgumentException ex) {
            // If super throws, ret stays false, and a down event does not record its start point.
            ex.printStackTrace();
        }
        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = false;
        try {
            ret = super.onTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    @Override
    public void scrollTo(int x, int y) {
        if (canScroll) {
            super.scrollTo(x, y);
        }
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
