/*
 * Binds and clears the five view fields of a ScaleUnassignedAdapter item holder for ButterKnife.
 * The constructor looks up each field by id in the inflated item view, and unbind sets the fields
 * to null so the holder no longer references those views.
 */
package cn.pritenix.uices.main.home.scale.ces.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

public class ScaleUnassignedAdapter$ScaleUnassignedItemViewHolder_ViewBinding implements Unbinder {
  private ScaleUnassignedAdapter.ScaleUnassignedItemViewHolder target;

  @UiThread
  public ScaleUnassignedAdapter$ScaleUnassignedItemViewHolder_ViewBinding(
      ScaleUnassignedAdapter.ScaleUnassignedItemViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing from the layout; the quoted field name is
    // used in that error message.
    target.vgCard = Utils.findRequiredView(source, R.id.vg_card, "field 'vgCard'");
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", FontsTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", FontsTextView.class);
    target.vgItMy = Utils.findRequiredView(source, R.id.vg_it_my, "field 'vgItMy'");
    target.vgNotMy = Utils.findRequiredView(source, R.id.vg_not_my, "field 'vgNotMy'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ScaleUnassignedAdapter.ScaleUnassignedItemViewHolder target = this.target;
    // A second unbind call throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vgCard = null;
    target.tvWeight = null;
    target.tvTime = null;
    target.vgItMy = null;
    target.vgNotMy = null;
  }
}
