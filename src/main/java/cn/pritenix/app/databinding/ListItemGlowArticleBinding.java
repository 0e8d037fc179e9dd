/*
 * Binds a list row whose LinearLayout root holds a preview image, a title and a CardView. The
 * static bind method looks up the children by resource ID in a fixed order: imgPreview, tvTitle,
 * then vgCard. It then builds the binding, or throws with the resource name of the first view it
 * could not find.
 */
package cn.pritenix.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

public final class ListItemGlowArticleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView preview;

    @NonNull
    public final FontsTextView title;

    @NonNull
    public final CardView card;

    @NonNull
    public final LinearLayout container;

    private ListItemGlowArticleBinding(@NonNull LinearLayout rootView, @NonNull ImageView preview,
            @NonNull FontsTextView title, @NonNull CardView card,
            @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.preview = preview;
        this.title = title;
        this.card = card;
        this.container = container;
    }

    /**
     * The id variable is updated before each search, so on a break it names the missing view. For
     * example, if imgPreview and tvTitle resolve but no child carries vgCard, id holds R.id.vgCard
     * and its resource name ends up in the exception message. The final cast of the root to
     * LinearLayout throws ClassCastException if the inflated root is some other view type.
     */
    @NonNull
    public static ListItemGlowArticleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.imgPreview;
            ImageView preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            FontsTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.vgCard;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            // The root layout doubles as the container view
            LinearLayout container = (LinearLayout) rootView;
            return new ListItemGlowArticleBinding(container, preview, title, card, container);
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
