/*
 * Turns the raw touch stream of a view into three hooks: a press, a series of movement segments,
 * and a release or cancel. Each move reaches the subclass as a segment from the previously
 * reported point to the new one, so subclasses never track positions themselves.
 */
package cn.pritenix.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

public abstract class BaseTouchView extends BaseView {
    /**
     * Last point handed to a hook; reset on each press and advanced after each move.
     */
    private float lastX;
    private float lastY;

    public BaseTouchView(Context context) {
        super(context);
    }

    public BaseTouchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract void onTouchDown(float x, float y);

    protected abstract void onTouchMove(float startX, float startY, float endX, float endY);

    protected abstract void onTouchUp();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so secondary-pointer actions carry index bits, match no case
        // and are ignored; coordinates always come from the first pointer.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                onTouchDown(lastX, lastY);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                // Example: a press at (10, 10) followed by moves to (15, 12) and (18, 20) gives
                // onTouchMove(10, 10, 15, 12) and then onTouchMove(15, 12, 18, 20).
                onTouchMove(lastX, lastY, x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchUp();
                break;
            default:
                break;
        }
        // The view claims every event, including the press, so it keeps receiving the moves and
        // the release of that gesture.
        return true;
    }
}
