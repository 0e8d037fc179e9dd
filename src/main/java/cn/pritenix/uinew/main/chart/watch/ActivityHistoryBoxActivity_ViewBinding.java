/*
 * Connects ActivityHistoryBoxActivity to its layout with Butter Knife. The constructor fills the
 * recyclerView field and routes the back button's click to onNavBack. unbind undoes both and can
 * run only once. A missing required view makes the Utils lookups throw.
 */
package cn.pritenix.uinew.main.chart.watch;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class ActivityHistoryBoxActivity_ViewBinding implements Unbinder {
  private ActivityHistoryBoxActivity target;

  private View ibtnLeftView;

  @UiThread
  public ActivityHistoryBoxActivity_ViewBinding(final ActivityHistoryBoxActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onNavBack'");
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
    ActivityHistoryBoxActivity target = this.target;
    // target is cleared by the first unbind, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Clearing the listener drops the anonymous class's reference to the activity.
    ibtnLeftView.setOnClickListener(null);
    ibtnLeftView = null;
  }
}
