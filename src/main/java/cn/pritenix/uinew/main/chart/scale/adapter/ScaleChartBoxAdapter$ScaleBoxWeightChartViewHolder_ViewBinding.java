/*
 * Stores the weight holder's LineChart, found by id in the row view, on the holder. unbind clears
 * it and throws if called twice.
 */
package cn.pritenix.uinew.main.chart.scale.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.life.R;

import com.github.mikephil.charting.charts.LineChart;

/**
 * Binds the weight holder's line chart, using ids from cn.pritenix.life.R.
 */
public class ScaleChartBoxAdapter$ScaleBoxWeightChartViewHolder_ViewBinding implements Unbinder {
  private ScaleChartBoxAdapter.ScaleBoxWeightChartViewHolder target;

  @UiThread
  public ScaleChartBoxAdapter$ScaleBoxWeightChartViewHolder_ViewBinding(
      ScaleChartBoxAdapter.ScaleBoxWeightChartViewHolder target, View source) {
    this.target = target;

    // The lookup throws if line_chart is absent or is not a LineChart.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScaleChartBoxAdapter.ScaleBoxWeightChartViewHolder target = this.target;
    // Guards against a repeated unbind, after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChart = null;
  }
}
