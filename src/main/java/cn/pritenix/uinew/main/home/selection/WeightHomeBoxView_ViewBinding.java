/*
 * Connects a WeightHomeBoxView to its layout. The constructor looks up each view by id, stores it
 * in the matching field, and sends clicks on vg_measure to onViewClicked through a debouncing
 * listener. unbind nulls those fields and removes the listener, and it can run only once per
 * binding.
 */
package cn.pritenix.uinew.main.home.selection;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.LevelTipView;
import cn.pritenix.common.view.WeightGoalView;
import cn.pritenix.uices.main.home.scale.ces.view.UpDownTextView;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout_ViewBinding;
import cn.pritenix.uinew.main.home.common.CommonBoxGoalView;

public class WeightHomeBoxView_ViewBinding extends BaseHomeBoxLayout_ViewBinding {
  private WeightHomeBoxView target;

  /**
   * Kept so that unbind can remove the click listener from the same view after the target's field
   * has been cleared.
   */
  private View viewMeasure;

  /**
   * The superclass binds its own fields first. Each required lookup throws if the layout has no
   * view with that id or the type does not match.
   */
  @UiThread
  public WeightHomeBoxView_ViewBinding(WeightHomeBoxView target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.boxGoalView = Utils.findRequiredViewAsType(source, R.id.box_goal_view, "field 'boxGoalView'", CommonBoxGoalView.class);
    target.tvWeightTime = Utils.findRequiredViewAsType(source, R.id.tv_weight_time, "field 'tvWeightTime'", FontsTextView.class);
    target.tvWeightValue = Utils.findRequiredViewAsType(source, R.id.tv_weight_value, "field 'tvWeightValue'", FontsTextView.class);
    target.levelTipView = Utils.findRequiredViewAsType(source, R.id.ltv_level, "field 'levelTipView'", LevelTipView.class);
    target.tvWeightDesc = Utils.findRequiredViewAsType(source, R.id.tv_weight_desc, "field 'tvWeightDesc'", FontsTextView.class);
    target.wgvWeight = Utils.findRequiredViewAsType(source, R.id.wgv_weight, "field 'wgvWeight'", WeightGoalView.class);
    view = Utils.findRequiredView(source, R.id.vg_measure, "field 'vgMeasure' and method 'onViewClicked'");
    target.vgMeasure = view;
    viewMeasure = view;
    // The debouncing listener drops repeated taps that arrive close together, so a fast double tap
    // starts or cancels the measurement only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.udtvLastMeasure = Utils.findRequiredViewAsType(source, R.id.udtv_last_measure, "field 'udtvLastMeasure'", UpDownTextView.class);
    target.tvMeasure = Utils.findRequiredView(source, R.id.tv_measure, "field 'tvMeasure'");
    target.vLoading = Utils.findRequiredView(source, R.id.v_loading, "field 'vLoading'");
    target.vMyGoal = Utils.findRequiredView(source, R.id.tv_my_goal, "field 'vMyGoal'");
  }

  @Override
  public void unbind() {
    WeightHomeBoxView target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boxGoalView = null;
    target.tvWeightTime = null;
    target.tvWeightValue = null;
    target.levelTipView = null;
    target.tvWeightDesc = null;
    target.wgvWeight = null;
    target.vgMeasure = null;
    target.udtvLastMeasure = null;
    target.tvMeasure = null;
    target.vLoading = null;
    target.vMyGoal = null;

    viewMeasure.setOnClickListener(null);
    viewMeasure = null;

    // The superclass clears its own bindings after this class's fields and listener have been
    // released.
    super.unbind();
  }
}
