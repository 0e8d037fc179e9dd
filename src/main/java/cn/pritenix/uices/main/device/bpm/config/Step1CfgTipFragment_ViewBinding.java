/*
 * Wires Step1CfgTipFragment's next button to onBtnNext through a debouncing click listener, and
 * removes that listener again in unbind.
 */
package cn.pritenix.uices.main.device.bpm.config;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.life.R;

public class Step1CfgTipFragment_ViewBinding implements Unbinder {
  private Step1CfgTipFragment target;

  private View btnNextView;

  @UiThread
  public Step1CfgTipFragment_ViewBinding(final Step1CfgTipFragment target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout has no btn_next view.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onBtnNext'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnNext(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Step1CfgTipFragment target = this.target;
    // Clearing target first makes unbind one-shot; a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listener stops the button from holding a reference to the fragment.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
