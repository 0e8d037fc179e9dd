/*
 * Connects a WeekDaySelectionDialog to its layout. It fills the left label and recycler view
 * fields and wires the right label's clicks, debounced, to onBtnRightLabel. Only the right label's
 * view is kept, because it is the only one given a listener that unbind must remove.
 */
package cn.pritenix.common.widget.weekday;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class WeekDaySelectionDialog_ViewBinding implements Unbinder {
  private WeekDaySelectionDialog target;

  private View rightLabelView;

  @UiThread
  public WeekDaySelectionDialog_ViewBinding(final WeekDaySelectionDialog target, View source) {
    this.target = target;

    target.mBtnLeftLabel = Utils.findRequiredViewAsType(source, R.id.btn_left_label, "field 'mBtnLeftLabel'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // The right label is looked up only for its click handler. No dialog field holds it, so no
    // castView step follows.
    view = Utils.findRequiredView(source, R.id.btn_right_label, "method 'onBtnRightLabel'");
    rightLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnRightLabel(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekDaySelectionDialog target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLeftLabel = null;
    target.mRecyclerView = null;

    rightLabelView.setOnClickListener(null);
    rightLabelView = null;
  }
}
