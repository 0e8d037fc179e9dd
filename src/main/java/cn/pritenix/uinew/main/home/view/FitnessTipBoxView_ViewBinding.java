/*
 * Binds FitnessTipBoxView's title, body, logo and close button on top of the base home-box
 * binding. Close-button clicks are routed to onViewClicked through a DebouncingOnClickListener, so
 * quick repeated taps are dropped. view5 keeps a reference to the close button so that unbind can
 * remove the listener before dropping it; the target fields are cleared before the base binding
 * unbinds.
 */
package cn.pritenix.uinew.main.home.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.life.R;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout_ViewBinding;

public class FitnessTipBoxView_ViewBinding extends BaseHomeBoxLayout_ViewBinding {
  private FitnessTipBoxView target;

  private View view5;

  @UiThread
  public FitnessTipBoxView_ViewBinding(final FitnessTipBoxView target, View source) {
    super(target, source);

    this.target = target;

    // Here R is cn.pritenix.life.R and is used only for tvTitle. The other ids are qualified
    // with cn.pritenix.app.R.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.recapFTV, "field 'tvTitle'", FontsTextView.class);
    target.tvBody = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_discover, "field 'tvBody'", FontsTextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.partyIV, "field 'ivLogo'", ImageView.class);
    // findRequiredView returns a plain View, so the same object serves as both the vCross field
    // and the click source.
    view5 = Utils.findRequiredView(source, cn.pritenix.app.R.id.btn_cross, "field 'vCross' and method 'onViewClicked'");
    target.vCross = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FitnessTipBoxView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvBody = null;
    target.ivLogo = null;
    target.vCross = null;

    // Removing the listener stops a late click from calling onViewClicked on a released target.
    view5.setOnClickListener(null);
    view5 = null;

    super.unbind();
  }
}
