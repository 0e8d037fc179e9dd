/*
 * Keeps horizontal drags for itself and lets the parent take vertical ones by setting the parent's
 * permission to intercept on every touch event, before normal dispatch. lastRawX and lastRawY hold
 * the previous screen position, and each move compares only the step since then.
 */
package cn.pritenix.common.view.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecyclerView extends RecyclerView {
    int lastRawX = 0;
    int lastRawY = 0;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {

        // Raw screen coordinates are used so the step is not affected by this view moving inside
        // its parent.
        int rawX = (int) e.getRawX();
        int rawY = (int) e.getRawY();
        int dx;
        int dy;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the gesture on the first event keeps the parent from intercepting
                // before a direction is known; this needs an attached parent.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastRawX = rawX;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                dx = Math.abs(rawX - lastRawX);
                dy = Math.abs(rawY - lastRawY);
                // Ties go horizontal. The comparison uses the last down or move position, because
                // lastRawX and lastRawY are updated on down and on moves.
                if (dx >= dy) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    // Releasing the claim lets the parent intercept the following events of this
                    // gesture.
                    getParent().requestDisallowInterceptTouchEvent(false);

                }
                lastRawX = rawX;
                lastRawY = rawY;
                break;
        }
        return super.dispatchTouchEvent(e);
    }
}
