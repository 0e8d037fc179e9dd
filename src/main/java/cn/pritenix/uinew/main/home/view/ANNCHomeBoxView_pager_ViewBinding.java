/*
 * Finds the RecyclerView in the source view and stores it in ANNCHomeBoxView_pager's recyclerView
 * field. unbind clears that field once and throws on any second call.
 */
package cn.pritenix.uinew.main.home.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class ANNCHomeBoxView_pager_ViewBinding implements Unbinder {
  private ANNCHomeBoxView_pager target;

  @UiThread
  public ANNCHomeBoxView_pager_ViewBinding(ANNCHomeBoxView_pager target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ANNCHomeBoxView_pager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
