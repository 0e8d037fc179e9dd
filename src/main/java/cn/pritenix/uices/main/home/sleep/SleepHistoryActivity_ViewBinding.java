/*
 * Connects SleepHistoryActivity to its layout for ButterKnife. The constructor finds the list view
 * and the back button in the source view, and it routes back-button clicks to onViewClicked
 * through a debouncing listener. unbind releases both of them so the activity's views can be
 * dropped.
 */
package cn.pritenix.uices.main.home.sleep;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.ExListViewScrollDone;

public class SleepHistoryActivity_ViewBinding implements Unbinder {
  private SleepHistoryActivity target;

  private View ibtnLeft;

  @UiThread
  public SleepHistoryActivity_ViewBinding(final SleepHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ExListViewScrollDone.class);
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
    ibtnLeft = view;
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
    SleepHistoryActivity target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    // The listener is removed because it holds the activity.
    ibtnLeft.setOnClickListener(null);
    ibtnLeft = null;
  }
}
