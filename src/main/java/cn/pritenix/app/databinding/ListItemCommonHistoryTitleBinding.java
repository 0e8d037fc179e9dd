/*
 * Holds the FrameLayout root of a list row and hands it back through the ViewBinding getRoot
 * method.
 */
package cn.pritenix.app.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ListItemCommonHistoryTitleBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
