/*
 * Binds sixteen view fields of BiometricSubActivity from its layout and sends taps on ibtn_left to
 * the activity's onClick through a debouncing listener. unbind nulls those fields, removes the
 * click listener and clears the target, so the binding can be used only once.
 */
package cn.pritenix.uinew.main.chart.scale;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.common.fonts.FontsIconTextView;
import cn.pritenix.common.fonts.FontsReadMoreTextView;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.life.R;
import cn.pritenix.uinew.main.chart.scale.view.WmyTabLayout;

public class BiometricSubActivity_ViewBinding implements Unbinder {
  private BiometricSubActivity target;

  /**
   * Kept so that unbind can remove the click listener it set on this view.
   */
  private View ibtnLeftView;

  @UiThread
  public BiometricSubActivity_ViewBinding(final BiometricSubActivity target, View source) {
    this.target = target;

    // Reused for each lookup that also carries a click handler.
    View view;
    // Ids come from two R classes: cn.pritenix.life.R by import and cn.pritenix.app.R by full
    // name. A view moved between those layouts needs its reference changed here.
    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.ctv_title, "field 'customTitleView'", CustomTitleView.class);
    target.vgBiometricBox = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.vg_biometric_box, "field 'vgBiometricBox'", FrameLayout.class);
    target.bottomMenu = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'bottomMenu'", WmyTabLayout.class);
    target.tvScoreIcon = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_score_icon, "field 'tvScoreIcon'", FontsIconTextView.class);
    target.tvScoreDesc = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_score_desc, "field 'tvScoreDesc'", FontsTextView.class);
    target.tvWhatTitle = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_what_title, "field 'tvWhatTitle'", FontsTextView.class);
    target.tvWhatContent = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_what_content, "field 'tvWhatContent'", FontsReadMoreTextView.class);
    target.tv_imp_avg_title = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_imp_avg_title, "field 'tv_imp_avg_title'", TextView.class);
    target.tv_imp_avg_value = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_imp_avg_value, "field 'tv_imp_avg_value'", TextView.class);
    target.tv_imp_goal_title = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_imp_goal_title, "field 'tv_imp_goal_title'", TextView.class);
    target.tv_imp_goal_value = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_imp_goal_value, "field 'tv_imp_goal_value'", TextView.class);
    target.tv_imp_suggestion = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_imp_suggestion, "field 'tv_imp_suggestion'", TextView.class);
    // These four are fetched as plain View, so only their presence is checked, not their type.
    target.cd_body_score = Utils.findRequiredView(source, cn.pritenix.app.R.id.cd_body_score, "field 'cd_body_score'");
    target.vg_imp_avg = Utils.findRequiredView(source, cn.pritenix.app.R.id.vg_imp_avg, "field 'vg_imp_avg'");
    target.vg_imp_goal = Utils.findRequiredView(source, cn.pritenix.app.R.id.vg_imp_goal, "field 'vg_imp_goal'");
    target.vg_improve = Utils.findRequiredView(source, cn.pritenix.app.R.id.vg_improve, "field 'vg_improve'");
    // The description names the bound method, and it appears in the exception if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.ibtn_left, "method 'onClick'");
    ibtnLeftView = view;
    // The debouncing listener ignores taps that follow too quickly after one already being
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is captured from the final constructor parameter, so this call still reaches the
        // activity after this.target has been cleared. unbind therefore has to remove the
        // listener.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BiometricSubActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleView = null;
    target.vgBiometricBox = null;
    target.bottomMenu = null;
    target.tvScoreIcon = null;
    target.tvScoreDesc = null;
    target.tvWhatTitle = null;
    target.tvWhatContent = null;
    target.tv_imp_avg_title = null;
    target.tv_imp_avg_value = null;
    target.tv_imp_goal_title = null;
    target.tv_imp_goal_value = null;
    target.tv_imp_suggestion = null;
    target.cd_body_score = null;
    target.vg_imp_avg = null;
    target.vg_imp_goal = null;
    target.vg_improve = null;

    // The listener is removed before the reference is dropped. After unbind the button no longer
    // calls into the activity.
    ibtnLeftView.setOnClickListener(null);
    ibtnLeftView = null;
  }
}
