/*
 * Binds a SportHomeBoxView to the five views of its layout when constructed, and clears those
 * fields again in unbind. Both steps chain to the base binding for the fields the base class
 * declares.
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

public class SportHomeBoxView_ViewBinding extends BaseHomeBoxLayout_ViewBinding {
  private SportHomeBoxView target;

  @UiThread
  public SportHomeBoxView_ViewBinding(SportHomeBoxView target, View source) {
    // The base binding runs first, so the inherited fields are ready before the box's own fields
    // are filled.
    super(target, source);

    this.target = target;

    // A lookup throws an exception naming the field if its id is absent or the view has the wrong
    // type.
    target.boxGoalView = Utils.findRequiredViewAsType(source, R.ViewId.box_goal_view, "field 'boxGoalView'", CommonBoxGoalView.class);
    target.tvStepValue = Utils.findRequiredViewAsType(source, R.ViewId.tv_step_value, "field 'tvStepValue'", RunningTextView.class);
    target.cpvProgress = Utils.findRequiredViewAsType(source, R.ViewId.cpv_progress, "field 'cpvProgress'", CustomProgressView.class);
    target.tvDistanceValue = Utils.findRequiredViewAsType(source, R.ViewId.tv_distance_value, "field 'tvDistanceValue'", FontsTextView.class);
    target.tvCalValue = Utils.findRequiredViewAsType(source, R.ViewId.tv_cal_value, "field 'tvCalValue'", FontsTextView.class);
  }

  @Override
  public void unbind() {
    SportHomeBoxView target = this.target;
    // This guard rejects a repeated unbind once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boxGoalView = null;
    target.tvStepValue = null;
    target.cpvProgress = null;
    target.tvDistanceValue = null;
    target.tvCalValue = null;

    // The base is released only after this class has nulled its own fields.
    super.unbind();
  }
}
