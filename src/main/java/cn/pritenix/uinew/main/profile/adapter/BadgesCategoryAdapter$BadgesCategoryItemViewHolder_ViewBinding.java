/*
 * Connects a BadgesCategoryAdapter.BadgesCategoryItemViewHolder to the views of its item layout.
 * The constructor looks up the category label, progress label and inner RecyclerView by id in
 * source and stores them in the holder's fields, and unbind clears them. ButterKnife.bind in the
 * holder's constructor finds this class by its name and runs that constructor.
 */
package cn.pritenix.uinew.main.profile.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

public class BadgesCategoryAdapter$BadgesCategoryItemViewHolder_ViewBinding implements Unbinder {
  private BadgesCategoryAdapter.BadgesCategoryItemViewHolder target;

  @UiThread
  public BadgesCategoryAdapter$BadgesCategoryItemViewHolder_ViewBinding(BadgesCategoryAdapter.BadgesCategoryItemViewHolder target,
      View source) {
    this.target = target;

    target.tvCategory = Utils.findRequiredViewAsType(source, R.ViewId.tv_category, "field 'tvCategory'", FontsTextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.ViewId.tv_progress, "field 'tvProgress'", FontsTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.ViewId.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BadgesCategoryAdapter.BadgesCategoryItemViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCategory = null;
    target.tvProgress = null;
    target.recyclerView = null;
  }
}
