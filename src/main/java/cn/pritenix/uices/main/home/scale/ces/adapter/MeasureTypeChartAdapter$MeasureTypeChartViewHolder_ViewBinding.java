/*
 * Wires the views of one chart row into a MeasureTypeChartViewHolder, and later detaches them. The
 * constructor finds each view by id in the inflated row and assigns it to a package-visible field
 * of the holder. unbind clears those same fields and may run only once for each binding object.
 */
package cn.pritenix.uices.main.home.scale.ces.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.LevelTipView;
import cn.pritenix.uices.main.home.scale.ces.view.UpDownTextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

public class MeasureTypeChartAdapter$MeasureTypeChartViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private MeasureTypeChartAdapter.MeasureTypeChartViewHolder target;

  @UiThread
  public MeasureTypeChartAdapter$MeasureTypeChartViewHolder_ViewBinding(MeasureTypeChartAdapter.MeasureTypeChartViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view is not of the given
    // class, so the row layout must contain all nine views. The string only names the field in
    // that error.
    target.tvMeasureType = Utils.findRequiredViewAsType(source, R.id.tv_measure_type, "field 'tvMeasureType'", FontsTextView.class);
    target.tvMeasureTime = Utils.findRequiredViewAsType(source, R.id.tv_measure_time, "field 'tvMeasureTime'", FontsTextView.class);
    target.udtvDiffChart = Utils.findRequiredViewAsType(source, R.id.udtv_diff_chart, "field 'udtvDiffChart'", UpDownTextView.class);
    target.tvDiffChart = Utils.findRequiredViewAsType(source, R.id.tv_diff_chart, "field 'tvDiffChart'", FontsTextView.class);
    // Unlike the other ids, this one comes from the cn.pritenix.life R class, so the row layout
    // must use that resource id for the line chart.
    target.lineChart = Utils.findRequiredViewAsType(source, cn.pritenix.life.R.id.line_chart, "field 'lineChart'", LineChart.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", BarChart.class);
    // vWebLink and vArrow are looked up without a type check and are stored as plain View.
    target.vWebLink = Utils.findRequiredView(source, R.id.v_web_link, "field 'vWebLink'");
    target.vArrow = Utils.findRequiredView(source, R.id.iv_arrow, "field 'vArrow'");
    target.tvIndexTip = Utils.findRequiredViewAsType(source, R.id.ltv_level, "field 'tvIndexTip'", LevelTipView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeasureTypeChartAdapter.MeasureTypeChartViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMeasureType = null;
    target.tvMeasureTime = null;
    target.udtvDiffChart = null;
    target.tvDiffChart = null;
    target.lineChart = null;
    target.barChart = null;
    target.vWebLink = null;
    target.vArrow = null;
    target.tvIndexTip = null;
  }
}
