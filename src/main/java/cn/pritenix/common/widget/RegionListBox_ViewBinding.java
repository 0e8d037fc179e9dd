/*
 * Wires a RegionListBox to its inflated layout. The constructor fills the target's title, wheel
 * and save-button fields and routes save clicks to target.onViewClicked, and unbind clears them.
 * The title and save ids come from the cn.pritenix.life R class and the wheel id from
 * cn.pritenix.app, so the source view must contain all three.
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

public class RegionListBox_ViewBinding implements Unbinder {
  private RegionListBox target;

  private View saveView;

  @UiThread
  public RegionListBox_ViewBinding(RegionListBox target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.wheelViewValue = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.wv, "field 'wheelViewValue'", WheelView.class);
    // One required lookup serves both the tvSave field and the click listener, and it throws if
    // btn_save is absent.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.btn_save, "field 'tvSave'", TextView.class);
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
    RegionListBox target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.wheelViewValue = null;
    target.tvSave = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
