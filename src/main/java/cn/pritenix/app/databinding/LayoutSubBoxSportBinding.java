/*
 * Implements ViewBinding, with getRoot returning the private CustomCardView field instead of a
 * plain View reference.
 */
package cn.pritenix.app.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.pritenix.common.view.CustomCardView;

public final class LayoutSubBoxSportBinding implements ViewBinding {
    @NonNull
    private CustomCardView root;

    @Override
    @NonNull
    public CustomCardView getRoot() {
        return root;
    }
}
