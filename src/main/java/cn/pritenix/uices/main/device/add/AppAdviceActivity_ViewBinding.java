/*
 * Binds AppAdviceActivity's views: the constructor fills the toggle field and routes clicks on the
 * left and next buttons to onViewClicked. unbind reverses this and may be called only once.
 */
package cn.pritenix.uices.main.device.add;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.togglebutton.ToggleButton;

public class AppAdviceActivity_ViewBinding implements Unbinder {
  private AppAdviceActivity target;

  private View ibtnLeft;

  private View btnNext;

  @UiThread
  public AppAdviceActivity_ViewBinding(final AppAdviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if the layout lacks btn_toggle or it is not a
    // ToggleButton.
    target.toggleButton = Utils.findRequiredViewAsType(source, R.id.btn_toggle, "field 'toggleButton'", ToggleButton.class);
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
    ibtnLeft = view;
    // The debouncing listener drops clicks that come too close together, so a double tap cannot
    // start MainActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_next, "method 'onViewClicked'");
    btnNext = view;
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
    AppAdviceActivity target = this.target;
    // A second unbind finds target already null and throws, which guards against clearing the
    // bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toggleButton = null;

    // Removing the listeners drops the anonymous classes, and with them their reference to the
    // activity.
    ibtnLeft.setOnClickListener(null);
    ibtnLeft = null;
    btnNext.setOnClickListener(null);
    btnNext = null;
  }
}
