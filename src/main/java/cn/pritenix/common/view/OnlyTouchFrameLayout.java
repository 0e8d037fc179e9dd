/*
 * Frame layout that intercepts every touch event from the first down onward. Its children
 * therefore never receive touches, and the layout's own onTouchEvent and listeners handle the
 * whole gesture.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OnlyTouchFrameLayout extends FrameLayout {

    public OnlyTouchFrameLayout(@NonNull Context context) {
        super(context);
    }

    public OnlyTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OnlyTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
