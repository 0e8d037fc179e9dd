/*
 * Binds a graph row: bind finds one FontsTextView child by ID and casts the root view to
 * LinearLayout, then stores that root twice, as the private root and as the public container
 * field.
 */
package cn.pritenix.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

public final class ListItemBodyTypeGraphBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final FontsTextView tvText;

    @NonNull
    public final LinearLayout container;

    private ListItemBodyTypeGraphBinding(@NonNull LinearLayout root, @NonNull FontsTextView tvText,
            @NonNull LinearLayout container) {
        this.root = root;
        this.tvText = tvText;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListItemBodyTypeGraphBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.ViewId.tvText;
            FontsTextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            LinearLayout container = (LinearLayout) rootView;

            // The same LinearLayout is passed as both root and container, so getRoot() and
            // container always refer to one object.
            return new ListItemBodyTypeGraphBinding(container, tvText, container);
        }
        // Reached only when tvText is absent, since it is the single lookup, so id is
        // R.ViewId.tvText at this point.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
