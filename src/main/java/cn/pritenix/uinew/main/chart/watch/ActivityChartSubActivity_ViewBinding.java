/*
 * Binds ActivityChartSubActivity's annotated fields to views found in a source view and wires both
 * title buttons to its onClick, and unbind undoes both. The constructor does every lookup at once.
 * unbind may run only once, and afterwards the fields and button references are null.
 */
package cn.pritenix.uinew.main.chart.watch;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.life.R;
import cn.pritenix.uinew.main.chart.scale.view.WmyTabLayout;

import com.github.mikephil.charting.charts.BarChart;

/**
 * Keeps the target and the two button views so unbind can remove listeners and clear references.
 */
public class ActivityChartSubActivity_ViewBinding implements Unbinder {
  private ActivityChartSubActivity target;

  private View leftButton;

  private View rightButton;

  @UiThread
  public ActivityChartSubActivity_ViewBinding(final ActivityChartSubActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.ctv_title = Utils.findRequiredViewAsType(source, R.id.ctv_title, "field 'ctv_title'", CustomTitleView.class);
    target.vg_break_down_box = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.vg_break_down_box, "field 'vg_break_down_box'", FrameLayout.class);
    target.bottom_menu = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'bottom_menu'", WmyTabLayout.class);
    target.tv_step_day = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_step_day, "field 'tv_step_day'", FontsTextView.class);
    target.tv_sleep_day = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_sleep_day, "field 'tv_sleep_day'", FontsTextView.class);
    target.tv_cal_day = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_cal_day, "field 'tv_cal_day'", FontsTextView.class);
    target.recycler_view_imp = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.recycler_view_imp, "field 'recycler_view_imp'", RecyclerView.class);
    target.tv_step_total_value = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_step_total_value, "field 'tv_step_total_value'", TextView.class);
    target.tv_step_average_value = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_step_average_value, "field 'tv_step_average_value'", TextView.class);
    target.step_bar_chart = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.step_bar_chart, "field 'step_bar_chart'", BarChart.class);
    target.tv_step_best_date = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_step_best_date, "field 'tv_step_best_date'", TextView.class);
    target.tv_step_best_value = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_step_best_value, "field 'tv_step_best_value'", TextView.class);
    target.tv_sleep_average_value = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_sleep_average_value, "field 'tv_sleep_average_value'", TextView.class);
    target.sleep_bar_chart = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.sleep_bar_chart, "field 'sleep_bar_chart'", BarChart.class);
    target.tv_sleep_best_date = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_sleep_best_date, "field 'tv_sleep_best_date'", TextView.class);
    target.tv_sleep_best_value = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_sleep_best_value, "field 'tv_sleep_best_value'", TextView.class);
    // Clicks go through DebouncingOnClickListener, which drops a click that comes right after
    // another, then pass the clicked view to target.onClick.
    view = Utils.findRequiredView(source, R.id.ibtn_left, "method 'onClick'");
    leftButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_right, "method 'onClick'");
    rightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityChartSubActivity target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity keeps no views after unbind.
    target.ctv_title = null;
    target.vg_break_down_box = null;
    target.bottom_menu = null;
    target.tv_step_day = null;
    target.tv_sleep_day = null;
    target.tv_cal_day = null;
    target.recycler_view_imp = null;
    target.tv_step_total_value = null;
    target.tv_step_average_value = null;
    target.step_bar_chart = null;
    target.tv_step_best_date = null;
    target.tv_step_best_value = null;
    target.tv_sleep_average_value = null;
    target.sleep_bar_chart = null;
    target.tv_sleep_best_date = null;
    target.tv_sleep_best_value = null;

    // Listeners are removed before the button references are dropped, so the views no longer call
    // back into the target.
    leftButton.setOnClickListener(null);
    leftButton = null;
    rightButton.setOnClickListener(null);
    rightButton = null;
  }
}
