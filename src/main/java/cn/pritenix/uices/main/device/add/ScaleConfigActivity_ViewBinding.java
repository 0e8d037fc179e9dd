/*
 * Binds ScaleConfigActivity's title view into its field and routes taps on ibtn_left to
 * onViewClicked through a debounced listener. unbind clears the target, the field and the
 * listener, and throws if it is called a second time.
 */
package cn.pritenix.uices.main.device.add;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.life.R;

public class ScaleConfigActivity_ViewBinding implements Unbinder {
  private ScaleConfigActivity target;

  private View viewIbtnLeft;

  @UiThread
  public ScaleConfigActivity_ViewBinding(final ScaleConfigActivity target, View source) {
    this.target = target;

    View view;
    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.ctv_title, "field 'customTitleView'", CustomTitleView.class);
    // The activity has no field for ibtn_left; this reference exists only so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.ibtn_left, "method 'onViewClicked'");
    viewIbtnLeft = view;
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
    ScaleConfigActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleView = null;

    viewIbtnLeft.setOnClickListener(null);
    viewIbtnLeft = null;
  }
}
