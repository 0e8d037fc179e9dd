/*
 * Binds a list row whose LinearLayout root holds an icon, a title and a subtitle. The static bind
 * method looks up each child by resource ID in a fixed order: icon, subtitle, then title. It then
 * builds the binding from those views, or throws with the resource name of the first ID it could
 * not find.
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

public final class ListItemCommonOptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final FontsTextView subTitle;

    @NonNull
    public final FontsTextView title;

    @NonNull
    public final LinearLayout container;

    private ListItemCommonOptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
            @NonNull FontsTextView subTitle, @NonNull FontsTextView title,
            @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.icon = icon;
        this.subTitle = subTitle;
        this.title = title;
        this.container = container;
    }

    /**
     * Each step stores its ID in id before the search, so a break out of the labelled block leaves
     * id naming the view that is missing. For example, if ivIcon and tvSubTitle are found but
     * tvTitle is not, id holds R.id.tvTitle and that resource name goes into the exception
     * message. The cast to LinearLayout throws ClassCastException if the root is some other view
     * type.
     */
    @NonNull
    public static ListItemCommonOptionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tvSubTitle;
            FontsTextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            FontsTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root layout doubles as the container view
            LinearLayout container = (LinearLayout) rootView;
            return new ListItemCommonOptionBinding(container, icon, subTitle, title, container);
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
