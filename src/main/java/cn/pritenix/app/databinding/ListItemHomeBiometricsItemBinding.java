/*
 * Holds the EasySwipeMenuLayout root of a swipeable home list item and returns it through the
 * ViewBinding getRoot method.
 */
package cn.pritenix.app.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

public final class ListItemHomeBiometricsItemBinding implements ViewBinding {
    @NonNull
    private EasySwipeMenuLayout rootView;

    @Override
    @NonNull
    public EasySwipeMenuLayout getRoot() {
        return rootView;
    }
}
