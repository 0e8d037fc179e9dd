/*
 * Binds Step2CfgWaitFragment's mLayoutTop to the layout_top view and clears it in unbind; a second
 * unbind throws because target is cleared first.
 */
package cn.pritenix.uices.main.device.bpm.config;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class Step2CfgWaitFragment_ViewBinding implements Unbinder {
  private Step2CfgWaitFragment target;

  @UiThread
  public Step2CfgWaitFragment_ViewBinding(Step2CfgWaitFragment target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no layout_top view.
    target.mLayoutTop = Utils.findRequiredView(source, R.id.layout_top, "field 'mLayoutTop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Step2CfgWaitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutTop = null;
  }
}
