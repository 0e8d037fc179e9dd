/*
 * Binds an avatar list item: bind looks up a FontsTextView and a RoundImageView under a
 * FrameLayout root and keeps them in final public fields. Lookups run in order inside a labeled
 * block, and the first missing child exits that block with id still holding its resource ID, which
 * is then turned into the exception message.
 */
package cn.pritenix.app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.RoundImageView;

public final class ListItemAppUserAvatarBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final FontsTextView dftAvatar;

    @NonNull
    public final RoundImageView ivAvatar;

    private ListItemAppUserAvatarBinding(@NonNull FrameLayout root, @NonNull FontsTextView dftAvatar,
            @NonNull RoundImageView ivAvatar) {
        this.root = root;
        this.dftAvatar = dftAvatar;
        this.ivAvatar = ivAvatar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListItemAppUserAvatarBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup so that, after a break, it names exactly the child
        // that was not found, e.g. R.ViewId.iv_avatar when only that view is absent.
        missingId:
        {
            id = R.ViewId.dft_avatar;
            FontsTextView dftAvatar = ViewBindings.findChildViewById(rootView, id);
            if (dftAvatar == null) {
                break missingId;
            }

            id = R.ViewId.iv_avatar;
            RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            return new ListItemAppUserAvatarBinding((FrameLayout) rootView, dftAvatar, ivAvatar);
        }
        // getResourceName converts the numeric ID into its resource name, so the
        // NullPointerException message shows a readable view name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
