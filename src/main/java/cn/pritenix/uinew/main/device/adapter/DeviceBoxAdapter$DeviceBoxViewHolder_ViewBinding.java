/*
 * Wires and releases the two views of a DeviceBoxAdapter row holder through ButterKnife: the
 * constructor looks up viewSpace and the FrameLayout viewHolder in the row layout and stores them
 * on the holder, and unbind sets both back to null.
 */
package cn.pritenix.uinew.main.device.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class DeviceBoxAdapter$DeviceBoxViewHolder_ViewBinding implements Unbinder {
  private DeviceBoxAdapter.DeviceBoxViewHolder target;

  @UiThread
  public DeviceBoxAdapter$DeviceBoxViewHolder_ViewBinding(DeviceBoxAdapter.DeviceBoxViewHolder target,
      View source) {
    this.target = target;

    target.viewSpace = Utils.findRequiredView(source, R.id.viewSpace, "field 'viewSpace'");
    target.viewHolder = Utils.findRequiredViewAsType(source, R.id.viewHolder, "field 'viewHolder'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceBoxAdapter.DeviceBoxViewHolder target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewSpace = null;
    target.viewHolder = null;
  }
}
