/*
 * Binds the close button, title and recycler view of SelectScaleDialog from the source view and
 * sends close clicks to target.onViewClicked. unbind nulls those fields and detaches the listener,
 * and it throws if called twice.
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

public class SelectScaleDialog_ViewBinding implements Unbinder {
  private SelectScaleDialog target;

  private View closeView;

  @UiThread
  public SelectScaleDialog_ViewBinding(SelectScaleDialog target, View source) {
    this.target = target;

    View view;
    // The close button is both a field and a click target, so one required lookup feeds the cast
    // and the listener.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", Button.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title id comes from cn.pritenix.life and the others from cn.pritenix.app; each lookup
    // throws if its view is missing or has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, cn.pritenix.life.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectScaleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClose = null;
    target.tvTitle = null;
    target.recyclerView = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
