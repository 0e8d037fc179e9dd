/*
 * Connects ScaleBoxTableView to its inflated layout by looking up the score text view and the
 * RecyclerView. unbind clears both fields, and it has no base binding to call.
 */
package cn.pritenix.uinew.main.home.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.recycleview.FakeClickRecyclerView;

public class ScaleBoxTableView_ViewBinding implements Unbinder {
  private ScaleBoxTableView target;

  @UiThread
  public ScaleBoxTableView_ViewBinding(ScaleBoxTableView target, View source) {
    this.target = target;

    // Both lookups throw if the view is missing or has the wrong type, and the message names the
    // field.
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", FontsTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", FakeClickRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScaleBoxTableView target = this.target;
    // Nulling target first means a second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScore = null;
    target.recyclerView = null;
  }
}
