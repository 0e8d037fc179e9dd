/*
 * Fills the BottomMenuBox view fields from its inflated layout and clears them through Unbinder.
 * The constructor resolves the header, title, list and close views under source. unbind drops its
 * own reference before nulling the fields, so a second call throws.
 */
package cn.pritenix.common.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class BottomMenuBox_ViewBinding implements Unbinder {
  private BottomMenuBox target;

  @UiThread
  public BottomMenuBox_ViewBinding(BottomMenuBox target, View source) {
    this.target = target;

    // Each id is required. A layout missing any of them makes construction throw with the quoted
    // field description.
    target.vg_head = Utils.findRequiredView(source, R.id.vg_head, "field 'vg_head'");
    target.tv_head = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tv_head'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.vgClose = Utils.findRequiredView(source, R.id.vg_close, "field 'vgClose'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomMenuBox target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vg_head = null;
    target.tv_head = null;
    target.recyclerView = null;
    target.vgClose = null;
  }
}
