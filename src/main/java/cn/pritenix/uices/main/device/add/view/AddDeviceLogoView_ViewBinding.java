/*
 * Finds the pager and indicator inside the source view and assigns them to the target's fields;
 * unbind clears them again.
 */
package cn.pritenix.uices.main.device.add.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

import com.zhpan.indicator.IndicatorView;

public class AddDeviceLogoView_ViewBinding implements Unbinder {
  private AddDeviceLogoView target;

  @UiThread
  public AddDeviceLogoView_ViewBinding(AddDeviceLogoView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message.
    target.view_pager2 = Utils.findRequiredViewAsType(source, R.ViewId.view_pager2, "field 'view_pager2'", ViewPager2.class);
    target.indicator_view = Utils.findRequiredViewAsType(source, R.ViewId.indicator_view, "field 'indicator_view'", IndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceLogoView target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_pager2 = null;
    target.indicator_view = null;
  }
}
