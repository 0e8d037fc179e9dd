/*
 * Meets the ViewBinding interface by having getRoot, its only method, return the private
 * ConstraintLayout root, narrowing the return type.
 */
package cn.pritenix.app.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentProfileBoxBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout root;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
