/*
 * Binds the close button, title and recycler view of SleepEditDialog from the source view and
 * forwards close clicks to target.onViewClicked. unbind reverses this and throws
 * IllegalStateException if called a second time.
 */
package cn.pritenix.common.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class SleepEditDialog_ViewBinding implements Unbinder {
  private SleepEditDialog target;

  private View closeView;

  @UiThread
  public SleepEditDialog_ViewBinding(SleepEditDialog target, View source) {
    this.target = target;

    View view;
    // One required lookup feeds both the btnClose field and the debouncing click listener.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", Button.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title id is taken from cn.pritenix.life and the list id from cn.pritenix.app; both must
    // be present in the layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, cn.pritenix.life.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepEditDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClose = null;
    target.tvTitle = null;
    target.recyclerView = null;

    // Detaching the listener removes its hold on the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
