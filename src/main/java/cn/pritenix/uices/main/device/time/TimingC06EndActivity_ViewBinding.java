/*
 * Connects TimingC06EndActivity to its layout. It fills the tcvTime field and routes clicks on the
 * back and complete buttons to onViewClicked, keeping the button views so unbind can detach their
 * listeners and drop every reference.
 */
package cn.pritenix.uices.main.device.time;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.TimeCircleView;

public class TimingC06EndActivity_ViewBinding implements Unbinder {
  private TimingC06EndActivity target;

  private View view2131296519;

  private View view2131296971;

  @UiThread
  public TimingC06EndActivity_ViewBinding(final TimingC06EndActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TimeCircleView.
    target.tcvTime = Utils.findRequiredViewAsType(source, R.id.tcv_time, "field 'tcvTime'", TimeCircleView.class);
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
    view2131296971 = view;
    // The debouncing listener drops repeat clicks until the main thread re-enables it, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
    view2131296519 = view;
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
    TimingC06EndActivity target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tcvTime = null;

    view2131296971.setOnClickListener(null);
    view2131296971 = null;
    view2131296519.setOnClickListener(null);
    view2131296519 = null;
  }
}
