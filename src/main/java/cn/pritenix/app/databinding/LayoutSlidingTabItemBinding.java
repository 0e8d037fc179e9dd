/*
 * Implements ViewBinding by returning its private RelativeLayout field from getRoot, so callers
 * get a RelativeLayout, not View.
 */
package cn.pritenix.app.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutSlidingTabItemBinding implements ViewBinding {
    @NonNull
    private RelativeLayout root;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
