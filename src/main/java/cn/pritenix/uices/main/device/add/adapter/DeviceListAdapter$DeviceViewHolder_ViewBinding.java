/*
 * Fills the four view fields of a DeviceListAdapter.DeviceViewHolder from its item view. Each view
 * must exist with the declared type, or the lookup throws. unbind nulls the fields and the target,
 * so a second call throws. No click handlers are bound here.
 */
package cn.pritenix.uices.main.device.add.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class DeviceListAdapter$DeviceViewHolder_ViewBinding implements Unbinder {
  private DeviceListAdapter.DeviceViewHolder target;

  @UiThread
  public DeviceListAdapter$DeviceViewHolder_ViewBinding(DeviceListAdapter.DeviceViewHolder target,
      View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", ConstraintLayout.class);
    // The ids do not follow the field names: nameView goes to tvName, macView to tvMac and imgView
    // to ivIcon.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'tvName'", TextView.class);
    target.tvMac = Utils.findRequiredViewAsType(source, R.id.macView, "field 'tvMac'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.imgView, "field 'ivIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListAdapter.DeviceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.tvName = null;
    target.tvMac = null;
    target.ivIcon = null;
  }
}
