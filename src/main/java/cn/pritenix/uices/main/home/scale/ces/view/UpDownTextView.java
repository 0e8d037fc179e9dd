/*
 * A text view that shows a plus, a minus or nothing for the sign of a number, and can color it.
 * setUpDownValue maps a float to an IndexType, and setUpDown sets the text from that type.
 */
package cn.pritenix.uices.main.home.scale.ces.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

public class UpDownTextView extends FontsTextView {

    /**
     * When on, UP and DOWN also set a color. SAME never changes the color.
     */
    private boolean enableColor = false;

    public enum IndexType {
        UP, SAME, DOWN
    }


    public UpDownTextView(Context context) {
        super(context);
    }

    public UpDownTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UpDownTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEnableColor(boolean enableColor) {
        this.enableColor = enableColor;
    }

    public void setUpDown(IndexType type) {
        if (type == IndexType.UP) {
            if (enableColor) {
                setTextColor(Color.parseColor("#4bcf53"));
            }
            setText("+");
        } else if (type == IndexType.DOWN) {
            if (enableColor) {
                setTextColor(getContext().getResources().getColor(R.color.dark_999999));
            }
            setText("-");
        } else {
            setText("");
        }
    }

    public void setUpDownValue(float value) {
        // Exactly zero gives an empty sign, 0.05 gives plus and -0.05 gives minus.
        if (value == 0) {
            setUpDown(IndexType.SAME);
        } else if (value > 0) {
            setUpDown(IndexType.UP);
        } else {
            setUpDown(IndexType.DOWN);
        }
    }
}
