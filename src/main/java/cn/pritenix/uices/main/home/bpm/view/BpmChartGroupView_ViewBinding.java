/*
 * Binds the five view fields of BpmChartGroupView by view ID from the source view, failing at once
 * if a view is missing or has the wrong type. unbind releases them by setting each field back to
 * null.
 */
package cn.pritenix.uices.main.home.bpm.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.LoadingLayout;

import com.github.mikephil.charting.charts.CombinedChart;

/**
 * The constructor must run on the UI thread, and each instance can be unbound only once.
 */
public class BpmChartGroupView_ViewBinding implements Unbinder {
  private BpmChartGroupView target;

  @UiThread
  public BpmChartGroupView_ViewBinding(BpmChartGroupView target, View source) {
    this.target = target;

    target.flChartDayRoot = Utils.findRequiredViewAsType(source, R.ViewId.fl_chart_day_root, "field 'flChartDayRoot'", ViewGroup.class);
    target.combinedChartDayA = Utils.findRequiredViewAsType(source, R.ViewId.combined_chart_day_a, "field 'combinedChartDayA'", CombinedChart.class);
    target.combinedChartDayB = Utils.findRequiredViewAsType(source, R.ViewId.combined_chart_day_b, "field 'combinedChartDayB'", CombinedChart.class);
    target.combinedChartWmy = Utils.findRequiredViewAsType(source, R.ViewId.combined_chart_wmy, "field 'combinedChartWmy'", CombinedChart.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.ViewId.ll_loading, "field 'loadingLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BpmChartGroupView target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so a repeated call hits the check above.
    this.target = null;

    target.flChartDayRoot = null;
    target.combinedChartDayA = null;
    target.combinedChartDayB = null;
    target.combinedChartWmy = null;
    target.loadingLayout = null;
  }
}
