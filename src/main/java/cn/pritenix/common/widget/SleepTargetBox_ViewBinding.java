/*
 * Binds the title and wheel fields of SleepTargetBox and routes save-button clicks to
 * target.onViewClicked. The save button gets no field on the target, so it is kept here only so
 * unbind can detach its listener.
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

public class SleepTargetBox_ViewBinding implements Unbinder {
  private SleepTargetBox target;

  private View saveView;

  @UiThread
  public SleepTargetBox_ViewBinding(SleepTargetBox target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The wheel id comes from cn.pritenix.app, while the title and save ids come from
    // cn.pritenix.life.
    target.wheelViewValue = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.wv, "field 'wheelViewValue'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    saveView = view;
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
    SleepTargetBox target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.wheelViewValue = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
