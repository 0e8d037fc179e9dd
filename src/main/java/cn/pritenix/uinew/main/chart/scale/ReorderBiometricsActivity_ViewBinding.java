/*
 * Binds the activity's recycler view and sends taps on btn_left and btn_right to its onClick
 * through debouncing listeners. unbind clears the field and both listeners, and a second call
 * throws.
 */
package cn.pritenix.uinew.main.chart.scale;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class ReorderBiometricsActivity_ViewBinding implements Unbinder {
  private ReorderBiometricsActivity target;

  /**
   * Kept, like btnRightView, so unbind can remove the click listener set on that button.
   */
  private View btnLeftView;

  private View btnRightView;

  @UiThread
  public ReorderBiometricsActivity_ViewBinding(final ReorderBiometricsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no RecyclerView with this id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClick'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The right button's id comes from cn.pritenix.life.R, so onClick must compare against that
    // same class.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_right, "method 'onClick'");
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReorderBiometricsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // The listeners are removed before the references go, so the buttons stop calling the
    // activity.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}
