/*
 * Wires the views of a BodyCompTopView layout into the target's fields and routes taps on the
 * measure button to target.onViewClicked. The constructor looks up each required view under the
 * source view and casts it to the expected type, failing at once if any id is missing. unbind
 * later nulls those fields and detaches the click listener. The binding holds the target and the
 * measure view until unbind, which may run only once.
 */
package cn.pritenix.uinew.main.chart.scale.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.LevelTipView;
import cn.pritenix.uices.main.home.scale.ces.view.UpDownTextView;

public class BodyCompTopView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null as the sign that bindings were
   * already cleared.
   */
  private BodyCompTopView target;

  /**
   * Kept only so unbind can remove the click listener, because the measure view has no field on
   * the target.
   */
  private View measureView;

  @UiThread
  public BodyCompTopView_ViewBinding(final BodyCompTopView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not the given
    // class; the string names the field in that error message.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", FontsTextView.class);
    target.ltvLevel = Utils.findRequiredViewAsType(source, R.id.ltv_level, "field 'ltvLevel'", LevelTipView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", FontsTextView.class);
    target.udtvLastMeasure = Utils.findRequiredViewAsType(source, R.id.udtv_last_measure, "field 'udtvLastMeasure'", UpDownTextView.class);
    target.tvLastMeasure = Utils.findRequiredViewAsType(source, R.id.tv_last_measure, "field 'tvLastMeasure'", FontsTextView.class);
    target.udtvGoalDiff = Utils.findRequiredViewAsType(source, R.id.udtv_goal_diff, "field 'udtvGoalDiff'", UpDownTextView.class);
    target.tvGoalDiff = Utils.findRequiredViewAsType(source, R.id.tv_goal_diff, "field 'tvGoalDiff'", FontsTextView.class);
    target.vgContent = Utils.findRequiredViewAsType(source, R.id.vg_content, "field 'vgContent'", LinearLayout.class);
    target.vgEmpty = Utils.findRequiredViewAsType(source, R.id.vg_empty, "field 'vgEmpty'", LinearLayout.class);
    // The measure view is looked up only to attach a click handler and is not stored on the
    // target.
    view = Utils.findRequiredView(source, R.id.tv_measure, "method 'onViewClicked'");
    measureView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so rapid taps on the
    // measure view reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BodyCompTopView target = this.target;
    // A second unbind fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.ltvLevel = null;
    target.tvWeight = null;
    target.udtvLastMeasure = null;
    target.tvLastMeasure = null;
    target.udtvGoalDiff = null;
    target.tvGoalDiff = null;
    target.vgContent = null;
    target.vgEmpty = null;

    // Clearing the listener drops the anonymous listener, which captures target, so the measure
    // view no longer references the unbound target.
    measureView.setOnClickListener(null);
    measureView = null;
  }
}
