/*
 * Connects UvDetailActivity's fields and click handler to its inflated views. The constructor
 * looks up five required views by id and stores them, cast to their types, in the activity's
 * fields. It then attaches a debouncing click listener to the left, right and go-test buttons,
 * each forwarding to onViewClicked. The three button views are kept so that unbind can detach
 * their listeners, and unbind clears every field and listener and may run only once.
 */
package cn.pritenix.uices.main.home.uv;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

import com.github.mikephil.charting.charts.BarChart;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class UvDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private UvDetailActivity target;

  private View viewIbtnLeft;

  private View viewIbtnRight;

  private View viewBtnGoTest;

  @UiThread
  public UvDetailActivity_ViewBinding(final UvDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has a
    // different type.
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tvDateTime'", TextView.class);
    target.tvTestUv = Utils.findRequiredViewAsType(source, R.id.tv_test_uv, "field 'tvTestUv'", TextView.class);
    target.tvUvStatus = Utils.findRequiredViewAsType(source, R.id.tv_uv_status, "field 'tvUvStatus'", TextView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", BarChart.class);
    target.prtUv = Utils.findRequiredViewAsType(source, R.id.prt_uv, "field 'prtUv'", PtrClassicFrameLayout.class);
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
    viewIbtnLeft = view;
    // DebouncingOnClickListener drops a click that follows another in quick succession, so a
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_right, "method 'onViewClicked'");
    viewIbtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_test, "method 'onViewClicked'");
    viewBtnGoTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UvDetailActivity target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDateTime = null;
    target.tvTestUv = null;
    target.tvUvStatus = null;
    target.barChart = null;
    target.prtUv = null;

    viewIbtnLeft.setOnClickListener(null);
    viewIbtnLeft = null;
    viewIbtnRight.setOnClickListener(null);
    viewIbtnRight = null;
    viewBtnGoTest.setOnClickListener(null);
    viewBtnGoTest = null;
  }
}
