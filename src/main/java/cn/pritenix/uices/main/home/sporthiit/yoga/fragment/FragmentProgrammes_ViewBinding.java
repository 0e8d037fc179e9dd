/*
 * Looks up the single list RecyclerView of FragmentProgrammes in its layout and nulls it again on
 * unbind.
 */
package cn.pritenix.uices.main.home.sporthiit.yoga.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class FragmentProgrammes_ViewBinding implements Unbinder {
  private FragmentProgrammes target;

  @UiThread
  public FragmentProgrammes_ViewBinding(FragmentProgrammes target, View source) {
    this.target = target;

    // Throws with a message naming recyclerView if the id is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentProgrammes target = this.target;
    // A second unbind finds no target and throws; @CallSuper makes overriding methods keep this
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
