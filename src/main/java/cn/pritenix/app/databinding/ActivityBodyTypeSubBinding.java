/*
 * Binds the activity_body_type_sub layout, whose root is a LinearLayout, to a title view, a
 * GridLayout and two LinearLayouts found by the IDs vgBarH and vgBarV. inflate builds the view
 * tree and hands it to bind, which resolves those views in that order and throws on the first one
 * missing. The title ID comes from cn.pritenix.life.R, and the rest come from cn.pritenix.app.R.
 */
package cn.pritenix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.life.R;

public final class ActivityBodyTypeSubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final LinearLayout barHorizontal;

  @NonNull
  public final LinearLayout barVertical;

  private ActivityBodyTypeSubBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTitleView titleView, @NonNull GridLayout gridLayout,
      @NonNull LinearLayout barHorizontal, @NonNull LinearLayout barVertical) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.gridLayout = gridLayout;
    this.barHorizontal = barHorizontal;
    this.barVertical = barVertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBodyTypeSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBodyTypeSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params; a null parent with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(cn.pritenix.app.R.layout.activity_body_type_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBodyTypeSubBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order title, gridLayout, vgBarH, vgBarV, and a null result breaks out
    // with id still set to that view's ID. If vgBarH is missing, for instance, the first two
    // lookups succeed, vgBarV is never checked, and the exception reports vgBarH.
    missingId: {
      id = R.id.ctv_title;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = cn.pritenix.app.R.id.gridLayout;
      GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = cn.pritenix.app.R.id.vgBarH;
      LinearLayout barHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (barHorizontal == null) {
        break missingId;
      }

      id = cn.pritenix.app.R.id.vgBarV;
      LinearLayout barVertical = ViewBindings.findChildViewById(rootView, id);
      if (barVertical == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException
      // here.
      return new ActivityBodyTypeSubBinding((LinearLayout) rootView, titleView, gridLayout,
          barHorizontal, barVertical);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
