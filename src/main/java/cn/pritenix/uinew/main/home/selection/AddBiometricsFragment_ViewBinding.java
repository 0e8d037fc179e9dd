/*
 * Stores AddBiometricsFragment's recyclerView and sends clicks on the left and right buttons to
 * onViewClicked through debouncing listeners. unbind nulls the field and detaches both listeners.
 */
package cn.pritenix.uinew.main.home.selection;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class AddBiometricsFragment_ViewBinding implements Unbinder {
  private AddBiometricsFragment target;

  /**
   * The button views are kept only so unbind can remove their listeners.
   */
  private View btnLeftView;

  private View btnRightView;

  @UiThread
  public AddBiometricsFragment_ViewBinding(final AddBiometricsFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.ViewId.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.ViewId.btn_left, "method 'onViewClicked'");
    btnLeftView = view;
    // DebouncingOnClickListener lets rapid repeated taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_right, "method 'onViewClicked'");
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBiometricsFragment target = this.target;
    // Clearing target after this check means a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Each listener is removed before its view reference is dropped, so the buttons no longer call
    // into the fragment.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}
