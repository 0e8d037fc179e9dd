/*
 * Fills the row holder's root view and text view from the inflated item layout. Both views are
 * required, so a layout missing either id fails when the holder is built. unbind clears them and
 * rejects a second call.
 */
package cn.pritenix.uices.main.home.sleep.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class SleepEditListAdapter$SleepEditItemViewHolder_ViewBinding implements Unbinder {
  private SleepEditListAdapter.SleepEditItemViewHolder target;

  @UiThread
  public SleepEditListAdapter$SleepEditItemViewHolder_ViewBinding(SleepEditListAdapter.SleepEditItemViewHolder target,
      View source) {
    this.target = target;

    target.flRoot = Utils.findRequiredView(source, R.id.fl_root, "field 'flRoot'");
    target.textItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'textItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied and then set to null first, so the state check catches a repeated unbind.
    SleepEditListAdapter.SleepEditItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flRoot = null;
    target.textItem = null;
  }
}
