/*
 * Binds the six view fields of a programme row holder (a root view, three preview images, and the
 * name and time texts) by looking each ID up in the source view, and clears them again in unbind.
 * Every lookup is required, so a missing ID fails with the field name in its message.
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

public class HiitProgrammesAdapter$HiitProgrammesItemViewHolder_ViewBinding implements Unbinder {
  private HiitProgrammesAdapter.HiitProgrammesItemViewHolder target;

  @UiThread
  public HiitProgrammesAdapter$HiitProgrammesItemViewHolder_ViewBinding(
      HiitProgrammesAdapter.HiitProgrammesItemViewHolder target, View source) {
    this.target = target;

    target.vgRoot = Utils.findRequiredView(source, R.id.vg_root, "field 'vgRoot'");
    target.ivPreview1 = Utils.findRequiredViewAsType(source, R.id.iv_preview_1, "field 'ivPreview1'", ImageView.class);
    target.ivPreview2 = Utils.findRequiredViewAsType(source, R.id.iv_preview_2, "field 'ivPreview2'", ImageView.class);
    target.ivPreview3 = Utils.findRequiredViewAsType(source, R.id.iv_preview_3, "field 'ivPreview3'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HiitProgrammesAdapter.HiitProgrammesItemViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vgRoot = null;
    target.ivPreview1 = null;
    target.ivPreview2 = null;
    target.ivPreview3 = null;
    target.tvName = null;
    target.tvTime = null;
  }
}
