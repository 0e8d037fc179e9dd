package cn.pritenix.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritenix.common.fonts.FontsEditText;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.common.view.RoundImageView;
import cn.pritenix.life.R;

public final class FragmentUserNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CustomTitleView title;

  @NonNull
  public final FontsEditText nameEdit;

  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final FontsTextView camera;

  @NonNull
  public final FrameLayout avatarLayout;

  /**
   * Private, so bind is the only way to build an instance; all fields are final.
   */
  private FragmentUserNameBinding(@NonNull LinearLayout root, @NonNull CustomTitleView title,
      @NonNull FontsEditText nameEdit, @NonNull RoundImageView avatar,
      @NonNull FontsTextView camera, @NonNull FrameLayout avatarLayout) {
    this.root = root;
    this.title = title;
    this.nameEdit = nameEdit;
    this.avatar = avatar;
    this.camera = camera;
    this.avatarLayout = avatarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentUserNameBinding bind(@NonNull View view) {
    // Kept outside the labeled block so the failing ID is still known once control leaves it.
    int id;
    // Any null result breaks out of this block, so control skips the return and reaches the error
    // path. For example, a missing iv_avatar leaves tv_camera and vg_avatar unchecked.
    missingId: {
      // The title ID comes from cn.pritenix.life.R, while the others come from
      // cn.pritenix.app.R.ViewId.
      id = R.id.ctv_title;
      CustomTitleView title = ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      id = cn.pritenix.app.R.ViewId.et_name;
      FontsEditText nameEdit = ViewBindings.findChildViewById(view, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = cn.pritenix.app.R.ViewId.iv_avatar;
      RoundImageView avatar = ViewBindings.findChildViewById(view, id);
      if (avatar == null) {
        break missingId;
      }

      id = cn.pritenix.app.R.ViewId.tv_camera;
      FontsTextView camera = ViewBindings.findChildViewById(view, id);
      if (camera == null) {
        break missingId;
      }

      id = cn.pritenix.app.R.ViewId.vg_avatar;
      FrameLayout avatarLayout = ViewBindings.findChildViewById(view, id);
      if (avatarLayout == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws a ClassCastException if the
      // passed view is not a LinearLayout.
      return new FragmentUserNameBinding((LinearLayout) view, title, nameEdit, avatar, camera,
          avatarLayout);
    }
    // Resolves the failing numeric ID to its resource name for the exception message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
