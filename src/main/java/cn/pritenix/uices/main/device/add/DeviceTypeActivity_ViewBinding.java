/*
 * Binds DeviceTypeActivity's views: the constructor sets mLogoView and routes left-button clicks
 * to onViewClicked. unbind clears both and throws if called a second time.
 */
package cn.pritenix.uices.main.device.add;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.uices.main.device.add.view.AddDeviceLogoView;

public class DeviceTypeActivity_ViewBinding implements Unbinder {
  private DeviceTypeActivity target;

  private View ibtnLeft;

  @UiThread
  public DeviceTypeActivity_ViewBinding(final DeviceTypeActivity target, View source) {
    this.target = target;

    View view;
    // Fails at once if the layout has no logoView or it is not an AddDeviceLogoView.
    target.mLogoView = Utils.findRequiredViewAsType(source, R.id.logoView, "field 'mLogoView'", AddDeviceLogoView.class);
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
    ibtnLeft = view;
    // Debouncing keeps a quick double tap from calling finish twice.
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
    DeviceTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat call hits the null check above.
    this.target = null;

    target.mLogoView = null;

    ibtnLeft.setOnClickListener(null);
    ibtnLeft = null;
  }
}
