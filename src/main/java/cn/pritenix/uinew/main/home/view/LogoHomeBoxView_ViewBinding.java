/*
 * Connects LogoHomeBoxView to its inflated layout. It looks up tvDiscover and routes debounced
 * clicks on the cross button to onViewClicked. unbind undoes this before the base binding clears
 * its own part.
 */
package cn.pritenix.uinew.main.home.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout_ViewBinding;

public class LogoHomeBoxView_ViewBinding extends BaseHomeBoxLayout_ViewBinding {
  private LogoHomeBoxView target;

  private View btnCross;

  @UiThread
  public LogoHomeBoxView_ViewBinding(final LogoHomeBoxView target, View source) {
    super(target, source);

    this.target = target;

    target.tvDiscover = Utils.findRequiredViewAsType(source, R.id.tv_discover, "field 'tvDiscover'", FontsTextView.class);
    // findRequiredView throws if the cross button is absent, and the message names the bound
    // method.
    View view = Utils.findRequiredView(source, R.id.btn_cross, "method 'onViewClicked'");
    btnCross = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LogoHomeBoxView target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of silently
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDiscover = null;

    btnCross.setOnClickListener(null);
    btnCross = null;

    super.unbind();
  }
}
