/*
 * Connects BpmLevelChart's fields to views in an inflated hierarchy and releases them again. The
 * constructor looks up each id under source and writes the result into the chart's package-visible
 * fields. unbind may be called only once: it forgets the chart and nulls every field it set.
 */
package cn.pritenix.uices.main.home.bpm.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class BpmLevelChart_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  private BpmLevelChart target;

  @UiThread
  public BpmLevelChart_ViewBinding(BpmLevelChart target, View source) {
    this.target = target;

    // The axis containers are checked to be ViewGroups, because the chart iterates over their
    // children.
    target.flXAxis = Utils.findRequiredViewAsType(source, R.ViewId.fl_x_axis, "field 'flXAxis'", ViewGroup.class);
    target.flYAxis = Utils.findRequiredViewAsType(source, R.ViewId.fl_y_axis, "field 'flYAxis'", ViewGroup.class);
    // The squares and axis lines are kept as plain Views, so only their presence is checked, not
    // their type.
    target.vRect6 = Utils.findRequiredView(source, R.ViewId.v_rect_6, "field 'vRect6'");
    target.vRect5 = Utils.findRequiredView(source, R.ViewId.v_rect_5, "field 'vRect5'");
    target.vRect4 = Utils.findRequiredView(source, R.ViewId.v_rect_4, "field 'vRect4'");
    target.vRect3 = Utils.findRequiredView(source, R.ViewId.v_rect_3, "field 'vRect3'");
    target.vRect2 = Utils.findRequiredView(source, R.ViewId.v_rect_2, "field 'vRect2'");
    target.vRect1 = Utils.findRequiredView(source, R.ViewId.v_rect_1, "field 'vRect1'");
    target.vLineX = Utils.findRequiredView(source, R.ViewId.v_line_x, "field 'vLineX'");
    target.vLineY = Utils.findRequiredView(source, R.ViewId.v_line_y, "field 'vLineY'");
    // The square container must be a RelativeLayout, matching the field's declared type.
    target.rlRect = Utils.findRequiredViewAsType(source, R.ViewId.rl_rect, "field 'rlRect'", RelativeLayout.class);
    target.tvXAxis80 = Utils.findRequiredViewAsType(source, R.ViewId.tv_x_axis_80, "field 'tvXAxis80'", TextView.class);
    target.tvXAxis85 = Utils.findRequiredViewAsType(source, R.ViewId.tv_x_axis_85, "field 'tvXAxis85'", TextView.class);
    target.tvXAxis90 = Utils.findRequiredViewAsType(source, R.ViewId.tv_x_axis_90, "field 'tvXAxis90'", TextView.class);
    target.tvXAxis100 = Utils.findRequiredViewAsType(source, R.ViewId.tv_x_axis_100, "field 'tvXAxis100'", TextView.class);
    target.tvXAxis110 = Utils.findRequiredViewAsType(source, R.ViewId.tv_x_axis_110, "field 'tvXAxis110'", TextView.class);
    target.tvYAxis120 = Utils.findRequiredViewAsType(source, R.ViewId.tv_y_axis_120, "field 'tvYAxis120'", TextView.class);
    target.tvYAxis130 = Utils.findRequiredViewAsType(source, R.ViewId.tv_y_axis_130, "field 'tvYAxis130'", TextView.class);
    target.tvYAxis140 = Utils.findRequiredViewAsType(source, R.ViewId.tv_y_axis_140, "field 'tvYAxis140'", TextView.class);
    target.tvYAxis160 = Utils.findRequiredViewAsType(source, R.ViewId.tv_y_axis_160, "field 'tvYAxis160'", TextView.class);
    target.tvYAxis180 = Utils.findRequiredViewAsType(source, R.ViewId.tv_y_axis_180, "field 'tvYAxis180'", TextView.class);
    target.tvYAxisUnit = Utils.findRequiredViewAsType(source, R.ViewId.tv_y_axis_unit, "field 'tvYAxisUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BpmLevelChart target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The chart reference is dropped before the fields are nulled.
    this.target = null;

    // Nulling each field releases the chart's references to its child views.
    target.flXAxis = null;
    target.flYAxis = null;
    target.vRect6 = null;
    target.vRect5 = null;
    target.vRect4 = null;
    target.vRect3 = null;
    target.vRect2 = null;
    target.vRect1 = null;
    target.vLineX = null;
    target.vLineY = null;
    target.rlRect = null;
    target.tvXAxis80 = null;
    target.tvXAxis85 = null;
    target.tvXAxis90 = null;
    target.tvXAxis100 = null;
    target.tvXAxis110 = null;
    target.tvYAxis120 = null;
    target.tvYAxis130 = null;
    target.tvYAxis140 = null;
    target.tvYAxis160 = null;
    target.tvYAxis180 = null;
    target.tvYAxisUnit = null;
  }
}
