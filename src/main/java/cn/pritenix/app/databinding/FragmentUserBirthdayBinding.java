/*
 * Binds a LinearLayout root to a title view, a text-entry field and a text label found by ID. The
 * static bind method looks each one up in that order. It either passes all three to the private
 * constructor or throws a NullPointerException naming the first ID not found.
 */
package cn.pritenix.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritenix.common.fonts.FontsEditText;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.life.R;

public final class FragmentUserBirthdayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final CustomTitleView ctvTitle;

    @NonNull
    public final FontsEditText etBirth;

    @NonNull
    public final FontsTextView tvTitle1;

    private FragmentUserBirthdayBinding(@NonNull LinearLayout root, @NonNull CustomTitleView ctvTitle,
            @NonNull FontsEditText etBirth, @NonNull FontsTextView tvTitle1) {
        this.root = root;
        this.ctvTitle = ctvTitle;
        this.etBirth = etBirth;
        this.tvTitle1 = tvTitle1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentUserBirthdayBinding bind(@NonNull View rootView) {
        // Updated before every lookup so the error path can report the ID that failed.
        int id;
        missingId: {
            id = R.id.ctv_title;
            CustomTitleView ctvTitle = ViewBindings.findChildViewById(rootView, id);
            if (ctvTitle == null) {
                break missingId;
            }

            id = cn.pritenix.app.R.ViewId.et_birth;
            FontsEditText etBirth = ViewBindings.findChildViewById(rootView, id);
            if (etBirth == null) {
                break missingId;
            }

            id = cn.pritenix.app.R.ViewId.tv_title_1;
            FontsTextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle1 == null) {
                break missingId;
            }

            // Casting requires the root to be a LinearLayout; another type throws
            // ClassCastException.
            return new FragmentUserBirthdayBinding((LinearLayout) rootView, ctvTitle, etBirth,
                    tvTitle1);
        }
        // If only et_birth is absent, id holds cn.pritenix.app.R.ViewId.et_birth here, and the
        // exception message carries that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
