/*
 * Adds a debounced click handler for LizPlusBannerBoxView's close button on top of the base
 * home-box binding; no view fields are set, only the click route to onViewClicked. unbind removes
 * the listener, drops the button reference and then lets the base binding clean up; a second
 * unbind throws IllegalStateException.
 */
package cn.pritenix.uinew.main.home.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout_ViewBinding;

public class LizPlusBannerBoxView_ViewBinding extends BaseHomeBoxLayout_ViewBinding {
  private LizPlusBannerBoxView target;

  private View view5;

  @UiThread
  public LizPlusBannerBoxView_ViewBinding(final LizPlusBannerBoxView target, View source) {
    super(target, source);

    this.target = target;

    view5 = Utils.findRequiredView(source, R.id.btn_cross, "method 'onViewClicked'");
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view5.setOnClickListener(null);
    view5 = null;

    super.unbind();
  }
}
