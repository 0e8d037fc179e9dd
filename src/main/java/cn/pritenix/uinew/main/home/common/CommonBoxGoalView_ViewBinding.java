/*
 * Assigns the goal view's five child views to its fields by id, and clears those fields again on
 * unbind. Utils.findRequiredView fails when a view is missing, and the quoted field name
 * identifies which binding was absent.
 */
package cn.pritenix.uinew.main.home.common;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

public class CommonBoxGoalView_ViewBinding implements Unbinder {
  private CommonBoxGoalView target;

  @UiThread
  public CommonBoxGoalView_ViewBinding(CommonBoxGoalView target, View source) {
    this.target = target;

    target.vgBackground = Utils.findRequiredView(source, R.ViewId.vg_background, "field 'vgBackground'");
    target.vGoalTitleIcon = Utils.findRequiredView(source, R.ViewId.tv_goal_title_icon, "field 'vGoalTitleIcon'");
    target.tvGoalTitle = Utils.findRequiredViewAsType(source, R.ViewId.tv_goal_title, "field 'tvGoalTitle'", FontsTextView.class);
    target.pbGoalProgress = Utils.findRequiredViewAsType(source, R.ViewId.pb_goal_progress, "field 'pbGoalProgress'", ProgressBar.class);
    target.vLine = Utils.findRequiredView(source, R.ViewId.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonBoxGoalView target = this.target;
    // Unbinding works only once: the target is nulled here, so a second call reaches this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vgBackground = null;
    target.vGoalTitleIcon = null;
    target.tvGoalTitle = null;
    target.pbGoalProgress = null;
    target.vLine = null;
  }
}
