/*
 * Stops a given ancestor from intercepting touches while this list handles them. When
 * setNestParent has set that ancestor, every event other than an up repeats the request that it
 * not intercept, at dispatch, at interception and at touch handling. Without an ancestor set, the
 * class behaves as a plain RecyclerView.
 */
package cn.pritenix.common.view.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {
    private ViewGroup nestParent;

    public MyRecyclerView(Context context) {
        this(context, null);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a ViewGroup, requestDisallowInterceptTouchEvent passes the request on to its own
        // parents, so every ancestor above nestParent is held as well.
        if (nestParent != null && ev.getAction() != MotionEvent.ACTION_UP) {
            nestParent.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (nestParent != null && ev.getAction() != MotionEvent.ACTION_UP) {
            nestParent.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (nestParent != null && ev.getAction() != MotionEvent.ACTION_UP) {
            nestParent.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }

    public void setNestParent(ViewGroup nestParent) {
        this.nestParent = nestParent;
    }
}
