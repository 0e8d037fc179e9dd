package com.sydalio.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * This class manages the AppalngaIssueCreation overlay view.
 */
public class ALIssueCreationOverlay extends FrameLayout {

    /**
     * Create new overlay view for the activity.
     @param context android activity context
     */
    public ALIssueCreationOverlay(Context context) {
        super(context);
    }

    /**
     * Used when the overlay is inflated from an XML layout; attrs carries that tag's attributes.
     */
    public ALIssueCreationOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyleAttr names a theme attribute that supplies default styling.
     */
    public ALIssueCreationOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
