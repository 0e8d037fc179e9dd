/*
 * Pull-to-refresh layout that also runs every incoming touch event through a GestureDetector
 * before the normal dispatch. dispatchTouchEvent ignores the detector's result, so routing is
 * never changed. The detector's only effect is that onScroll sets scrolledUp when the finger moves
 * down the screen.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyVerticalPtrClassicFrameLayout extends PtrClassicFrameLayout {

    /**
     * Built in every constructor via initGesture, before any touch can arrive.
     */
    private GestureDetector gestureDetector;
    private boolean scrolledUp = false;
    private boolean scrollEnabled = true;

    public MyVerticalPtrClassicFrameLayout(Context context) {
        super(context);
        initGesture();
    }

    public MyVerticalPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGesture();
    }

    public MyVerticalPtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGesture();
    }

    private void initGesture() {
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event is fed to the gesture detector, then handled by this layout and its
        // children as usual.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            // Claiming the down event is what makes the detector report the later scroll
            // callbacks.
            return true;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent downMotionEvent, MotionEvent moveMotionEvent, float distanceX, float distanceY) {
            // distanceY is the previous y minus the current y, so a negative value means the
            // finger moved down the screen; for example, y going from 300 to 310 gives distanceY =
            // -10.
            if (distanceY < 0) {
                scrolledUp = true;
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
        }

        @Override
        public boolean onFling(MotionEvent downMotionEvent, MotionEvent moveMotionEvent, float velocityX, float velocityY) {
            return false;
        }
    };
}
