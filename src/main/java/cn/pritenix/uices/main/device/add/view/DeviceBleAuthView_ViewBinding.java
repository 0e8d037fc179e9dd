/*
 * Binds the description text view and the next button of a DeviceBleAuthView, routing button taps
 * to onViewClicked, and undoes both in unbind.
 */
package cn.pritenix.uices.main.device.add.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

public class DeviceBleAuthView_ViewBinding implements Unbinder {
  private DeviceBleAuthView target;

  private View nextButton;

  @UiThread
  public DeviceBleAuthView_ViewBinding(DeviceBleAuthView target, View source) {
    this.target = target;

    target.tvDescription = Utils.findRequiredViewAsType(source, R.ViewId.bav_tv_description, "field 'tvDescription'", FontsTextView.class);
    View view;
    // The button is kept in a field so unbind can detach its listener; the debouncing listener
    // ignores further taps until the main thread has handled the current one, so a double tap runs
    // checkAuth once.
    view = Utils.findRequiredView(source, R.ViewId.bav_btn_next, "method 'onViewClicked'");
    nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceBleAuthView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescription = null;

    // Removing the listener stops later taps from reaching a target whose bindings have been
    // cleared.
    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}
