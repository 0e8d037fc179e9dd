/*
 * Fills each @BindView field of AddDeviceListBox by looking up its id in the given content view,
 * and nulls them again on unbind. Every lookup is required and typed, so a missing id or a view of
 * the wrong class throws while the binding is built. The binding holds the target only until
 * unbind; a second unbind finds target null and throws IllegalStateException.
 */
package cn.pritenix.common.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class AddDeviceListBox_ViewBinding implements Unbinder {
  private AddDeviceListBox target;

  @UiThread
  public AddDeviceListBox_ViewBinding(AddDeviceListBox target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.ViewId.nameView, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, cn.pritenix.life.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // vgLogo is declared as a plain View, so no type check or cast is applied to it.
    target.vgLogo = Utils.findRequiredView(source, R.ViewId.fl_watch_logo, "field 'vgLogo'");
    target.ivLogo = Utils.findRequiredViewAsType(source, R.ViewId.iv_watch, "field 'ivLogo'", ImageView.class);
    target.btnConnect = Utils.findRequiredViewAsType(source, R.ViewId.btn_connect, "field 'btnConnect'", TextView.class);
    target.tvConnecting = Utils.findRequiredViewAsType(source, R.ViewId.tv_connecting, "field 'tvConnecting'", TextView.class);
    target.ivComplete = Utils.findRequiredViewAsType(source, R.ViewId.iv_complete, "field 'ivComplete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceListBox target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the already-cleared check above.
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
    target.vgLogo = null;
    target.ivLogo = null;
    target.btnConnect = null;
    target.tvConnecting = null;
    target.ivComplete = null;
  }
}
