/*
 * Binds the activity_hc_permissions layout, whose only required child is the FontsTextView
 * tv_policy_desc. inflate creates the tree, optionally adds it to a parent, and passes it to bind.
 * bind either returns a binding or throws NullPointerException naming the missing id.
 */
package cn.pritenix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

public final class ActivityHcPermissionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontsTextView tvPolicyDesc;

  private ActivityHcPermissionsBinding(@NonNull LinearLayout rootView,
      @NonNull FontsTextView tvPolicyDesc) {
    this.rootView = rootView;
    this.tvPolicyDesc = tvPolicyDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHcPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHcPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. When attachToParent is true, the root is added
    // to parent below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_hc_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHcPermissionsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // With a single lookup, a null result always reports tv_policy_desc. A root that is not a
    // LinearLayout fails at the cast instead.
    missingId: {
      id = R.id.tv_policy_desc;
      FontsTextView tvPolicyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyDesc == null) {
        break missingId;
      }

      return new ActivityHcPermissionsBinding((LinearLayout) rootView, tvPolicyDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
