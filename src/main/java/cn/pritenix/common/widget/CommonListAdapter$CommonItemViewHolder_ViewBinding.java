/*
 * Fills the root and text view fields of a CommonListAdapter.CommonItemViewHolder from an inflated
 * row and clears them through Unbinder. unbind nulls its own reference first, so calling it twice
 * throws.
 */
package cn.pritenix.common.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class CommonListAdapter$CommonItemViewHolder_ViewBinding implements Unbinder {
  private CommonListAdapter.CommonItemViewHolder target;

  @UiThread
  public CommonListAdapter$CommonItemViewHolder_ViewBinding(CommonListAdapter.CommonItemViewHolder target,
      View source) {
    this.target = target;

    // The layout must contain both vg_root and tv_item, otherwise the required lookup throws.
    target.flRoot = Utils.findRequiredView(source, R.id.vg_root, "field 'flRoot'");
    target.textItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'textItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonListAdapter.CommonItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flRoot = null;
    target.textItem = null;
  }
}
