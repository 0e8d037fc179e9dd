/*
 * Binds the test detail screen. It finds the two lists and the two count labels, then finds each
 * of the four day buttons and wires each one to the activity's onClick(View) through a debounced
 * listener that passes the clicked view on. The today, previous-day and select-day buttons are
 * also stored in activity fields, while the all-day button is held only here. The one-argument
 * constructor roots the lookups at the window's decor view. unbind may run once: it nulls the
 * seven fields, removes all four listeners and drops the held views.
 */
package cn.pritenix.uices.main.test;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class TestDetailActivity_ViewBinding implements Unbinder {
  private TestDetailActivity target;

  /**
   * Each held view is a button found in the constructor, kept so unbind can remove its listener.
   */
  private View view2131296576;

  private View view2131296610;

  private View view2131296596;

  private View view2131296510;

  @UiThread
  public TestDetailActivity_ViewBinding(TestDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestDetailActivity_ViewBinding(final TestDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rvWatchData = Utils.findRequiredViewAsType(source, R.id.rv_watch_data, "field 'rvWatchData'", RecyclerView.class);
    target.rvSleepData = Utils.findRequiredViewAsType(source, R.id.rv_sleep_data, "field 'rvSleepData'", RecyclerView.class);
    target.tvWatchData = Utils.findRequiredViewAsType(source, R.id.tv_watch_data, "field 'tvWatchData'", TextView.class);
    target.tvSleepData = Utils.findRequiredViewAsType(source, R.id.tv_sleep_data, "field 'tvSleepData'", TextView.class);
    // findRequiredView and castView throw IllegalStateException naming the field if the view is
    // missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.btn_today, "field 'btnToday' and method 'onClick'");
    target.btnToday = Utils.castView(view, R.id.btn_today, "field 'btnToday'", Button.class);
    view2131296596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ysday, "field 'btnYsday' and method 'onClick'");
    target.btnYsday = Utils.castView(view, R.id.btn_ysday, "field 'btnYsday'", Button.class);
    view2131296610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_selday, "field 'btnSelday' and method 'onClick'");
    target.btnSelday = Utils.castView(view, R.id.btn_selday, "field 'btnSelday'", Button.class);
    view2131296576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This button gets a listener but no field in the activity.
    view = Utils.findRequiredView(source, R.id.btn_allday, "method 'onClick'");
    view2131296510 = view;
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
    TestDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWatchData = null;
    target.rvSleepData = null;
    target.tvWatchData = null;
    target.tvSleepData = null;
    target.btnToday = null;
    target.btnYsday = null;
    target.btnSelday = null;

    // A second unbind call throws before reaching these lines, so each listener is removed only
    // once.
    view2131296596.setOnClickListener(null);
    view2131296596 = null;
    view2131296610.setOnClickListener(null);
    view2131296610 = null;
    view2131296576.setOnClickListener(null);
    view2131296576 = null;
    view2131296510.setOnClickListener(null);
    view2131296510 = null;
  }
}
