/*
 * Holds the CustomBoxLayout root of a workout cell and returns it through the ViewBinding getRoot
 * method.
 */
package cn.pritenix.app.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.pritenix.common.view.CustomBoxLayout;

public final class ListItemWorkOutCellBinding implements ViewBinding {
    @NonNull
    private CustomBoxLayout rootView;

    @Override
    @NonNull
    public CustomBoxLayout getRoot() {
        return rootView;
    }
}
