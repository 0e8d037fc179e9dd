/*
 * Wires the four buttons of TimingC06TipActivity to its onViewClicked handler and keeps each
 * button so unbind can detach the listeners. No fields of the activity are bound, so unbind only
 * clears listeners and the target.
 */
package cn.pritenix.uices.main.device.time;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.life.R;

public class TimingC06TipActivity_ViewBinding implements Unbinder {
  private TimingC06TipActivity target;

  private View view2131296563;

  private View view2131296609;

  private View view2131296971;

  private View view2131296972;

  @UiThread
  public TimingC06TipActivity_ViewBinding(final TimingC06TipActivity target, View source) {
    this.target = target;

    View view;
    // ibtn_left and ibtn_right come from the imported cn.pritenix.life.R, while btn_yes and
    // btn_no come from cn.pritenix.app.R. Each id must exist in the layout, or findRequiredView
    // throws.
    view = Utils.findRequiredView(source, R.id.ibtn_left, "method 'onViewClicked'");
    view2131296971 = view;
    // Debouncing ignores further clicks until a posted re-enable runs on the main thread, so a
    // double tap on back runs goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_right, "method 'onViewClicked'");
    view2131296972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_yes leads to syncZeroTime, so debouncing here keeps one tap from sending the zero-time
    // command twice.
    view = Utils.findRequiredView(source, cn.pritenix.app.R.id.btn_yes, "method 'onViewClicked'");
    view2131296609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.pritenix.app.R.id.btn_no, "method 'onViewClicked'");
    view2131296563 = view;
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
    // Unlike the other bindings, this checks and clears the field directly, since there is no
    // activity field to null afterward.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the references to the activity that the views hold through the
    // anonymous classes.
    view2131296971.setOnClickListener(null);
    view2131296971 = null;
    view2131296972.setOnClickListener(null);
    view2131296972 = null;
    view2131296609.setOnClickListener(null);
    view2131296609 = null;
    view2131296563.setOnClickListener(null);
    view2131296563 = null;
  }
}
