/*
 * A FrameLayout that adds no behaviour of its own; each constructor passes its arguments unchanged
 * to the matching FrameLayout constructor.
 */
package com.sydalio.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ALOverlay extends FrameLayout{

    public ALOverlay(Context context) {
        super(context);
    }

    /**
     * The layout inflater calls this constructor when the view is declared in XML.
     */
    public ALOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ALOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
