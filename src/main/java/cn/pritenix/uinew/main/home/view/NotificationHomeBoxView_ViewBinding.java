/*
 * Connects NotificationHomeBoxView to its layout by filling its title, body and image fields. A
 * debounced click listener on the cross button calls onViewClicked. unbind releases these and
 * hands off to the base binding.
 */
package cn.pritenix.uinew.main.home.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.life.R;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout_ViewBinding;

public class NotificationHomeBoxView_ViewBinding extends BaseHomeBoxLayout_ViewBinding {
  private NotificationHomeBoxView target;

  private View btnCross;

  @UiThread
  public NotificationHomeBoxView_ViewBinding(final NotificationHomeBoxView target, View source) {
    super(target, source);

    this.target = target;

    // recapFTV resolves through the imported cn.pritenix.life.R, and the remaining ids use
    // cn.pritenix.app.R explicitly.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.recapFTV, "field 'tvTitle'", FontsTextView.class);
    target.tvBody = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_discover, "field 'tvBody'", FontsTextView.class);
    target.ivLogo = Utils.findRequiredView(source, cn.pritenix.app.R.id.partyIV, "field 'ivLogo'");
    View view = Utils.findRequiredView(source, cn.pritenix.app.R.id.btn_cross, "method 'onViewClicked'");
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
    NotificationHomeBoxView target = this.target;
    // A repeated unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvBody = null;
    target.ivLogo = null;

    btnCross.setOnClickListener(null);
    btnCross = null;

    super.unbind();
  }
}
