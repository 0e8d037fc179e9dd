/*
 * Connects ReorderHomepageActivity to its views. It finds the list and both buttons in the source
 * view, stores the list in the activity's field, and sends clicks from each button to the
 * activity's onClick through debouncing listeners. unbind reverses this once.
 */
package cn.pritenix.uinew.main.home.selection.recorder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class ReorderHomepageActivity_ViewBinding implements Unbinder {
  private ReorderHomepageActivity target;
  private View btnLeftView;
  private View btnRightView;

  @UiThread
  public ReorderHomepageActivity_ViewBinding(ReorderHomepageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type, and
    // the given description names the field in the error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClick'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_right is looked up by the cn.pritenix.life.R id, the same id that the activity's switch
    // matches.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_right, "method 'onClick'");
    btnRightView = view;
    // A debouncing listener drops a click that follows another too quickly, so a double tap does
    // not run saveOrder twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReorderHomepageActivity target = this.target;
    // A second unbind throws here, because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}
