/*
 * Connects ChartGroupPagerView's recyclerView field to the R.id.recycler_view view found in the
 * given source view, and clears it again on unbind.
 */
package cn.pritenix.uices.main.home.scale.ces.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class ChartGroupPagerView_ViewBinding implements Unbinder {
  private ChartGroupPagerView target;

  @UiThread
  public ChartGroupPagerView_ViewBinding(ChartGroupPagerView target, View source) {
    this.target = target;

    // Fails if the view is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartGroupPagerView target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
