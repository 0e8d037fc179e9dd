/*
 * Binds the battery and temperature labels of BottleLizPlusBleDeviceBoxView on top of the bindings
 * made by its superclass binding, and releases them in reverse order.
 */
package cn.pritenix.uinew.main.device.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.uinew.main.device.view.base.BaseWatchDeviceBoxView_ViewBinding;

public class BottleLizPlusBleDeviceBoxView_ViewBinding extends BaseWatchDeviceBoxView_ViewBinding {
  private BottleLizPlusBleDeviceBoxView target;

  @UiThread
  public BottleLizPlusBleDeviceBoxView_ViewBinding(BottleLizPlusBleDeviceBoxView target,
      View source) {
    // The superclass binds the inherited fields first; this class then adds its own three.
    super(target, source);

    this.target = target;

    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.tvTemperatureIcon = Utils.findRequiredViewAsType(source, R.id.tv_temperature_icon, "field 'tvTemperatureIcon'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
  }

  @Override
  public void unbind() {
    BottleLizPlusBleDeviceBoxView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBattery = null;
    target.tvTemperatureIcon = null;
    target.tvTemperature = null;

    // This class's fields are cleared before the superclass unbinds, and a repeat call throws
    // above before it reaches this line.
    super.unbind();
  }
}
