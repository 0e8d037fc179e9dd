/*
 * Binds WeightBabyHomeBoxView's views for ButterKnife. The constructor looks up each required view
 * by id, stores it in the target's fields and hooks the measure area's click to onViewClicked.
 * unbind reverses this: it clears every field, detaches the click listener and then lets the base
 * binding clean up. unbind may run only once per binding.
 */
package cn.pritenix.uinew.main.home.selection;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.LevelTipView;
import cn.pritenix.uices.main.home.scale.ces.view.UpDownTextView;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout_ViewBinding;

public class WeightBabyHomeBoxView_ViewBinding extends BaseHomeBoxLayout_ViewBinding {
  private WeightBabyHomeBoxView target;

  /**
   * Kept separately from the target's field so unbind can still remove the listener after the
   * target's fields are cleared.
   */
  private View vgMeasureView;

  @UiThread
  public WeightBabyHomeBoxView_ViewBinding(WeightBabyHomeBoxView target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type, and the quoted text
    // names the field in that error.
    target.tvWeightTime = Utils.findRequiredViewAsType(source, R.id.tv_weight_time, "field 'tvWeightTime'", FontsTextView.class);
    target.tvWeightValue = Utils.findRequiredViewAsType(source, R.id.tv_weight_value, "field 'tvWeightValue'", FontsTextView.class);
    target.levelTipView = Utils.findRequiredViewAsType(source, R.id.ltv_level, "field 'levelTipView'", LevelTipView.class);
    target.tvWeightDesc = Utils.findRequiredViewAsType(source, R.id.tv_weight_desc, "field 'tvWeightDesc'", FontsTextView.class);
    View view = Utils.findRequiredView(source, R.id.vg_measure, "field 'vgMeasure' and method 'onViewClicked'");
    target.vgMeasure = view;
    vgMeasureView = view;
    // DebouncingOnClickListener ignores clicks that come too close together, so a double tap does
    // not start weighing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.udtvLastMeasure = Utils.findRequiredViewAsType(source, R.id.udtv_last_measure, "field 'udtvLastMeasure'", UpDownTextView.class);
    target.tvMeasure = Utils.findRequiredView(source, R.id.tv_measure, "field 'tvMeasure'");
  }

  @Override
  public void unbind() {
    WeightBabyHomeBoxView target = this.target;
    // target is set to null just below, so a second unbind throws here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWeightTime = null;
    target.tvWeightValue = null;
    target.levelTipView = null;
    target.tvWeightDesc = null;
    target.vgMeasure = null;
    target.udtvLastMeasure = null;
    target.tvMeasure = null;

	// Detaching the listener stops the view's anonymous listener from still holding the target
	// after unbinding.
	vgMeasureView.setOnClickListener(null);
    vgMeasureView = null;

    super.unbind();
  }
}
