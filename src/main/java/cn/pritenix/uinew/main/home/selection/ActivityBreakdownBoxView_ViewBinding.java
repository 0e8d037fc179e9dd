/*
 * Assigns the chart, legend list, expand toggle and legend container onto the box view, and sends
 * clicks from the expand toggle and the add button to onViewClicked. The base binding handles the
 * fields inherited from the base layout. Unbinding clears the fields, detaches both click
 * listeners and then unbinds the base.
 */
package cn.pritenix.uinew.main.home.selection;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout_ViewBinding;

import com.github.mikephil.charting.charts.BarChart;

public class ActivityBreakdownBoxView_ViewBinding extends BaseHomeBoxLayout_ViewBinding {
  private ActivityBreakdownBoxView target;

  private View vExpandView;

  private View tvAddView;

  @UiThread
  public ActivityBreakdownBoxView_ViewBinding(ActivityBreakdownBoxView target, View source) {
    // The base binding runs first, so inherited fields are bound before this class's own ones.
    super(target, source);

    this.target = target;

    target.barChart = Utils.findRequiredViewAsType(source, R.ViewId.barChart, "field 'barChart'", BarChart.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.ViewId.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.ViewId.v_expand, "field 'vExpand' and method 'onViewClicked'");
    // castView checks that v_expand really is a TextView before assigning it.
    target.vExpand = Utils.castView(view, R.ViewId.v_expand, "field 'vExpand'", TextView.class);
    vExpandView = view;
    // Butterknife's debouncing listener drops a click that arrives while a previous click is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.vgLegend = Utils.findRequiredView(source, R.ViewId.vg_legend, "field 'vgLegend'");
    // The add button is not stored on the target; keeping its view here is what allows unbind to
    // detach its listener.
    view = Utils.findRequiredView(source, R.ViewId.tv_add, "method 'onViewClicked'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityBreakdownBoxView target = this.target;
    // Only one unbind is allowed; a second call throws because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barChart = null;
    target.recyclerView = null;
    target.vExpand = null;
    target.vgLegend = null;

    // Removing the listeners stops clicks from reaching a target whose fields are already null.
    vExpandView.setOnClickListener(null);
    vExpandView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;

    // The base unbind runs last, after this class's own fields and listeners are released.
    super.unbind();
  }
}
