/*
 * Connects ReminderActivity to its layout by filling the list view and the add button. Taps on the
 * add button go to onBtnAddReminder and taps on the left navigation button go to onNavBack. The
 * constructor stores both clicked views so that unbind can remove their listeners before the
 * references are dropped. unbind works once per binding and then throws on a second call.
 */
package cn.pritenix.uices.main.profile.remind;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class ReminderActivity_ViewBinding implements Unbinder {
  private ReminderActivity target;

  private View viewAddReminder;

  private View viewNavBack;

  @UiThread
  public ReminderActivity_ViewBinding(final ReminderActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.ViewId.list_view, "field 'mListView'", ListView.class);
    // The add button is fetched untyped once so that it can be both cast into mBtnAddReminder and
    // given its click listener.
    view = Utils.findRequiredView(source, R.ViewId.btn_add_reminder, "field 'mBtnAddReminder' and method 'onBtnAddReminder'");
    target.mBtnAddReminder = Utils.castView(view, R.ViewId.btn_add_reminder, "field 'mBtnAddReminder'", Button.class);
    viewAddReminder = view;
    // Debouncing drops rapid repeat taps, so a double tap does not open AddRemindActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnAddReminder(v);
      }
    });
    // The back button comes from the cn.pritenix.life.R ids and is bound for its click only.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onNavBack'");
    viewNavBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReminderActivity target = this.target;
    // A null target means unbind has already run, so the method throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mBtnAddReminder = null;

    // Removing the listeners stops later taps from reaching an activity whose bound fields have
    // been cleared.
    viewAddReminder.setOnClickListener(null);
    viewAddReminder = null;
    viewNavBack.setOnClickListener(null);
    viewNavBack = null;
  }
}
