/*
 * A FrameLayout that never intercepts touch events, so gestures always pass on to its child views.
 * Its constructors only forward to FrameLayout.
 */
package cn.pritenix.uices.main.profile.target.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NoTouchFrameLayout extends FrameLayout {
    public NoTouchFrameLayout(@NonNull Context context) {
        super(context);
    }

    public NoTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false on every event means this layout never takes over a gesture that has
        // started in a child.
        return false;
    }
}
