/*
 * Binds BpmHomeBoxView's recyclerView field to the R.id.recycler_view view found in the given
 * source, and clears that field again on unbind; unbind works once and a second call throws
 * IllegalStateException.
 */
package cn.pritenix.uinew.main.home.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class BpmHomeBoxView_ViewBinding implements Unbinder {
  private BpmHomeBoxView target;

  @UiThread
  public BpmHomeBoxView_ViewBinding(BpmHomeBoxView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BpmHomeBoxView target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
