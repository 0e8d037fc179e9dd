/*
 * Connects ScaleHomeBoxView's fields to views in the inflated layout and routes measure-button
 * taps to its onViewClicked handler. The constructor looks up each id once; a required view that
 * is missing throws. The vg_measure view is kept in its own field so unbind can detach its
 * listener.
 */
package cn.pritenix.uinew.main.home.view;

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

public class ScaleHomeBoxView_ViewBinding extends BaseHomeBoxLayout_ViewBinding {
  private ScaleHomeBoxView target;

  private View vgMeasureView;

  @UiThread
  public ScaleHomeBoxView_ViewBinding(ScaleHomeBoxView target, View source) {
    super(target, source);

    this.target = target;

    target.tvWeightTime = Utils.findRequiredViewAsType(source, R.id.tv_weight_time, "field 'tvWeightTime'", FontsTextView.class);
    target.tvWeightValue = Utils.findRequiredViewAsType(source, R.id.tv_weight_value, "field 'tvWeightValue'", FontsTextView.class);
    target.levelTipView = Utils.findRequiredViewAsType(source, R.id.ltv_level, "field 'levelTipView'", LevelTipView.class);
    target.tvWeightDesc = Utils.findRequiredViewAsType(source, R.id.tv_weight_desc, "field 'tvWeightDesc'", FontsTextView.class);
    target.wgvWeight = Utils.findRequiredViewAsType(source, R.id.wgv_weight, "field 'wgvWeight'", WeightGoalView.class);
    target.sbTable = Utils.findRequiredViewAsType(source, R.id.sb_table, "field 'sbTable'", ScaleBoxTableView.class);
    // vg_measure is both a field and a click target, so one lookup serves both.
    View view = Utils.findRequiredView(source, R.id.vg_measure, "field 'vgMeasure' and method 'onViewClicked'");
    target.vgMeasure = view;
    vgMeasureView = view;
    // A debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.udtvLastMeasure = Utils.findRequiredViewAsType(source, R.id.udtv_last_measure, "field 'udtvLastMeasure'", UpDownTextView.class);
    target.tvMeasure = Utils.findRequiredView(source, R.id.tv_measure, "field 'tvMeasure'");
    target.vLoading = Utils.findRequiredView(source, R.id.v_loading, "field 'vLoading'");
    target.vMyGoal = Utils.findRequiredView(source, R.id.tv_my_goal, "field 'vMyGoal'");
  }

  @Override
  public void unbind() {
    ScaleHomeBoxView target = this.target;
    // A second unbind throws, because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWeightTime = null;
    target.tvWeightValue = null;
    target.levelTipView = null;
    target.tvWeightDesc = null;
    target.wgvWeight = null;
    target.sbTable = null;
    target.vgMeasure = null;
    target.udtvLastMeasure = null;
    target.tvMeasure = null;
    target.vLoading = null;
    target.vMyGoal = null;

    // Removes the listener so the view no longer holds a reference back to the card.
    vgMeasureView.setOnClickListener(null);
    vgMeasureView = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
