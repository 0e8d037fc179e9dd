/*
 * Fills TimeSelectBox1's title and wheel fields and routes clicks on the save button to
 * onViewClicked. unbind clears the fields and removes the listener.
 */
package cn.pritenix.common.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.common.view.wheelview.WheelView;
import cn.pritenix.life.R;

public class TimeSelectBox1_ViewBinding implements Unbinder {
  private TimeSelectBox1 target;

  private View viewBtnSave;

  @UiThread
  public TimeSelectBox1_ViewBinding(TimeSelectBox1 target, View source) {
    this.target = target;

    View view;
    // The title and the save button use cn.pritenix.life.R, while the wheel ids come from
    // cn.pritenix.app.R, matching the ids in TimeSelectBox1.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.wheelView1 = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.wv_values1, "field 'wheelView1'", WheelView.class);
    target.wheelView2 = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.wv_values2, "field 'wheelView2'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    viewBtnSave = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so a double tap saves once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeSelectBox1 target = this.target;
    // A second unbind() fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.wheelView1 = null;
    target.wheelView2 = null;

    // Detaching the listener stops the button from calling back into the alert after unbind.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
