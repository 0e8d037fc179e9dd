/*
 * Binds the viewHolder field of a HomeBpmItemViewHolder to the FrameLayout with id viewHolder
 * inside the given item view, and releases it when unbind is called.
 */
package cn.pritenix.uinew.main.home.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class HomeBpmItemAdapter$HomeBpmItemViewHolder_ViewBinding implements Unbinder {
  private HomeBpmItemAdapter.HomeBpmItemViewHolder target;

  @UiThread
  public HomeBpmItemAdapter$HomeBpmItemViewHolder_ViewBinding(
      HomeBpmItemAdapter.HomeBpmItemViewHolder target, View source) {
    this.target = target;

    // Fails at bind time if the item view has no view with this id, or if that view is not a
    // FrameLayout.
    target.viewHolder = Utils.findRequiredViewAsType(source, R.id.viewHolder, "field 'viewHolder'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBpmItemAdapter.HomeBpmItemViewHolder target = this.target;
    // Clearing target before the field means a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewHolder = null;
  }
}
