/*
 * Binds a SleepHomeBoxView to the views in its inflated layout: the constructor looks up each
 * child by id into the box's fields, and unbind clears them and releases the box.
 */
package cn.pritenix.uinew.main.home.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.RunningTextView;
import cn.pritenix.common.view.progress.CustomProgressView;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout_ViewBinding;
import cn.pritenix.uinew.main.home.common.CommonBoxGoalView;

public class SleepHomeBoxView_ViewBinding extends BaseHomeBoxLayout_ViewBinding {
  private SleepHomeBoxView target;

  @UiThread
  public SleepHomeBoxView_ViewBinding(SleepHomeBoxView target, View source) {
    // The base binding runs first, so the fields BaseHomeBoxLayout declares are set before this
    // class fills its own.
    super(target, source);

    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type, so the layout must hold all six ids.
    target.boxGoalView = Utils.findRequiredViewAsType(source, R.ViewId.box_goal_view, "field 'boxGoalView'", CommonBoxGoalView.class);
    target.tvSleepDuration = Utils.findRequiredViewAsType(source, R.ViewId.tv_sleep_duration, "field 'tvSleepDuration'", RunningTextView.class);
    target.cpvProgress = Utils.findRequiredViewAsType(source, R.ViewId.cpv_progress, "field 'cpvProgress'", CustomProgressView.class);
    target.vAdd = Utils.findRequiredView(source, R.ViewId.v_add, "field 'vAdd'");
    target.tvLtSleepDuration = Utils.findRequiredViewAsType(source, R.ViewId.tv_lt_sleep_duration, "field 'tvLtSleepDuration'", FontsTextView.class);
    target.tvDpSleepDuration = Utils.findRequiredViewAsType(source, R.ViewId.tv_dp_sleep_duration, "field 'tvDpSleepDuration'", FontsTextView.class);
  }

  @Override
  public void unbind() {
    SleepHomeBoxView target = this.target;
    // A second unbind is refused with an exception instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boxGoalView = null;
    target.tvSleepDuration = null;
    target.cpvProgress = null;
    target.vAdd = null;
    target.tvLtSleepDuration = null;
    target.tvDpSleepDuration = null;

    // The base binding is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
