/*
 * Binds the region screen's back button, save button and list to the activity's fields and routes
 * clicks on the two buttons to onViewClicked. Missing or mistyped views make the constructor
 * throw. unbind clears the fields and listeners and throws on a second call.
 */
package cn.pritenix.uices.account.region;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.life.R;

public class RegionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; unbind uses a null here to detect a second call.
   */
  private RegionActivity target;

  private View backView;

  private View saveView;

  @UiThread
  public RegionActivity_ViewBinding(final RegionActivity target, View source) {
    this.target = target;

    View view;
    // Back is found once, cast to TextView for the field and given a click listener.
    view = Utils.findRequiredView(source, R.id.ibtn_left, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.ibtn_left, "field 'btnBack'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Save is cast to Button; its debounced listener keeps a quick double tap from running
    // handleSave twice.
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_right, "field 'btnSave'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The recycler id comes from the cn.pritenix.app R class while the buttons use
    // cn.pritenix.life. This matches the activity's @BindView annotations.
    target.recyclerView = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegionActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.btnSave = null;
    target.recyclerView = null;

    // Removing the listeners drops their references to the activity.
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
