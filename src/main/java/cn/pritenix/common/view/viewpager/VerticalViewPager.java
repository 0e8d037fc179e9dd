package cn.pritenix.common.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.callback3.ResultListener;
import cn.pritenix.common.utils.ToastUtils;

/**
 * ViewPager turned vertical by swapping touch axes before ViewPager sees them and sliding pages in
 * from the bottom.
 */
public class VerticalViewPager extends ViewPager {

    private final static String TAG = "VerticalViewPager";

    private boolean scrollUp = false;
    private float downX = 0;
    private float downY = 0;
    private float upX = 0;//监听点击，up与down 在同一位置
    private ResultListener onItemClickListener;
    private GestureDetector gestureDetector;

    private GestureDetector.OnGestureListener gestureListener =
            new GestureDetector.OnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    scrollUp = false;
                    return false;
                }

                @Override
                public void onShowPress(MotionEvent e) {
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return false;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                        float distanceY) {
                    ToastUtils.logVerboseFormat(TAG, "distanceY=%f", distanceY);
                    if (distanceY < 0) {
                        scrollUp = true;
                    } else {
                        scrollUp = false;
                    }
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                       float velocityY) {
                    return false;
                }
            };

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    /**
     * Swaps the axes in place, scaling each to the other dimension. On a 1080x1920 view (540, 480)
     * becomes (270, 960); a second call restores (540, 480), which is why each caller applies it
     * twice. A view with zero width or height divides by zero.
     */
    private MotionEvent swapCoordinates(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();

        float x = event.getY() / height * width;
        float y = event.getX() / width * height;

        event.setLocation(x, y);

        return event;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Reports ViewPager's horizontal answer, since its horizontal paging is what moves these
        // pages vertically.
        return super.canScrollHorizontally(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector gets the event first, in original coordinates, so scrollUp reflects this
        // move. scrollUp keeps its last value until the next onScroll, and onDown clears it at the
        // start of each gesture; while it is set, ViewPager never sees the event.
        gestureDetector.onTouchEvent(ev);
        if (scrollUp) {//向上滑动时不拦截
            return false;
        }
        float y = ev.getX();
        float x = ev.getY();
        boolean intercept = super.onInterceptTouchEvent(swapCoordinates(ev));
        swapCoordinates(ev);

        if (onItemClickListener != null) {
            // downX and downY are taken after the second swap, so they are in original view
            // coordinates, and only when a click listener is set.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
            }
        }

        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float y = ev.getX();
        float x = ev.getY();
        boolean result = super.onTouchEvent(swapCoordinates(ev));
        swapCoordinates(ev);

        if (onItemClickListener != null) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                upX = ev.getX();
                // A tap is an up within 3px horizontally and vertically of the down point: down at
                // 200 and up at 202 reports the current item as both arguments.
                if (Math.abs(downX - upX) < 3 && Math.abs(downY - ev.getY()) < 3) {
                    onItemClickListener.onResult(getCurrentItem(), getCurrentItem());
                }
                // Cleared after every up so a stale downX cannot pair with the up of a later
                // gesture.
                downX = 0;
                downY = 0;
                upX = 0;
            }
        }
        return result;
    }

    public void setOnItemClickListener(ResultListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private static final class VerticalPageTransformer implements PageTransformer {

        @Override
        public void transformPage(View view, float position) {

            // For a page half scrolled (position 0.5) on a 1080x1920 page, translationX -540
            // cancels the horizontal slide and translationY 960 pushes it half a page down.
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                view.setAlpha(1);

                // Counteract the default slide transition
                view.setTranslationX(pageWidth * -position);

                //set Y position to swipe in from bottom
                view.setTranslationY(pageHeight * position);
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }
}
