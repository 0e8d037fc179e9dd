/*
 * Ties GuideActivity's root layout to its view and routes clicks on continueTV to onViewClicked.
 * unbind reverses this and may run only once.
 */
package cn.pritenix.uices.welcome;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View viewContinueTV;

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.rootViewRL = Utils.findRequiredViewAsType(source, R.id.rootViewRL, "field 'rootViewRL'", RelativeLayout.class);
    // continueTV has no field, so it is only looked up for the click wiring and kept for unbind.
    view = Utils.findRequiredView(source, R.id.continueTV, "method 'onViewClicked'");
    viewContinueTV = view;
    // Debouncing drops a quick second tap, so one tap starts EnterAccountActivity only once.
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
    GuideActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootViewRL = null;

    // Removing the listener releases the button's reference to the activity.
    viewContinueTV.setOnClickListener(null);
    viewContinueTV = null;
  }
}
