/*
 * Connects a BadgesItemAdapter.BadgesCategoryItemViewHolder to its badge item layout. The
 * constructor finds the root, icon, name and count views by id in source and assigns them to the
 * holder's fields, and unbind sets them back to null. The root is taken as a plain View, and the
 * other three are checked against their expected types.
 */
package cn.pritenix.uinew.main.profile.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

public class BadgesItemAdapter$BadgesCategoryItemViewHolder_ViewBinding implements Unbinder {
  private BadgesItemAdapter.BadgesCategoryItemViewHolder target;

  @UiThread
  public BadgesItemAdapter$BadgesCategoryItemViewHolder_ViewBinding(
      BadgesItemAdapter.BadgesCategoryItemViewHolder target, View source) {
    this.target = target;

    target.vgRoot = Utils.findRequiredView(source, R.ViewId.vg_root, "field 'vgRoot'");
    target.ivIcon = Utils.findRequiredViewAsType(source, R.ViewId.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.ViewId.tv_name, "field 'tvName'", FontsTextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.ViewId.tv_count, "field 'tvCount'", FontsTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BadgesItemAdapter.BadgesCategoryItemViewHolder target = this.target;
    // Calling unbind twice throws, since the first call already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vgRoot = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvCount = null;
  }
}
