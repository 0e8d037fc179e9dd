/*
 * Finds the RecyclerView in the source view and stores it in ANNCHomeBoxView's recyclerView field.
 * unbind clears that field once and throws if it is called again.
 */
package cn.pritenix.uinew.main.home.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class ANNCHomeBoxView_ViewBinding implements Unbinder {
  private ANNCHomeBoxView target;

  @UiThread
  public ANNCHomeBoxView_ViewBinding(ANNCHomeBoxView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ANNCHomeBoxView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field, so any repeated unbind fails at the check above.
    this.target = null;

    target.recyclerView = null;
  }
}
