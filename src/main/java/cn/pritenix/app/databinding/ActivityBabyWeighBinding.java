/*
 * Binds the activity_baby_weigh layout. inflate creates the LinearLayout tree and passes it to
 * bind, which looks up the title view, the content container, the segmented step progress bar and
 * the step text by ID, and throws as soon as one is absent. The title ID comes from
 * cn.pritenix.life.R, while the layout and the other IDs come from cn.pritenix.app.R.
 */
package cn.pritenix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.common.view.segmentedprogressbar.SegmentedProgressBar;
import cn.pritenix.life.R;

public final class ActivityBabyWeighBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final SegmentedProgressBar stepProgressBar;

  @NonNull
  public final FontsTextView stepText;

  private ActivityBabyWeighBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTitleView titleView, @NonNull FrameLayout layoutContainer,
      @NonNull SegmentedProgressBar stepProgressBar, @NonNull FontsTextView stepText) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.layoutContainer = layoutContainer;
    this.stepProgressBar = stepProgressBar;
    this.stepText = stepText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBabyWeighBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBabyWeighBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params; a null parent with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(cn.pritenix.app.R.layout.activity_baby_weigh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBabyWeighBinding bind(@NonNull View rootView) {
    // id always holds the ID looked up last, so after a break it names the first view that was not
    // found.
    int id;
    // Each lookup leaves this block on a null result, and a binding is returned only when all four
    // views are found. For example, if pb_step is absent, titleView and layoutContainer succeed,
    // id is left as pb_step, tv_step is never searched, and the exception below names pb_step.
    missingId: {
      id = R.id.ctv_title;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = cn.pritenix.app.R.id.layout_container;
      FrameLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = cn.pritenix.app.R.id.pb_step;
      SegmentedProgressBar stepProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (stepProgressBar == null) {
        break missingId;
      }

      id = cn.pritenix.app.R.id.tv_step;
      FontsTextView stepText = ViewBindings.findChildViewById(rootView, id);
      if (stepText == null) {
        break missingId;
      }

      return new ActivityBabyWeighBinding((LinearLayout) rootView, titleView, layoutContainer,
          stepProgressBar, stepText);
    }
    // getResourceName gives the full package:type/entry name of the missing ID for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
