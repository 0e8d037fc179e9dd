/*
 * Attaches debounced click listeners that send the back button to onNavBack and the manual-entry
 * link to goManualFragment. It keeps both views so unbind can detach them. No activity fields are
 * assigned here. unbind works once: after the target is cleared, a second call throws
 * IllegalStateException.
 */
package cn.pritenix.uices.main.device.bpm.add;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.life.R;

public class ScanQRActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private ScanQRActivity target;

  private View backView;

  private View manualView;

  @UiThread
  public ScanQRActivity_ViewBinding(final ScanQRActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ibtn_left, "method 'onNavBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavBack(p0);
      }
    });
    // goManualFragment takes no argument, so the clicked view is dropped.
    view = Utils.findRequiredView(source, cn.pritenix.app.R.id.tv_into_manual, "method 'goManualFragment'");
    manualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goManualFragment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanQRActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops their references to the activity.
    backView.setOnClickListener(null);
    backView = null;
    manualView.setOnClickListener(null);
    manualView = null;
  }
}
