/*
 * Implements ViewBinding, with getRoot returning the class's private ConstraintLayout field, so
 * callers receive a ConstraintLayout rather than View.
 */
package cn.pritenix.app.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ListItemCity2NotifyBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout root;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
