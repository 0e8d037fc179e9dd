/*
 * Binds the activity_common_question layout. inflate creates the view tree and hands it to bind,
 * which finds the button, the title and two CustomBoxLayout children, vgNo and vgYes, and builds
 * an instance from them. Fields are final and set once through the private constructor. The layout
 * and both box ids come from cn.pritenix.app.R, while btn_next and ctv_title come from
 * cn.pritenix.life.R.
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

import cn.pritenix.common.view.CustomBoxLayout;
import cn.pritenix.common.view.CustomFontTextView;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.life.R;

public final class ActivityCommonQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView btnNext;

  @NonNull
  public final CustomTitleView ctvTitle;

  @NonNull
  public final CustomBoxLayout vgNo;

  @NonNull
  public final CustomBoxLayout vgYes;

  private ActivityCommonQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView btnNext, @NonNull CustomTitleView ctvTitle,
      @NonNull CustomBoxLayout vgNo, @NonNull CustomBoxLayout vgYes) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ctvTitle = ctvTitle;
    this.vgNo = vgNo;
    this.vgYes = vgYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so it only shapes the layout parameters.
    // Attaching happens below, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(cn.pritenix.app.R.layout.activity_common_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonQuestionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Suppose btn_next and ctv_title resolve but vg_no does not. Then id still holds R.id.vg_no at
    // the break, so the exception names that entry, and vg_yes is never looked up.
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

      id = cn.pritenix.app.R.id.vg_no;
      CustomBoxLayout vgNo = ViewBindings.findChildViewById(rootView, id);
      if (vgNo == null) {
        break missingId;
      }

      id = cn.pritenix.app.R.id.vg_yes;
      CustomBoxLayout vgYes = ViewBindings.findChildViewById(rootView, id);
      if (vgYes == null) {
        break missingId;
      }

      // Reachable only after every lookup has succeeded; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityCommonQuestionBinding((LinearLayout) rootView, btnNext, ctvTitle, vgNo,
          vgYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
