/*
 * Connects a region row holder to its views: the constructor finds the region text and selection
 * image in the row and stores them on the holder, and unbind() drops both references again.
 */
package cn.pritenix.uices.welcome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class RegionAdapter$RegionItemViewHolder_ViewBinding implements Unbinder {
  private RegionAdapter.RegionItemViewHolder target;

  @UiThread
  public RegionAdapter$RegionItemViewHolder_ViewBinding(RegionAdapter.RegionItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name appears in that error.
    target.tvRegion = Utils.findRequiredViewAsType(source, R.ViewId.tv_region, "field 'tvRegion'", TextView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.ViewId.iv_selected, "field 'ivSelected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegionAdapter.RegionItemViewHolder target = this.target;
    // Each binding clears once; a second unbind() finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRegion = null;
    target.ivSelected = null;
  }
}
