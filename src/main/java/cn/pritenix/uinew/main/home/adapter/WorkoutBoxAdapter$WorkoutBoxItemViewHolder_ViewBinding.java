/*
 * Finds the root box, background frame, icon text and type text of a WorkoutBoxAdapter cell by id,
 * assigns them to the holder, and clears them on unbind. It runs from ButterKnife.bind in the
 * holder's constructor, before that constructor sizes vgBack, so vgBack must be bound by then.
 */
package cn.pritenix.uinew.main.home.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.CustomBoxLayout;

public class WorkoutBoxAdapter$WorkoutBoxItemViewHolder_ViewBinding implements Unbinder {
  private WorkoutBoxAdapter.WorkoutBoxItemViewHolder target;

  @UiThread
  public WorkoutBoxAdapter$WorkoutBoxItemViewHolder_ViewBinding(
      cn.pritenix.uinew.main.home.adapter.WorkoutBoxAdapter.WorkoutBoxItemViewHolder target,
      View source) {
    this.target = target;

    target.vgRoot = Utils.findRequiredViewAsType(source, R.id.vg_root, "field 'vgRoot'", CustomBoxLayout.class);
    target.vgBack = Utils.findRequiredViewAsType(source, R.id.vg_back, "field 'vgBack'", FrameLayout.class);
    target.tvIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tvIcon'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkoutBoxAdapter.WorkoutBoxItemViewHolder target = this.target;
    // Unbinding twice throws, since the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vgRoot = null;
    target.vgBack = null;
    target.tvIcon = null;
    target.tvType = null;
  }
}
