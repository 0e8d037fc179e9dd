/*
 * Connects BaseMyGoalFragment's annotated fields and its click handler to the views of an inflated
 * layout. The constructor looks up each required view and sends both buttons to onViewClicked, and
 * unbind undoes all of it. The binding holds the fragment until unbind, which can run only once.
 */
package cn.pritenix.uinew.main.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.life.R;

import com.google.android.material.slider.Slider;

public class BaseMyGoalFragment_ViewBinding implements Unbinder {
  private BaseMyGoalFragment target;

  private View btnLeftView;

  private View btnRightView;

  @UiThread
  public BaseMyGoalFragment_ViewBinding(final BaseMyGoalFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with a message naming the field if the view is missing or of another type,
    // so the layout must contain all five views.
    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.ctv_title, "field 'customTitleView'", CustomTitleView.class);
    target.goalTitle = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.ViewId.goal_title, "field 'goalTitle'", FontsTextView.class);
    target.goalValue = Utils.findRequiredViewAsType(source, R.id.goal_value, "field 'goalValue'", FontsTextView.class);
    target.goalSlide = Utils.findRequiredViewAsType(source, R.id.goal_slide, "field 'goalSlide'", Slider.class);
    target.goalDesc = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.ViewId.goal_desc, "field 'goalDesc'", FontsTextView.class);
    view = Utils.findRequiredView(source, cn.pritenix.app.R.ViewId.btn_left, "method 'onViewClicked'");
    btnLeftView = view;
    // The debouncing listener drops a rapid second tap, so a double tap confirms or dismisses only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onViewClicked'");
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMyGoalFragment target = this.target;
    // Clearing target first makes a second unbind fail at once instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleView = null;
    target.goalTitle = null;
    target.goalValue = null;
    target.goalSlide = null;
    target.goalDesc = null;

    // The click listeners are removed so the button views stop holding the fragment after
    // unbinding.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}
