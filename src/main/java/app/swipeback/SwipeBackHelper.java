/*
 * Sets up swipe-back for an activity. initSwipeBack makes the window and decor view backgrounds
 * transparent and inflates a SwipeBackLayout, which findViewById and scrollToFinish then use.
 * initSwipeBack must run first: before it, findViewById returns null and scrollToFinish throws
 * NullPointerException.
 */
package app.swipeback;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import me.imid.swipebacklayout.lib.R;
import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackHelper {

    private Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public View findViewById(int resource) {
        if (swipeBackLayout != null) {
            return swipeBackLayout.findViewById(resource);
        } else {
            return null;
        }
    }

    public void initSwipeBack() {
        // Transparent window background
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // Replace the background of the decorView with null
        activity.getWindow().getDecorView().setBackgroundDrawable(null);

        // Inflated without a parent view, so this call does not attach the layout to the window.
        swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(activity).inflate(R.layout.swipeback_layout, null);
    }

    public void scrollToFinish() {
        swipeBackLayout.p(activity);
    }

}
