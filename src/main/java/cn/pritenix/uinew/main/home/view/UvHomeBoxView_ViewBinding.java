/*
 * Connects the UV card's two text fields and its measure area to the inflated view, and sends
 * debounced clicks on that area to onViewClicked. unbind clears those fields and the listener
 * before letting the base binding clean up. Because target is nulled on the first call, a second
 * unbind throws.
 */
package cn.pritenix.uinew.main.home.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout_ViewBinding;

public class UvHomeBoxView_ViewBinding extends BaseHomeBoxLayout_ViewBinding {

  private UvHomeBoxView target;
  private View measureView;

  @UiThread
  public UvHomeBoxView_ViewBinding(final UvHomeBoxView target, View source) {
    super(target, source);
    this.target = target;
    target.tvUvValue = Utils
        .findRequiredViewAsType(source, R.id.tv_uv_value, "field 'tvUvValue'", FontsTextView.class);
    target.tvUvTip = Utils
        .findRequiredViewAsType(source, R.id.tv_uv_tip, "field 'tvUvTip'", FontsTextView.class);
    // The measure view is kept in this binding so unbind can detach its listener later.
    measureView = Utils.findRequiredView(source, R.id.vg_measure, "method 'onViewClicked'");
    measureView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UvHomeBoxView target = this.target;
    // A null target means unbind already ran once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvUvValue = null;
    target.tvUvTip = null;

    measureView.setOnClickListener(null);
    measureView = null;

    super.unbind();
  }
}
