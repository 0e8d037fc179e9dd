/*
 * Wires the cancel button in a CheckWeightFragment's view to the fragment's onViewClicked, in
 * Butter Knife's binding style, and undoes it on unbind. The constructor needs the inflated view,
 * and unbind may run only once, because a second call finds target cleared and throws.
 */
package cn.pritenix.uinew.main.home.selection;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

/**
 * Binds the cancel button of CheckWeightFragment to onViewClicked.
 */
public class CheckWeightFragment_ViewBinding implements Unbinder {
  private CheckWeightFragment target;

  private View viewBtnCancel;

  @UiThread
  public CheckWeightFragment_ViewBinding(CheckWeightFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    viewBtnCancel = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap calls onViewClicked once.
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
    CheckWeightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the anonymous class that holds the fragment.
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
