/*
 * Binds the viewHolder field of a GlowPersonalizeViewHolder to the FrameLayout with id viewHolder
 * inside the given item view, and releases that field again when unbind is called.
 */
package cn.pritenix.uinew.main.home.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class GlowSelectionAdapter$GlowPersonalizeViewHolder_ViewBinding implements Unbinder {
  private GlowSelectionAdapter.GlowPersonalizeViewHolder target;

  @UiThread
  public GlowSelectionAdapter$GlowPersonalizeViewHolder_ViewBinding(
      GlowSelectionAdapter.GlowPersonalizeViewHolder target, View source) {
    this.target = target;

    // Fails at bind time if the item view has no view with this id, or if that view is not a
    // FrameLayout.
    target.viewHolder = Utils.findRequiredViewAsType(source, R.id.viewHolder, "field 'viewHolder'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GlowSelectionAdapter.GlowPersonalizeViewHolder target = this.target;
    // Clearing target before the field means a second unbind throws instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewHolder = null;
  }
}
