/*
 * Fills the holder's FrameLayout slot from its item view by id; unbind clears it.
 */
package cn.pritenix.uinew.main.home.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class ANNCBoxAdapter$ANNCBoxViewHolder_ViewBinding implements Unbinder {
  private ANNCBoxAdapter.ANNCBoxViewHolder target;

  @UiThread
  public ANNCBoxAdapter$ANNCBoxViewHolder_ViewBinding(ANNCBoxAdapter.ANNCBoxViewHolder target,
      View source) {
    this.target = target;

    target.viewHolder = Utils.findRequiredViewAsType(source, R.id.viewHolder, "field 'viewHolder'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ANNCBoxAdapter.ANNCBoxViewHolder target = this.target;
    // Calling unbind a second time throws, because target is set to null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewHolder = null;
  }
}
