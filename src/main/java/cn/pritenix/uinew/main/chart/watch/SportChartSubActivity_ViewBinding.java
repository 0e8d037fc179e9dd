/*
 * Connects SportChartSubActivity's annotated fields and its onViewClicked handler to views found
 * in a source view, and undoes that in unbind. The constructor resolves each id, checks the view's
 * type and stores it on the target. The three clickable views also get a debouncing listener that
 * forwards to onViewClicked, and they are kept here so unbind can detach them. Ids come from two
 * resource classes, and each one must exist in the inflated layout.
 */
package cn.pritenix.uinew.main.chart.watch;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.common.view.SegmentProgressView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

public class SportChartSubActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; set to null on unbind to mark this binding as spent.
   */
  private SportChartSubActivity target;

  /**
   * These click-bound views are held only so unbind can remove their listeners.
   */
  private View viewTopBox;

  private View viewLeft;

  private View viewRight;

  @UiThread
  public SportChartSubActivity_ViewBinding(final SportChartSubActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type, so layout mismatches show up at bind time.
    target.ctvTitle = Utils.findRequiredViewAsType(source, cn.pritenix.life.R.id.ctv_title, "field 'ctvTitle'", CustomTitleView.class);
    // vg_top_box is both a field and a click source. It is fetched once as a plain view, cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, cn.pritenix.app.R.ViewId.vg_top_box, "field 'vgTopBox' and method 'onViewClicked'");
    target.vgTopBox = Utils.castView(view, cn.pritenix.app.R.ViewId.vg_top_box, "field 'vgTopBox'", FrameLayout.class);
    viewTopBox = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the main thread has
    // finished with the first, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.barChart = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.ViewId.barChart, "field 'barChart'", BarChart.class);
    target.tvDistanceValue = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.ViewId.tv_distance_value, "field 'tvDistanceValue'", FontsTextView.class);
    target.tvWalkDistance = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.ViewId.tv_walk_distance, "field 'tvWalkDistance'", FontsTextView.class);
    target.tvRunDistance = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.ViewId.tv_run_distance, "field 'tvRunDistance'", FontsTextView.class);
    target.tvCalValue = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.ViewId.tv_cal_value, "field 'tvCalValue'", FontsTextView.class);
    target.tvCalDesc = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.ViewId.tv_cal_desc, "field 'tvCalDesc'", FontsTextView.class);
    target.rgWmy = Utils.findRequiredViewAsType(source, cn.pritenix.life.R.id.rg_wmy, "field 'rgWmy'", RadioGroup.class);
    target.tvTotalValue = Utils.findRequiredViewAsType(source, cn.pritenix.life.R.id.tv_total_value, "field 'tvTotalValue'", FontsTextView.class);
    target.tvAverageValue = Utils.findRequiredViewAsType(source, cn.pritenix.life.R.id.tv_average_value, "field 'tvAverageValue'", FontsTextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, cn.pritenix.life.R.id.line_chart, "field 'lineChart'", LineChart.class);
    target.tvSuggestWmy = Utils.findRequiredViewAsType(source, cn.pritenix.life.R.id.tv_suggest_wmy, "field 'tvSuggestWmy'", FontsTextView.class);
    target.tvBestDate = Utils.findRequiredViewAsType(source, cn.pritenix.life.R.id.tv_best_date, "field 'tvBestDate'", FontsTextView.class);
    target.tvBestValue = Utils.findRequiredViewAsType(source, cn.pritenix.life.R.id.tv_best_value, "field 'tvBestValue'", FontsTextView.class);
    target.spvSegment = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.ViewId.spv_segment, "field 'spvSegment'", SegmentProgressView.class);
    // The back and history buttons have no field; they are looked up only to attach the shared
    // click handler.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_right, "method 'onViewClicked'");
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SportChartSubActivity target = this.target;
    // A second unbind throws, because the target reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference the activity holds.
    target.ctvTitle = null;
    target.vgTopBox = null;
    target.barChart = null;
    target.tvDistanceValue = null;
    target.tvWalkDistance = null;
    target.tvRunDistance = null;
    target.tvCalValue = null;
    target.tvCalDesc = null;
    target.rgWmy = null;
    target.tvTotalValue = null;
    target.tvAverageValue = null;
    target.lineChart = null;
    target.tvSuggestWmy = null;
    target.tvBestDate = null;
    target.tvBestValue = null;
    target.spvSegment = null;

    // Removing the listeners stops the views from reaching the target through the anonymous
    // handlers.
    viewTopBox.setOnClickListener(null);
    viewTopBox = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
  }
}
