/*
 * Binds a list row whose LinearLayout root holds a left icon, a right icon and a title. The static
 * bind method looks up each child by resource ID in a fixed order: ivIcon, ivRight, then tvTitle.
 * It then builds the binding, or throws with the resource name of the first view it could not
 * find.
 */
package cn.pritenix.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

public final class ListItemCommonOptionRBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final FontsTextView title;

    @NonNull
    public final LinearLayout container;

    private ListItemCommonOptionRBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
            @NonNull ImageView rightIcon, @NonNull FontsTextView title,
            @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.icon = icon;
        this.rightIcon = rightIcon;
        this.title = title;
        this.container = container;
    }

    /**
     * The id variable is set before each lookup, so after a break it still names the view that
     * failed. For example, when ivIcon is present but ivRight is absent, the search stops at once
     * and the message carries the resource name of R.id.ivRight, without tvTitle being looked up.
     * The cast of the root to LinearLayout throws ClassCastException if the root is some other
     * view type.
     */
    @NonNull
    public static ListItemCommonOptionRBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.ivRight;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            FontsTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root layout doubles as the container view
            LinearLayout container = (LinearLayout) rootView;
            return new ListItemCommonOptionRBinding(container, icon, rightIcon, title, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
