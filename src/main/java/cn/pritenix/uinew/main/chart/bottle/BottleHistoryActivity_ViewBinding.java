/*
 * Binds BottleHistoryActivity's recycler view field and its back-button handler to views in the
 * given layout. unbind clears them, and it can do so only once.
 */
package cn.pritenix.uinew.main.chart.bottle;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class BottleHistoryActivity_ViewBinding implements Unbinder {
  private BottleHistoryActivity target;

  private View navBackView;

  @UiThread
  public BottleHistoryActivity_ViewBinding(final BottleHistoryActivity target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field if the layout has no recycler view of that type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.ViewId.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onNavBack'");
    navBackView = view;
    // The debouncing listener ignores rapid repeat taps, so the back action runs once per burst of
    // taps.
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
    BottleHistoryActivity target = this.target;
    // The target is cleared before the fields, which makes a second unbind throw instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    navBackView.setOnClickListener(null);
    navBackView = null;
  }
}
