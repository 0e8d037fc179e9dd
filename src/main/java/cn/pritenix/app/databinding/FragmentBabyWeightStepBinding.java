/*
 * Binds a FrameLayout root to eight child views found by ID, so callers get typed references
 * instead of repeated lookups. The static bind method is the only way to build an instance. It
 * looks up each child in field order and stops at the first one absent, throwing a
 * NullPointerException that names that resource. Otherwise it passes all the views to the private
 * constructor, and getRoot returns the root it was given.
 */
package cn.pritenix.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomFontTextView;
import cn.pritenix.common.view.progress.CircularProgressView;
import cn.pritenix.uices.main.device.add.view.DeviceBleAuthView;

public final class FragmentBabyWeightStepBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final DeviceBleAuthView bleAuthView;

    @NonNull
    public final CustomFontTextView btnNext;

    @NonNull
    public final ImageView ivFinished;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final FontsTextView tvHead;

    @NonNull
    public final FontsTextView tvResult;

    @NonNull
    public final FontsTextView tvTip;

    @NonNull
    public final CircularProgressView vLoading;

    /**
     * Private, so bind is the only factory; it stores the references as given and does no null
     * checks of its own, relying on bind to reject missing views.
     */
    private FragmentBabyWeightStepBinding(@NonNull FrameLayout root, @NonNull DeviceBleAuthView bleAuthView,
            @NonNull CustomFontTextView btnNext, @NonNull ImageView ivFinished, @NonNull ImageView ivIcon,
            @NonNull FontsTextView tvHead, @NonNull FontsTextView tvResult, @NonNull FontsTextView tvTip,
            @NonNull CircularProgressView vLoading) {
        this.root = root;
        this.bleAuthView = bleAuthView;
        this.btnNext = btnNext;
        this.ivFinished = ivFinished;
        this.ivIcon = ivIcon;
        this.tvHead = tvHead;
        this.tvResult = tvResult;
        this.tvTip = tvTip;
        this.vLoading = vLoading;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentBabyWeightStepBinding bind(@NonNull View rootView) {
        // Assigned before each lookup, so after a break it still names the view that was missing.
        int id;
        // Labeled block: any failed lookup breaks out to the error path below, while a complete
        // run returns from inside and never reaches it.
        missingId: {
            id = R.ViewId.bleAuthView;
            // findChildViewById returns null when no view under the root has this ID; the generic
            // result is cast on assignment, so a view of another type here throws
            // ClassCastException instead.
            DeviceBleAuthView bleAuthView = ViewBindings.findChildViewById(rootView, id);
            if (bleAuthView == null) {
                break missingId;
            }

            id = cn.pritenix.life.R.id.btn_next;
            CustomFontTextView btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.ViewId.iv_finished;
            ImageView ivFinished = ViewBindings.findChildViewById(rootView, id);
            if (ivFinished == null) {
                break missingId;
            }

            id = R.ViewId.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.ViewId.tv_head;
            FontsTextView tvHead = ViewBindings.findChildViewById(rootView, id);
            if (tvHead == null) {
                break missingId;
            }

            id = R.ViewId.tv_result;
            FontsTextView tvResult = ViewBindings.findChildViewById(rootView, id);
            if (tvResult == null) {
                break missingId;
            }

            id = R.ViewId.tv_tip;
            FontsTextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.ViewId.v_loading;
            CircularProgressView vLoading = ViewBindings.findChildViewById(rootView, id);
            if (vLoading == null) {
                break missingId;
            }

            // The cast requires the root to be a FrameLayout; any other root type throws
            // ClassCastException, even after every lookup has succeeded.
            return new FragmentBabyWeightStepBinding((FrameLayout) rootView, bleAuthView, btnNext,
                    ivFinished, ivIcon, tvHead, tvResult, tvTip, vLoading);
        }
        // For example, if tv_result is the first absent view, id still holds R.ViewId.tv_result
        // here, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
