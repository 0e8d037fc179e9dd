/*
 * Binds a LinearLayout root to eleven child views found by ID: one CustomTitleView, three
 * FontsIconTextView, four FontsTextView and three LinearLayout children. The static bind method
 * looks them up one at a time in field order. At the first one missing, it throws a
 * NullPointerException naming that ID without checking the rest. When all are present, they go to
 * the private constructor. Its parameter order must match the argument order in bind: several
 * parameters share a type, so a swap would compile without error.
 */
package cn.pritenix.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritenix.common.fonts.FontsIconTextView;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.life.R;

public final class FragmentUserGenderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final CustomTitleView ctvTitle;

    @NonNull
    public final FontsIconTextView ivFemale;

    @NonNull
    public final FontsIconTextView ivMale;

    @NonNull
    public final FontsIconTextView ivNoGender;

    @NonNull
    public final FontsTextView tvFemale;

    @NonNull
    public final FontsTextView tvMale;

    @NonNull
    public final FontsTextView tvNoGender;

    @NonNull
    public final FontsTextView tvTitle1;

    /**
     * Typed as LinearLayout, so whatever carries this ID in the layout must be a LinearLayout, or
     * bind fails with ClassCastException.
     */
    @NonNull
    public final LinearLayout vgFemale;

    @NonNull
    public final LinearLayout vgMale;

    @NonNull
    public final LinearLayout vgNoGender;

    /**
     * Private, so instances come only from bind; references are stored as passed, with no checks
     * here.
     */
    private FragmentUserGenderBinding(@NonNull LinearLayout root, @NonNull CustomTitleView ctvTitle,
            @NonNull FontsIconTextView ivFemale, @NonNull FontsIconTextView ivMale,
            @NonNull FontsIconTextView ivNoGender, @NonNull FontsTextView tvFemale,
            @NonNull FontsTextView tvMale, @NonNull FontsTextView tvNoGender,
            @NonNull FontsTextView tvTitle1, @NonNull LinearLayout vgFemale,
            @NonNull LinearLayout vgMale, @NonNull LinearLayout vgNoGender) {
        this.root = root;
        this.ctvTitle = ctvTitle;
        this.ivFemale = ivFemale;
        this.ivMale = ivMale;
        this.ivNoGender = ivNoGender;
        this.tvFemale = tvFemale;
        this.tvMale = tvMale;
        this.tvNoGender = tvNoGender;
        this.tvTitle1 = tvTitle1;
        this.vgFemale = vgFemale;
        this.vgMale = vgMale;
        this.vgNoGender = vgNoGender;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentUserGenderBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it identifies the view that was not
        // found.
        int id;
        // Any failed lookup breaks out of this block to the error path; success returns from
        // inside it.
        missingId: {
            id = R.id.ctv_title;
            // Lookups run in field order; a null from findChildViewById means no view below the
            // root carries the ID.
            CustomTitleView ctvTitle = ViewBindings.findChildViewById(rootView, id);
            if (ctvTitle == null) {
                break missingId;
            }

            id = cn.pritenix.app.R.ViewId.iv_female;
            FontsIconTextView ivFemale = ViewBindings.findChildViewById(rootView, id);
            if (ivFemale == null) {
                break missingId;
            }

            id = cn.pritenix.app.R.ViewId.iv_male;
            FontsIconTextView ivMale = ViewBindings.findChildViewById(rootView, id);
            if (ivMale == null) {
                break missingId;
            }

            id = cn.pritenix.app.R.ViewId.iv_no_gender;
            FontsIconTextView ivNoGender = ViewBindings.findChildViewById(rootView, id);
            if (ivNoGender == null) {
                break missingId;
            }

            id = cn.pritenix.app.R.ViewId.tv_female;
            FontsTextView tvFemale = ViewBindings.findChildViewById(rootView, id);
            if (tvFemale == null) {
                break missingId;
            }

            id = cn.pritenix.app.R.ViewId.tv_male;
            FontsTextView tvMale = ViewBindings.findChildViewById(rootView, id);
            if (tvMale == null) {
                break missingId;
            }

            id = cn.pritenix.app.R.ViewId.tv_no_gender;
            FontsTextView tvNoGender = ViewBindings.findChildViewById(rootView, id);
            if (tvNoGender == null) {
                break missingId;
            }

            id = cn.pritenix.app.R.ViewId.tv_title_1;
            FontsTextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle1 == null) {
                break missingId;
            }

            id = cn.pritenix.app.R.ViewId.vg_female;
            LinearLayout vgFemale = ViewBindings.findChildViewById(rootView, id);
            if (vgFemale == null) {
                break missingId;
            }

            id = cn.pritenix.app.R.ViewId.vg_male;
            LinearLayout vgMale = ViewBindings.findChildViewById(rootView, id);
            if (vgMale == null) {
                break missingId;
            }

            id = cn.pritenix.app.R.ViewId.vg_no_gender;
            LinearLayout vgNoGender = ViewBindings.findChildViewById(rootView, id);
            if (vgNoGender == null) {
                break missingId;
            }

            // The LinearLayout cast throws ClassCastException if the root passed to bind is some
            // other view type.
            return new FragmentUserGenderBinding((LinearLayout) rootView, ctvTitle, ivFemale,
                    ivMale, ivNoGender, tvFemale, tvMale, tvNoGender, tvTitle1, vgFemale, vgMale,
                    vgNoGender);
        }
        // For example, if both vg_male and vg_no_gender are absent, the male lookup fails first,
        // so only vg_male is named in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
