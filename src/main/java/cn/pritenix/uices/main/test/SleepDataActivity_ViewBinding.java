/*
 * Finds the sleep-data screen's list, loading layout and title inside a root view, stores them in
 * the activity's fields, and wires the clear button to the activity's no-argument onClick. The
 * one-argument constructor uses the window's decor view as that root, so the content view must
 * already be set. unbind undoes each step and may run once only: it nulls the fields, detaches the
 * listener and throws on a second call.
 */
package cn.pritenix.uices.main.test;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.LoadingLayout;

public class SleepDataActivity_ViewBinding implements Unbinder {
  private SleepDataActivity target;

  private View view2131296516;

  @UiThread
  public SleepDataActivity_ViewBinding(SleepDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SleepDataActivity_ViewBinding(final SleepDataActivity target, View source) {
    this.target = target;

    View view;
    target.rvSleepData = Utils.findRequiredViewAsType(source, R.id.rv_sleep_data, "field 'rvSleepData'", RecyclerView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LoadingLayout.class);
    // The title id comes from cn.pritenix.life.R, not from the app R used for the other views.
    target.tvTitle = Utils.findRequiredViewAsType(source, cn.pritenix.life.R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onClick'");
    view2131296516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSleepData = null;
    target.llLoading = null;
    target.tvTitle = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    view2131296516.setOnClickListener(null);
    view2131296516 = null;
  }
}
