/*
 * A TextView that returns false from onTouchEvent without calling super. It never handles touches
 * itself, the text's own touch handling is skipped, and the gesture is left for its parent.
 */
package cn.pritenix.common.widget.debug;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class DebugTextView extends AppCompatTextView {
    public DebugTextView(Context context) {
        super(context);
    }

    public DebugTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DebugTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
