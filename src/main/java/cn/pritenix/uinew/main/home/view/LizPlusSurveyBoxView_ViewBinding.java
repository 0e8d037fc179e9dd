/*
 * Extends the base home-card binding. The base constructor binds its own fields first, then the
 * four views of LizPlusSurveyBoxView are looked up by id. unbind clears these four and then hands
 * off to the base unbind.
 */
package cn.pritenix.uinew.main.home.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.life.R;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout_ViewBinding;

public class LizPlusSurveyBoxView_ViewBinding extends BaseHomeBoxLayout_ViewBinding {
  private LizPlusSurveyBoxView target;

  @UiThread
  public LizPlusSurveyBoxView_ViewBinding(LizPlusSurveyBoxView target, View source) {
    super(target, source);

    this.target = target;

    // R here is the life resource class, so the three other ids are written with the app class
    // spelled out.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.recapFTV, "field 'tvTitle'", FontsTextView.class);
    target.tvBody = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.ViewId.tv_discover, "field 'tvBody'", FontsTextView.class);
    target.ivLogo = Utils.findRequiredView(source, cn.pritenix.app.R.ViewId.partyIV, "field 'ivLogo'");
    target.vCross = Utils.findRequiredView(source, cn.pritenix.app.R.ViewId.btn_cross, "field 'vCross'");
  }

  @Override
  public void unbind() {
    LizPlusSurveyBoxView target = this.target;
    // Checked before super.unbind, so a second call throws without reaching the base.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvBody = null;
    target.ivLogo = null;
    target.vCross = null;

    super.unbind();
  }
}
