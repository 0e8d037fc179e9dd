/*
 * Connects TimingC06TestActivity to its inflated views. The constructor looks up the time view and
 * the two buttons, failing if any is missing, and routes both button clicks through debouncing
 * listeners to onViewClicked with the clicked view. unbind reverses this and may run only once.
 */
package cn.pritenix.uices.main.device.back;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.TimeCircleView;

public class TimingC06TestActivity_ViewBinding implements Unbinder {
  private TimingC06TestActivity target;

  private View ibtnLeftView;

  private View btnCompleteView;

  @UiThread
  public TimingC06TestActivity_ViewBinding(final TimingC06TestActivity target, View source) {
    this.target = target;

    View view;
    target.tcvTime = Utils.findRequiredViewAsType(source, R.id.tcv_time, "field 'tcvTime'", TimeCircleView.class);
    // The left button's id comes from cn.pritenix.life.R while the others use cn.pritenix.app.R;
    // each must match an id in the inflated layout, or findRequiredView throws.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
    ibtnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
    btnCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TimingC06TestActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tcvTime = null;

    ibtnLeftView.setOnClickListener(null);
    ibtnLeftView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
  }
}
