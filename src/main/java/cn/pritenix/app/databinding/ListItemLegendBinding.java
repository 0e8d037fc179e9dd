/*
 * Holds the FrameLayout root of a legend list item and returns it through the ViewBinding getRoot
 * method.
 */
package cn.pritenix.app.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ListItemLegendBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
