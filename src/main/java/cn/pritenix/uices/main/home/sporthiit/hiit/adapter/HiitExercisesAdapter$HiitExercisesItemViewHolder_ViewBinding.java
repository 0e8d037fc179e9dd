/*
 * Binds the three view fields of an exercise row holder by looking each ID up in the source view,
 * and clears them again in unbind. Every lookup is required, so a missing ID fails with the field
 * name in its message.
 */
package cn.pritenix.uices.main.home.sporthiit.hiit.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class HiitExercisesAdapter$HiitExercisesItemViewHolder_ViewBinding implements Unbinder {
  private HiitExercisesAdapter.HiitExercisesItemViewHolder target;

  @UiThread
  public HiitExercisesAdapter$HiitExercisesItemViewHolder_ViewBinding(
      HiitExercisesAdapter.HiitExercisesItemViewHolder target, View source) {
    this.target = target;

    // The string argument only names the field in the error raised when the view cannot be found.
    target.vgRoot = Utils.findRequiredView(source, R.id.vg_root, "field 'vgRoot'");
    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HiitExercisesAdapter.HiitExercisesItemViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vgRoot = null;
    target.ivPreview = null;
    target.tvName = null;
  }
}
