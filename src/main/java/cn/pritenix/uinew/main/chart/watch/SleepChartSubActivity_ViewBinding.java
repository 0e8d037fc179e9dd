/*
 * Connects SleepChartSubActivity to its layout with Butter Knife. It fills eight view fields and
 * routes three clicks to onViewClicked: the back button, the right button and the top box. It
 * keeps each clicked View so unbind can remove its listener. unbind clears every field and
 * listener and throws if it is called a second time.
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

import cn.pritenix.common.chart.SleepDayChart;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.life.R;

import com.github.mikephil.charting.charts.LineChart;

public class SleepChartSubActivity_ViewBinding implements Unbinder {
  private SleepChartSubActivity target;

  private View vgTopBoxView;

  private View ibtnLeftView;

  private View ibtnRightView;

  @UiThread
  public SleepChartSubActivity_ViewBinding(final SleepChartSubActivity target, View source) {
    this.target = target;

    View view;
    target.ctvTitle = Utils.findRequiredViewAsType(source, R.id.ctv_title, "field 'ctvTitle'", CustomTitleView.class);
    // vg_top_box is both a field and a click target. It is looked up once as a plain View and then
    // cast, so the same object gets both the field and the listener.
    view = Utils.findRequiredView(source, cn.pritenix.app.R.id.vg_top_box, "field 'vgTopBox' and method 'onViewClicked'");
    target.vgTopBox = Utils.castView(view, cn.pritenix.app.R.id.vg_top_box, "field 'vgTopBox'", FrameLayout.class);
    vgTopBoxView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sleepDayChart = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.sdc_sleep_day, "field 'sleepDayChart'", SleepDayChart.class);
    target.rgWmy = Utils.findRequiredViewAsType(source, R.id.rg_wmy, "field 'rgWmy'", RadioGroup.class);
    target.tvAverageValue = Utils.findRequiredViewAsType(source, R.id.tv_average_value, "field 'tvAverageValue'", FontsTextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    target.tvBestDate = Utils.findRequiredViewAsType(source, R.id.tv_best_date, "field 'tvBestDate'", FontsTextView.class);
    target.tvBestValue = Utils.findRequiredViewAsType(source, R.id.tv_best_value, "field 'tvBestValue'", FontsTextView.class);
    // The back and right buttons have no fields on the activity. Only their View is kept here, so
    // unbind can detach the listeners.
    view = Utils.findRequiredView(source, R.id.ibtn_left, "method 'onViewClicked'");
    ibtnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_right, "method 'onViewClicked'");
    ibtnRightView = view;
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
    SleepChartSubActivity target = this.target;
    // target is cleared by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctvTitle = null;
    target.vgTopBox = null;
    target.sleepDayChart = null;
    target.rgWmy = null;
    target.tvAverageValue = null;
    target.lineChart = null;
    target.tvBestDate = null;
    target.tvBestValue = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    vgTopBoxView.setOnClickListener(null);
    vgTopBoxView = null;
    ibtnLeftView.setOnClickListener(null);
    ibtnLeftView = null;
    ibtnRightView.setOnClickListener(null);
    ibtnRightView = null;
  }
}
