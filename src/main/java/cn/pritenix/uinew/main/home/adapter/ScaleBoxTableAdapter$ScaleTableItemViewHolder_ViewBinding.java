/*
 * Looks up the value and type labels of a ScaleBoxTableAdapter row by id inside the row view,
 * stores them in the holder's fields, and releases them again on unbind. ButterKnife.bind in the
 * holder's constructor runs this constructor, so both fields are set before any bind call.
 */
package cn.pritenix.uinew.main.home.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

public class ScaleBoxTableAdapter$ScaleTableItemViewHolder_ViewBinding implements Unbinder {
  private ScaleBoxTableAdapter.ScaleTableItemViewHolder target;

  @UiThread
  public ScaleBoxTableAdapter$ScaleTableItemViewHolder_ViewBinding(
      cn.pritenix.uinew.main.home.adapter.ScaleBoxTableAdapter.ScaleTableItemViewHolder target,
      View source) {
    this.target = target;

    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", FontsTextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", FontsTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScaleBoxTableAdapter.ScaleTableItemViewHolder target = this.target;
    // A second unbind on the same binding throws, because the first call already cleared the
    // target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvValue = null;
    target.tvType = null;
  }
}
