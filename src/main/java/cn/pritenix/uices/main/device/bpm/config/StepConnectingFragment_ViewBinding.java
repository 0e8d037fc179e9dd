/*
 * Binds the connecting fragment's progress bar, title and summary views from an inflated layout,
 * and sets them back to null on unbind; no click listeners are involved.
 */
package cn.pritenix.uices.main.device.bpm.config;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

import com.dinuscxj.progressbar.CircleProgressBar;

public class StepConnectingFragment_ViewBinding implements Unbinder {
  private StepConnectingFragment target;

  @UiThread
  public StepConnectingFragment_ViewBinding(StepConnectingFragment target, View source) {
    this.target = target;

    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", CircleProgressBar.class);
    // The title id comes from a different R class than the other ids, and the lookup throws if the
    // layout has no view with that id.
    target.tvTitle = Utils.findRequiredViewAsType(source, cn.pritenix.life.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepConnectingFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgress = null;
    target.tvTitle = null;
    target.tvSummary = null;
  }
}
