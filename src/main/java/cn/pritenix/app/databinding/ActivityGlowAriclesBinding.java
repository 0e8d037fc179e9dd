/*
 * Binds the activity_glow_aricles layout to a title view, a FrameLayout container and a
 * RecyclerView. inflate builds the tree and calls bind, which resolves the three children in order
 * and returns a binding only when all of them exist. Otherwise it throws NullPointerException with
 * the missing resource name. The layout and the first two ids use cn.pritenix.app.R, and
 * recyclerView uses cn.pritenix.life.R.
 */
package cn.pritenix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritenix.app.R;
import cn.pritenix.common.view.CustomTitleView;

public final class ActivityGlowAriclesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleView ctvTitle;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityGlowAriclesBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTitleView ctvTitle, @NonNull FrameLayout flContainer,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.ctvTitle = ctvTitle;
    this.flContainer = flContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGlowAriclesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlowAriclesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand after inflation rather than by the inflater, so with a
    // null parent only false is usable.
    View root = inflater.inflate(R.layout.activity_glow_aricles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlowAriclesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Breaking out leaves id at the failed lookup. For example, a missing flContainer skips the
    // recyclerView lookup, and the flContainer resource name is reported.
    missingId: {
      id = R.id.ctvTitle;
      CustomTitleView ctvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ctvTitle == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = cn.pritenix.life.R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityGlowAriclesBinding((LinearLayout) rootView, ctvTitle, flContainer,
          recyclerView);
    }
    // getResourceName turns the id into its package:type/entry form for the message, and throws
    // Resources.NotFoundException if no resource has that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
