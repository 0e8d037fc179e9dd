/*
 * Assigns the fragment's RecyclerView field from the inflated layout and clears it on unbind.
 */
package cn.pritenix.uinew.main.profile.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class BadgesTabFragment_ViewBinding implements Unbinder {
  private BadgesTabFragment target;

  @UiThread
  public BadgesTabFragment_ViewBinding(BadgesTabFragment target, View source) {
    this.target = target;

    // Throws with the field name if the layout lacks that id or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BadgesTabFragment target = this.target;
    // A second unbind throws because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
