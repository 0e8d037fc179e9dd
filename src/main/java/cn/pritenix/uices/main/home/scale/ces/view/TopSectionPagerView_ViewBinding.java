/*
 * Looks up the ten views of TopSectionPagerView in the source view and assigns them to its bound
 * fields, then sets all of them back to null on unbind. The two UpDownTextView fields are looked
 * up as UpDownTextView and the rest as FontsTextView.
 */
package cn.pritenix.uices.main.home.scale.ces.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

public class TopSectionPagerView_ViewBinding implements Unbinder {
  private TopSectionPagerView target;

  @UiThread
  public TopSectionPagerView_ViewBinding(TopSectionPagerView target, View source) {
    this.target = target;

    // Each lookup fails if its view is missing from the layout or has another type, so the layout
    // must contain every one of these ids.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", FontsTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", FontsTextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", FontsTextView.class);
    target.udtvLastMeasure = Utils.findRequiredViewAsType(source, R.id.udtv_last_measure, "field 'udtvLastMeasure'", UpDownTextView.class);
    target.tvLastMeasure = Utils.findRequiredViewAsType(source, R.id.tv_last_measure, "field 'tvLastMeasure'", FontsTextView.class);
    target.udtvGoalDiff = Utils.findRequiredViewAsType(source, R.id.udtv_goal_diff, "field 'udtvGoalDiff'", UpDownTextView.class);
    target.tvGoalDiff = Utils.findRequiredViewAsType(source, R.id.tv_goal_diff, "field 'tvGoalDiff'", FontsTextView.class);
    target.tvWeightTitle = Utils.findRequiredViewAsType(source, R.id.tv_weight_title, "field 'tvWeightTitle'", FontsTextView.class);
    target.tvLastMeasureTitle = Utils.findRequiredViewAsType(source, R.id.tv_last_measure_title, "field 'tvLastMeasureTitle'", FontsTextView.class);
    target.tvGoalDiffTitle = Utils.findRequiredViewAsType(source, R.id.tv_goal_diff_title, "field 'tvGoalDiffTitle'", FontsTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopSectionPagerView target = this.target;
    // Unbinding twice throws, because the first call nulls target before it clears the fields.
    // After unbind, every bound field of the view is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvTime = null;
    target.tvWeight = null;
    target.udtvLastMeasure = null;
    target.tvLastMeasure = null;
    target.udtvGoalDiff = null;
    target.tvGoalDiff = null;
    target.tvWeightTitle = null;
    target.tvLastMeasureTitle = null;
    target.tvGoalDiffTitle = null;
  }
}
