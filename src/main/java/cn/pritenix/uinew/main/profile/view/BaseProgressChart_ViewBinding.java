/*
 * Fills the chart's value text, title text and line chart fields from its view, checking each
 * view's type, and nulls all three on unbind.
 */
package cn.pritenix.uinew.main.profile.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

import com.github.mikephil.charting.charts.LineChart;

public class BaseProgressChart_ViewBinding implements Unbinder {
  private BaseProgressChart target;

  @UiThread
  public BaseProgressChart_ViewBinding(BaseProgressChart target, View source) {
    this.target = target;

    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", FontsTextView.class);
    // The title and chart ids come from the cn.pritenix.life R class and the value id from
    // cn.pritenix.app, matching the field annotations in BaseProgressChart.
    target.tvTitle = Utils.findRequiredViewAsType(source, cn.pritenix.life.R.id.tv_title, "field 'tvTitle'", FontsTextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, cn.pritenix.life.R.id.line_chart, "field 'lineChart'", LineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseProgressChart target = this.target;
    // unbind may run once; a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvValue = null;
    target.tvTitle = null;
    target.lineChart = null;
  }
}
