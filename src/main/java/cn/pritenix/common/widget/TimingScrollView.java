/*
 * A ScrollView that never intercepts touch events, so every gesture reaches the child under the
 * finger.
 */
package cn.pritenix.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class TimingScrollView extends ScrollView {
    public TimingScrollView(Context context) {
        super(context);
    }

    public TimingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning false means the scroll view never steals a drag from its children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }
}
