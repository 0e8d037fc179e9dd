/*
 * A FrameLayout that never intercepts touch events, so every touch goes to its children first.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HaHaView extends FrameLayout {
    public HaHaView(@NonNull Context context) {
        super(context);
    }

    public HaHaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HaHaView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning false means this layout sees a touch in its own onTouchEvent only when no child
     * consumes it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
