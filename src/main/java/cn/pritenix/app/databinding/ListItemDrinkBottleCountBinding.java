/*
 * Holds the CustomBoxLayout root of a list item and returns it through the ViewBinding getRoot
 * method as that type.
 */
package cn.pritenix.app.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.pritenix.common.view.CustomBoxLayout;

public final class ListItemDrinkBottleCountBinding implements ViewBinding {
    @NonNull
    private CustomBoxLayout rootView;

    @Override
    @NonNull
    public CustomBoxLayout getRoot() {
        return rootView;
    }
}
