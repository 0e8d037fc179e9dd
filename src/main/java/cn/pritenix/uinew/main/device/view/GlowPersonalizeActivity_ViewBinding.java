/*
 * Connects GlowPersonalizeActivity's views. The constructor looks up recyclerView into the
 * target's field and sends debounced clicks on ibtn_left to onNavBack; unbind undoes this and may
 * run only once.
 */
package cn.pritenix.uinew.main.device.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.life.R;

public class GlowPersonalizeActivity_ViewBinding implements Unbinder {
  private GlowPersonalizeActivity target;

  private View navBackView;

  @UiThread
  public GlowPersonalizeActivity_ViewBinding(final GlowPersonalizeActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // findRequiredView throws if the layout lacks ibtn_left; the view is kept so that unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.ibtn_left, "method 'onNavBack'");
    navBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GlowPersonalizeActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    navBackView.setOnClickListener(null);
    navBackView = null;
  }
}
