/*
 * Binds the tap tutorial's video view, root layout, title, subtitle and Next button to
 * LizPlusTapActivity fields by resource id. It also routes Next and Skip clicks to the activity's
 * onViewClicked through debouncing listeners. unbind runs once: it nulls those fields and detaches
 * both listeners, and it throws IllegalStateException if called again.
 */
package cn.pritenix.uinew.main.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.MyVideoView;

public class LizPlusTapActivity_ViewBinding implements Unbinder {
  private LizPlusTapActivity target;

  private View btnNextView;

  private View btnSkipView;

  @UiThread
  public LizPlusTapActivity_ViewBinding(final LizPlusTapActivity target, View source) {
    this.target = target;

    View view;
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", MyVideoView.class);
    target.rootViewRL = Utils.findRequiredViewAsType(source, R.id.rootViewRL, "field 'rootViewRL'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", TextView.class);
    // The raw view is kept so unbind can still detach its listener after the btnNext field is
    // nulled.
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Skip has a listener but no field, so only this binding keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.btnSkip, "method 'onViewClicked'");
    btnSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LizPlusTapActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.rootViewRL = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.btnNext = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnSkipView.setOnClickListener(null);
    btnSkipView = null;
  }
}
