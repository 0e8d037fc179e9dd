/*
 * Looks up the four row RecyclerViews of FragmentAsanas in an inflated layout and clears them
 * again on unbind.
 */
package cn.pritenix.uices.main.home.sporthiit.yoga.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class FragmentAsanas_ViewBinding implements Unbinder {
  private FragmentAsanas target;

  @UiThread
  public FragmentAsanas_ViewBinding(FragmentAsanas target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is missing or is not a
    // RecyclerView, so the layout must contain all four.
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recycler_view1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recycler_view2, "field 'recyclerView2'", RecyclerView.class);
    target.recyclerView3 = Utils.findRequiredViewAsType(source, R.id.recycler_view3, "field 'recyclerView3'", RecyclerView.class);
    target.recyclerView4 = Utils.findRequiredViewAsType(source, R.id.recycler_view4, "field 'recyclerView4'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAsanas target = this.target;
    // A second unbind throws, because the first call drops the target reference before nulling the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView1 = null;
    target.recyclerView2 = null;
    target.recyclerView3 = null;
    target.recyclerView4 = null;
  }
}
