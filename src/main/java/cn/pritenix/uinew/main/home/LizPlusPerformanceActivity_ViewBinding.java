/*
 * Butter Knife binding for the performance screen. The constructor finds the required ibtn_right
 * view in cn.pritenix.life.R and sends its clicks, debounced, to onViewClicked. unbind detaches
 * that listener and may run only once.
 */
package cn.pritenix.uinew.main.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.life.R;

public class LizPlusPerformanceActivity_ViewBinding implements Unbinder {
  private LizPlusPerformanceActivity target;

  private View ibtnRightView;

  @UiThread
  public LizPlusPerformanceActivity_ViewBinding(final LizPlusPerformanceActivity target, View source) {
    this.target = target;

    View view;
    // A missing ibtn_right throws at bind time instead of failing later on click.
    view = Utils.findRequiredView(source, R.id.ibtn_right, "method 'onViewClicked'");
    ibtnRightView = view;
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
    LizPlusPerformanceActivity target = this.target;
    // Throws if unbind runs again after the first call has cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listener stops later clicks from reaching a finished activity.
    ibtnRightView.setOnClickListener(null);
    ibtnRightView = null;
  }
}
