/*
 * Implements ViewBinding, with getRoot returning the class's private FrameLayout field typed as
 * FrameLayout.
 */
package cn.pritenix.app.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ListItemBadgeItemBinding implements ViewBinding {
    @NonNull
    private FrameLayout root;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
}
