/*
 * Connects SleepHistoryBoxActivity to its layout with Butter Knife. It fills the title and
 * recycler view fields and routes the back button to onNavBack. unbind clears these fields and
 * removes the listener, and it can succeed only once.
 */
package cn.pritenix.uinew.main.chart.watch;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.life.R;

public class SleepHistoryBoxActivity_ViewBinding implements Unbinder {
  private SleepHistoryBoxActivity target;

  private View ibtnLeftView;

  @UiThread
  public SleepHistoryBoxActivity_ViewBinding(final SleepHistoryBoxActivity target, View source) {
    this.target = target;

    View view;
    target.ctvTitle = Utils.findRequiredViewAsType(source, R.id.ctv_title, "field 'ctvTitle'", CustomTitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The back button has no field. Its View is kept only so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.ibtn_left, "method 'onNavBack'");
    ibtnLeftView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled.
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
    SleepHistoryBoxActivity target = this.target;
    // target is cleared by the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctvTitle = null;
    target.recyclerView = null;

    ibtnLeftView.setOnClickListener(null);
    ibtnLeftView = null;
  }
}
