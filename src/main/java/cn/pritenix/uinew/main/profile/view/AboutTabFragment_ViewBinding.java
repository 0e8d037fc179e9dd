/*
 * Looks up the fragment's no-device view and RecyclerView in the inflated layout, assigns them to
 * its fields, and clears both fields again on unbind.
 */
package cn.pritenix.uinew.main.profile.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class AboutTabFragment_ViewBinding implements Unbinder {
  private AboutTabFragment target;

  @UiThread
  public AboutTabFragment_ViewBinding(AboutTabFragment target, View source) {
    this.target = target;

    target.noDeviceView = Utils.findRequiredView(source, R.id.no_device, "field 'noDeviceView'");
    // Fails with the field name in its message if the id is absent or the view is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutTabFragment target = this.target;
    // unbind works once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDeviceView = null;
    target.recyclerView = null;
  }
}
