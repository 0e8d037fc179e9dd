/*
 * Binds ANNCLogoBoxActivity's fields and click handlers. The constructor looks up each required
 * view in source, assigns the two fields and routes both buttons to onViewClicked; unbind reverses
 * all of this. The button views are kept only so that unbind can remove their listeners.
 */
package cn.pritenix.uinew.main.home;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.MyVideoView;

public class ANNCLogoBoxActivity_ViewBinding implements Unbinder {
  private ANNCLogoBoxActivity target;

  private View btnCrossView;

  private View btnLearnView;

  @UiThread
  public ANNCLogoBoxActivity_ViewBinding(final ANNCLogoBoxActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type; the description
    // string names the field in that error.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", MyVideoView.class);
    target.rootViewRL = Utils.findRequiredViewAsType(source, R.id.rootViewRL, "field 'rootViewRL'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_cross, "method 'onViewClicked'");
    btnCrossView = view;
    // DebouncingOnClickListener ignores rapid repeat taps before forwarding the click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_learn, "method 'onViewClicked'");
    btnLearnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ANNCLogoBoxActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.rootViewRL = null;

    // Removing the listeners releases the anonymous classes, which hold the activity.
    btnCrossView.setOnClickListener(null);
    btnCrossView = null;
    btnLearnView.setOnClickListener(null);
    btnLearnView = null;
  }
}
