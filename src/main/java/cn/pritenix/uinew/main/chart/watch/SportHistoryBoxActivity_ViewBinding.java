/*
 * Attaches SportHistoryBoxActivity's RecyclerView and sends its back button, through a debouncing
 * listener, to onNavBack. unbind clears both, and it throws if called twice.
 */
package cn.pritenix.uinew.main.chart.watch;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SportHistoryBoxActivity_ViewBinding implements Unbinder {
  private SportHistoryBoxActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View viewLeft;

  @UiThread
  public SportHistoryBoxActivity_ViewBinding(final SportHistoryBoxActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the layout has no RecyclerView with this id.
    target.recyclerView = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.ViewId.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onNavBack'");
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SportHistoryBoxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    viewLeft.setOnClickListener(null);
    viewLeft = null;
  }
}
