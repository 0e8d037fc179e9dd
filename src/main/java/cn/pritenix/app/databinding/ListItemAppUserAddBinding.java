/*
 * Wraps a LinearLayout in a ViewBinding: the static bind method rejects a null view and casts it,
 * and getRoot returns the stored result.
 */
package cn.pritenix.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ListItemAppUserAddBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    private ListItemAppUserAddBinding(@NonNull LinearLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListItemAppUserAddBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the view is not a LinearLayout; no child lookups
        // are made for this layout.
        return new ListItemAppUserAddBinding((LinearLayout) rootView);
    }
}
