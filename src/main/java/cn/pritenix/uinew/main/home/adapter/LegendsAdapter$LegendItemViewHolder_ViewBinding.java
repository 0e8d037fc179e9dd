/*
 * Binds the tvItem field of a LegendItemViewHolder to the TextView with id tv_item inside the
 * given item view, and releases it when unbind is called.
 */
package cn.pritenix.uinew.main.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class LegendsAdapter$LegendItemViewHolder_ViewBinding implements Unbinder {
  private LegendsAdapter.LegendItemViewHolder target;

  @UiThread
  public LegendsAdapter$LegendItemViewHolder_ViewBinding(
      LegendsAdapter.LegendItemViewHolder target, View source) {
    this.target = target;

    // Fails at bind time if there is no view with id tv_item, or if that view is not a TextView.
    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tvItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LegendsAdapter.LegendItemViewHolder target = this.target;
    // Clearing target first means a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItem = null;
  }
}
