/*
 * Connects TimingC06SecActivity to its layout. It assigns the three tip TextViews and routes back
 * and next button clicks to onViewClicked, keeping both buttons so unbind can remove their
 * listeners.
 */
package cn.pritenix.uices.main.device.time;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class TimingC06SecActivity_ViewBinding implements Unbinder {
  private TimingC06SecActivity target;

  private View view2131296562;

  private View view2131296971;

  @UiThread
  public TimingC06SecActivity_ViewBinding(final TimingC06SecActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent from the layout or is not a TextView, so a layout
    // mismatch surfaces as soon as the activity opens.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tv2h = Utils.findRequiredViewAsType(source, R.id.tv_2h, "field 'tv2h'", TextView.class);
    target.tv4h = Utils.findRequiredViewAsType(source, R.id.tv_4h, "field 'tv4h'", TextView.class);
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
    view2131296971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_next comes from cn.pritenix.life.R while the TextView ids come from the imported
    // cn.pritenix.app.R; onViewClicked matches it against the same life id.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_next, "method 'onViewClicked'");
    view2131296562 = view;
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
    TimingC06SecActivity target = this.target;
    // Fails on a second call; afterward the activity's fields are null and the buttons no longer
    // hold a listener referring to it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
    target.tv2h = null;
    target.tv4h = null;

    view2131296971.setOnClickListener(null);
    view2131296971 = null;
    view2131296562.setOnClickListener(null);
    view2131296562 = null;
  }
}
