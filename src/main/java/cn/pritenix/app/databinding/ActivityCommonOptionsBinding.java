/*
 * Binds the activity_common_options layout to typed fields: inflate builds the view tree and
 * passes it to bind, which looks up four required children and returns an instance only when each
 * is found. The fields are final and set once by the private constructor, so callers get a binding
 * only through inflate or bind. Resource ids come from two R classes: cn.pritenix.life.R for the
 * button and title, and cn.pritenix.app.R for the layout, the container and the list.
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

import cn.pritenix.common.view.CustomFontTextView;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.life.R;

public final class ActivityCommonOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView btnNext;

  @NonNull
  public final CustomTitleView ctvTitle;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityCommonOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView btnNext, @NonNull CustomTitleView ctvTitle,
      @NonNull FrameLayout flContainer, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnNext = btnNext;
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
  public static ActivityCommonOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only supplies layout parameters and the
    // view is added below by hand. When attachToParent is true, parent must not be null, because
    // addView is then called on it.
    View root = inflater.inflate(cn.pritenix.app.R.layout.activity_common_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonOptionsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. Lookups run in
    // order and the first null stops them, so only that one id is reported.
    missingId: {
      id = R.id.btn_next;
      CustomFontTextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.ctv_title;
      CustomTitleView ctvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ctvTitle == null) {
        break missingId;
      }

      id = cn.pritenix.app.R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = cn.pritenix.app.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all four views were found. The cast requires the layout root to be a
      // LinearLayout.
      return new ActivityCommonOptionsBinding((LinearLayout) rootView, btnNext, ctvTitle,
          flContainer, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
