/*
 * Pull-to-refresh layout that lets horizontal drags pass straight through to its children instead
 * of starting a pull. A private GestureDetector sees every touch event except the final up or
 * cancel, and the first onScroll of a gesture fixes its direction in horizontalScroll.
 * dispatchTouchEvent then sends horizontal gestures through dispatchTouchEventSupper, while
 * vertical ones take the normal pull path. All three flags last for one gesture and are reset when
 * it ends, so each new touch decides its direction again.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyPtrClassicFrameLayout extends PtrClassicFrameLayout {

    /**
     * Built in every constructor via initGesture, so it exists before any touch event arrives.
     */
    private GestureDetector gestureDetector;
    /**
     * Last value a child passed to requestDisallowInterceptTouchEvent during the current gesture.
     */
    private boolean disallowIntercept = false;
    private boolean horizontalScroll = false;
    /**
     * True until the first onScroll of a gesture; only that first call may set horizontalScroll.
     */
    private boolean firstScroll = true;

    public MyPtrClassicFrameLayout(Context context) {
        super(context);
        initGesture();
    }

    public MyPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGesture();
    }

    public MyPtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGesture();
    }

    private void initGesture() {
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        //最后一次事件先清除三个标志
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Reset before handing the event on, so the next gesture starts undecided; these final
            // events never reach the gesture detector.
            firstScroll = true;
            horizontalScroll = false;
            disallowIntercept = false;
            return super.dispatchTouchEvent(ev);
        }

        // The detector call is first in the condition, so it runs for every non-final event and
        // keeps its scroll tracking current even when both flags are false.
        if (gestureDetector.onTouchEvent(ev) && disallowIntercept && horizontalScroll) {
            return dispatchTouchEventSupper(ev);
        }

        // Once the first scroll was judged horizontal, every later event of the gesture goes
        // through dispatchTouchEventSupper, the base class's dispatch that skips the
        // pull-to-refresh handling.
        if (horizontalScroll) {
            return dispatchTouchEventSupper(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            // Claiming the down event is what lets the detector report scroll callbacks for the
            // rest of the gesture.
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

            float ax = distanceX < 0 ? -distanceX : distanceX;
            float ay = distanceY < 0 ? -distanceY : distanceY;

            // distanceX and distanceY are distances since the previous scroll callback. For example,
            // distanceX=-12 and distanceY=5 gives ax=12 and ay=5, so the gesture counts as horizontal.
            if (ax > ay) {

                // Only the first scroll of a gesture decides; later calls with another dominant
                // axis leave horizontalScroll unchanged.
                if (firstScroll) {
                    horizontalScroll = true;
                    firstScroll = false;
                }

                return true;
            } else {

                // A tie, where ax equals ay, lands in this branch and counts as vertical.
                if (firstScroll) {
                    horizontalScroll = false;
                    firstScroll = false;
                }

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
