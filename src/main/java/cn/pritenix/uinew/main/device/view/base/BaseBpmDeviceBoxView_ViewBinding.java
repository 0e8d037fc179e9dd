/*
 * Binds the blood pressure box's two user nicknames and portraits onto a BaseBpmDeviceBoxView.
 * This adds to the base box bindings, which the superclass constructor makes first. unbind clears
 * these four fields and then lets the base binding release its own.
 */
package cn.pritenix.uinew.main.device.view.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.RoundImageView;
import cn.pritenix.uinew.main.base.BaseDeviceBoxLayout_ViewBinding;

public class BaseBpmDeviceBoxView_ViewBinding extends BaseDeviceBoxLayout_ViewBinding {
  private BaseBpmDeviceBoxView target;

  @UiThread
  public BaseBpmDeviceBoxView_ViewBinding(BaseBpmDeviceBoxView target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.tvNickA = Utils.findRequiredViewAsType(source, R.id.tv_nick_a, "field 'tvNickA'", TextView.class);
    target.imageA = Utils.findRequiredViewAsType(source, R.id.iv_portrait_a, "field 'imageA'", RoundImageView.class);
    target.tvNickB = Utils.findRequiredViewAsType(source, R.id.tv_nick_b, "field 'tvNickB'", TextView.class);
    target.imageB = Utils.findRequiredViewAsType(source, R.id.iv_portrait_b, "field 'imageB'", RoundImageView.class);
  }

  @Override
  public void unbind() {
    BaseBpmDeviceBoxView target = this.target;
    // A second call throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNickA = null;
    target.imageA = null;
    target.tvNickB = null;
    target.imageB = null;

    super.unbind();
  }
}
