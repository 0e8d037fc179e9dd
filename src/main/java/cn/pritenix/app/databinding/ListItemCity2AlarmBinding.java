/*
 * Implements ViewBinding by returning its stored EasySwipeMenuLayout field from getRoot, narrowing
 * the return type from View to that swipe-menu class.
 */
package cn.pritenix.app.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

public final class ListItemCity2AlarmBinding implements ViewBinding {
    @NonNull
    private EasySwipeMenuLayout root;

    @Override
    @NonNull
    public EasySwipeMenuLayout getRoot() {
        return root;
    }
}
