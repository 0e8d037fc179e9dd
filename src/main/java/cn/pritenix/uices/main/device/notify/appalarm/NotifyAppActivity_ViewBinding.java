/*
 * Finds the recycler view and the custom title in the inflated layout, stores them in
 * NotifyAppActivity's fields and routes clicks on the left title button to onNavBack through a
 * debouncing listener. unbind clears those fields and the click listener.
 */
package cn.pritenix.uices.main.device.notify.appalarm;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.CustomTitleView;

public class NotifyAppActivity_ViewBinding implements Unbinder {
  private NotifyAppActivity target;

  private View navBackView;

  @UiThread
  public NotifyAppActivity_ViewBinding(final NotifyAppActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is missing or the view has the wrong
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.customTitle = Utils.findRequiredViewAsType(source, R.id.custom_title, "field 'customTitle'", CustomTitleView.class);
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onNavBack'");
    navBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyAppActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.customTitle = null;

    navBackView.setOnClickListener(null);
    navBackView = null;
  }
}
