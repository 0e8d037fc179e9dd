/*
 * Declines to intercept downward finger drags while refreshing is enabled, leaving them with the
 * child views. Every event offered to onInterceptTouchEvent is first passed to a gesture detector,
 * whose listener records the drag direction in isScrollingUp; setNeedRefresh switches the behavior
 * on. Once this view intercepts a gesture, later events go to onTouchEvent instead, so the
 * detector only sees events up to that point.
 */
package cn.pritenix.common.view.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CESRecycleView extends RecyclerView {
    private boolean isScrollingUp = false;
    private GestureDetector gestureDetector;
    private boolean needRefresh = false;
    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Each new gesture starts with the flag cleared, so a direction from the previous
            // gesture does not carry over.
            isScrollingUp = false;
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        // distanceY is the previous y minus the current y, so a negative value means the finger
        // moved down the screen.
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // 根据distanceY判断滑动方向
            if (distanceY < 0) {
                // 手指往下滑
                isScrollingUp = true;
            } else {
                // 手指往上滑
                isScrollingUp = false;
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    };

    public CESRecycleView(Context context) {
        this(context, null);
    }

    public CESRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CESRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGestureDetector();

    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    private boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The detector must see the event before the flag is read, so the current move's direction
        // decides this call.
        gestureDetector.onTouchEvent(e);
        // Both conditions must hold; with refreshing off, interception works as in RecyclerView.
        if (isScrollingUp && isNeedRefresh()) {
            // 如果需要刷新，并且手指是往下滑动，就不拦截事件
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }
}
