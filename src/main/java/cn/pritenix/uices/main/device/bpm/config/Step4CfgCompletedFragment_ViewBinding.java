/*
 * Connects the completion fragment's two result panels and two buttons to an inflated view, and
 * routes button clicks to onFail and onSuccess. unbind undoes every assignment and listener, and
 * it may run only once.
 */
package cn.pritenix.uices.main.device.bpm.config;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class Step4CfgCompletedFragment_ViewBinding implements Unbinder {
  private Step4CfgCompletedFragment target;

  private View retryView;

  private View completeView;

  @UiThread
  public Step4CfgCompletedFragment_ViewBinding(final Step4CfgCompletedFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mSucessLayout = Utils.findRequiredViewAsType(source, R.id.ll_connect_success, "field 'mSucessLayout'", LinearLayout.class);
    target.mFailLayout = Utils.findRequiredViewAsType(source, R.id.ll_connect_fail, "field 'mFailLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onFail'");
    retryView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap triggers retry only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFail();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onSuccess'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSuccess();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Step4CfgCompletedFragment target = this.target;
    // A second unbind call fails fast instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSucessLayout = null;
    target.mFailLayout = null;

    // The listeners are removed so the button views no longer reference the fragment.
    retryView.setOnClickListener(null);
    retryView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
