/*
 * Connects the two click targets of AddExploreDeviceView. The constructor finds tv_add and
 * tv_export in source and gives each a DebouncingOnClickListener, which ignores rapid repeat taps
 * and forwards to the matching handler on the target. The views are kept in fields so unbind can
 * remove the listeners; unbind may run once, and a second call throws.
 */
package cn.pritenix.uinew.main.device.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class AddExploreDeviceView_ViewBinding implements Unbinder {
  private AddExploreDeviceView target;

  private View tvAddView;

  private View tvExportView;

  @UiThread
  public AddExploreDeviceView_ViewBinding(AddExploreDeviceView target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView call fails with an exception if the id is missing, and the quoted text
    // names the handler in that error.
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onTvAddClicked'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvAddClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_export, "method 'onTvExportClicked'");
    tvExportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvExportClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddExploreDeviceView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvExportView.setOnClickListener(null);
    tvExportView = null;
  }
}
