/*
 * Binds a user list row whose root is a LinearLayout, exposing eight child views: a swipe-menu
 * wrapper, a delete frame, a content frame, avatar views, a main-user image, a nickname text and a
 * selection frame. bind looks each child up by ID in a fixed order inside a labeled block and
 * builds the binding only after all eight are found. Any missing child breaks out early, and the
 * ID assigned last is resolved to a resource name and thrown in a NullPointerException. All fields
 * are final and set once by the private constructor.
 */
package cn.pritenix.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.RoundImageView;

import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

public final class ListItemAppUserBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final FontsTextView dftAvatar;

    @NonNull
    public final FrameLayout flDelete;

    @NonNull
    public final RoundImageView ivAvatar;

    @NonNull
    public final ImageView ivMainUser;

    @NonNull
    public final FrameLayout llContent;

    /**
     * Declared as EasySwipeMenuLayout, so the view carrying swipe_wrapper must be that class or
     * the assignment from the generic lookup throws ClassCastException.
     */
    @NonNull
    public final EasySwipeMenuLayout swipeWrapper;

    @NonNull
    public final FontsTextView tvNick;

    @NonNull
    public final FrameLayout vgSelected;

    /**
     * Private, so instances come only from bind, which passes a child view it actually found for
     * every argument.
     */
    private ListItemAppUserBinding(@NonNull LinearLayout root, @NonNull FontsTextView dftAvatar,
            @NonNull FrameLayout flDelete, @NonNull RoundImageView ivAvatar, @NonNull ImageView ivMainUser,
            @NonNull FrameLayout llContent, @NonNull EasySwipeMenuLayout swipeWrapper,
            @NonNull FontsTextView tvNick, @NonNull FrameLayout vgSelected) {
        this.root = root;
        this.dftAvatar = dftAvatar;
        this.flDelete = flDelete;
        this.ivAvatar = ivAvatar;
        this.ivMainUser = ivMainUser;
        this.llContent = llContent;
        this.swipeWrapper = swipeWrapper;
        this.tvNick = tvNick;
        this.vgSelected = vgSelected;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListItemAppUserBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order decides which ID is reported when several children are missing: only the
        // first absent one, in this order, reaches the exception.
        missingId:
        {
            id = R.ViewId.dft_avatar;
            FontsTextView dftAvatar = ViewBindings.findChildViewById(rootView, id);
            if (dftAvatar == null) {
                break missingId;
            }

            // fl_delete, ll_content and swipe_wrapper come from cn.pritenix.life.R.id,
            // not this package's R. Renaming any of them means changing that class, or the lookup
            // here stops compiling.
            id = cn.pritenix.life.R.id.fl_delete;
            FrameLayout flDelete = ViewBindings.findChildViewById(rootView, id);
            if (flDelete == null) {
                break missingId;
            }

            id = R.ViewId.iv_avatar;
            RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.ViewId.iv_main_user;
            ImageView ivMainUser = ViewBindings.findChildViewById(rootView, id);
            if (ivMainUser == null) {
                break missingId;
            }

            // Like fl_delete, ll_content and swipe_wrapper use IDs from cn.pritenix.life.R rather
            // than R.ViewId, so the inflated row must carry those IDs for binding to succeed.
            id = cn.pritenix.life.R.id.ll_content;
            FrameLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = cn.pritenix.life.R.id.swipe_wrapper;
            EasySwipeMenuLayout swipeWrapper = ViewBindings.findChildViewById(rootView, id);
            if (swipeWrapper == null) {
                break missingId;
            }

            id = R.ViewId.tv_nick;
            FontsTextView tvNick = ViewBindings.findChildViewById(rootView, id);
            if (tvNick == null) {
                break missingId;
            }

            id = R.ViewId.vg_selected;
            FrameLayout vgSelected = ViewBindings.findChildViewById(rootView, id);
            if (vgSelected == null) {
                break missingId;
            }

            // The root cast is checked only at runtime; a root that is not a LinearLayout throws
            // ClassCastException here, after all eight child lookups have passed.
            return new ListItemAppUserBinding((LinearLayout) rootView, dftAvatar, flDelete, ivAvatar,
                    ivMainUser, llContent, swipeWrapper, tvNick, vgSelected);
        }
        // id still holds the failing child's ID, e.g. R.ViewId.tv_nick if only the nickname view
        // was absent, so the message names that view's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
