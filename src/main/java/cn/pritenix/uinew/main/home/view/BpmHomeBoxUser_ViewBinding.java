/*
 * Binds the twelve views of a BpmHomeBoxUser panel by id from source into its fields, and sets all
 * twelve back to null on unbind. The first nine lookups also check the view's type; the last three
 * are plain Views. Binding and unbinding each happen once per instance.
 */
package cn.pritenix.uinew.main.home.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.LevelTipView;
import cn.pritenix.common.view.RoundImageView;

public class BpmHomeBoxUser_ViewBinding implements Unbinder {
  private BpmHomeBoxUser target;

  @UiThread
  public BpmHomeBoxUser_ViewBinding(BpmHomeBoxUser target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the error
    // message names the field.
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", RoundImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", FontsTextView.class);
    target.tvSys = Utils.findRequiredViewAsType(source, R.id.tv_sys, "field 'tvSys'", FontsTextView.class);
    target.tvDia = Utils.findRequiredViewAsType(source, R.id.tv_dia, "field 'tvDia'", FontsTextView.class);
    target.tvLevelBlood = Utils.findRequiredViewAsType(source, R.id.ltv_blood, "field 'tvLevelBlood'", LevelTipView.class);
    target.tvHeart = Utils.findRequiredViewAsType(source, R.id.tv_heart, "field 'tvHeart'", FontsTextView.class);
    target.tvLevelHeart = Utils.findRequiredViewAsType(source, R.id.ltv_heart, "field 'tvLevelHeart'", LevelTipView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", FontsTextView.class);
    target.tvTimeFake = Utils.findRequiredViewAsType(source, R.id.tv_time_fake, "field 'tvTimeFake'", FontsTextView.class);
    // The card, empty view and content group are bound as plain View with no type check.
    target.vgCard = Utils.findRequiredView(source, R.id.vg_card_user, "field 'vgCard'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view_user, "field 'emptyView'");
    target.vgContent = Utils.findRequiredView(source, R.id.vg_content_user, "field 'vgContent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BpmHomeBoxUser target = this.target;
    // A second unbind throws, because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target reference is cleared before the fields, so this binding marks itself spent even
    // though the fields are reset afterwards.
    this.target = null;

    target.ivPortrait = null;
    target.tvNick = null;
    target.tvSys = null;
    target.tvDia = null;
    target.tvLevelBlood = null;
    target.tvHeart = null;
    target.tvLevelHeart = null;
    target.tvTime = null;
    target.tvTimeFake = null;
    target.vgCard = null;
    target.emptyView = null;
    target.vgContent = null;
  }
}
