/*
 * Binds the viewSpace and viewHolder fields of a HomeBoxViewHolder to the views with those ids
 * inside the given item view, and releases both fields when unbind is called.
 */
package cn.pritenix.uinew.main.home.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class HomeBoxAdapter$HomeBoxViewHolder_ViewBinding implements Unbinder {
  private HomeBoxAdapter.HomeBoxViewHolder target;

  @UiThread
  public HomeBoxAdapter$HomeBoxViewHolder_ViewBinding(
      HomeBoxAdapter.HomeBoxViewHolder target, View source) {
    this.target = target;

    // viewSpace is taken as a plain View; viewHolder must also be a FrameLayout or binding fails.
    target.viewSpace = Utils.findRequiredView(source, R.id.viewSpace, "field 'viewSpace'");
    target.viewHolder = Utils.findRequiredViewAsType(source, R.id.viewHolder, "field 'viewHolder'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBoxAdapter.HomeBoxViewHolder target = this.target;
    // Clearing target before the fields means a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewSpace = null;
    target.viewHolder = null;
  }
}
