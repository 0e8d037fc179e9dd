/*
 * Binds SportHistoryActivity's list view and back button from the given root view, and sends the
 * button's debounced clicks to onViewClicked. unbind clears the field and detaches the listener,
 * and may run only once per binding.
 */
package cn.pritenix.uices.main.home.sport;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.ExListViewScrollDone;

public class SportHistoryActivity_ViewBinding implements Unbinder {
  private SportHistoryActivity target;

  private View backButtonView;

  @UiThread
  public SportHistoryActivity_ViewBinding(SportHistoryActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ExListViewScrollDone.class);
    View view;
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
    backButtonView = view;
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
    SportHistoryActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    // The listener captures the activity, so detaching it stops the button from keeping the
    // activity reachable.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
