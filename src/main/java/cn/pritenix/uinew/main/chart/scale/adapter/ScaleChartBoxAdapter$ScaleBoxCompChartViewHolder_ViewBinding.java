/*
 * Connects the comparison-card holder's fields to views found in the row's source view, and sends
 * debounced clicks on the link area to the holder's onViewClicked. unbind undoes this by nulling
 * every field and removing the click listener. Create the binding once per holder, before the
 * holder's bind reads its fields. Call unbind at most once, because a second call finds target
 * null and throws.
 */
package cn.pritenix.uinew.main.chart.scale.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.LevelTipView;

import com.github.mikephil.charting.charts.BarChart;

public class ScaleChartBoxAdapter$ScaleBoxCompChartViewHolder_ViewBinding implements Unbinder {
  private ScaleChartBoxAdapter.ScaleBoxCompChartViewHolder target;

  /**
   * Kept so unbind can remove the click listener it set; the holder has no field for the link
   * view.
   */
  private View linkView;

  @UiThread
  public ScaleChartBoxAdapter$ScaleBoxCompChartViewHolder_ViewBinding(
      final ScaleChartBoxAdapter.ScaleBoxCompChartViewHolder target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, so a
    // mismatched layout fails when the holder is created, not when it binds.
    target.tvMeasureValue = Utils.findRequiredViewAsType(source, R.id.tv_measure_value, "field 'tvMeasureValue'", FontsTextView.class);
    target.tvIndexTip = Utils.findRequiredViewAsType(source, R.id.ltv_level, "field 'tvIndexTip'", LevelTipView.class);
    target.tvMeasureType = Utils.findRequiredViewAsType(source, R.id.tv_measure_type, "field 'tvMeasureType'", FontsTextView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", BarChart.class);
    target.vgCard = Utils.findRequiredView(source, R.id.vg_card, "field 'vgCard'");
    view = Utils.findRequiredView(source, R.id.vg_link, "method 'onViewClicked'");
    linkView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so one tap
    // opens the web page only once.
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
    ScaleChartBoxAdapter.ScaleBoxCompChartViewHolder target = this.target;
    // Guards against a second unbind, when the fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMeasureValue = null;
    target.tvIndexTip = null;
    target.tvMeasureType = null;
    target.barChart = null;
    target.vgCard = null;

    // Removing the listener drops the anonymous listener's reference to the holder, so the holder
    // can be released.
    linkView.setOnClickListener(null);
    linkView = null;
  }
}
