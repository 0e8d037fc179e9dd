/*
 * Wraps an inflated layout whose root is a LinearLayout and exposes ten required child views of
 * four types as public final fields. Both inflate overloads inflate
 * R.layout.activity_health_setting and then hand the root to bind, which is also the entry point
 * for a view inflated elsewhere. bind looks each child up by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Because the private constructor is
 * called only from bind after every lookup succeeded, none of the child fields of a returned
 * binding is null.
 */
package cn.pritenix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomFontTextView;
import cn.pritenix.common.view.CustomTitleView;

public final class ActivityHealthSettingBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout after all lookups succeed; a root of any other
   * type makes bind throw ClassCastException instead of returning.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public child field is set once by the constructor and is non-null, since bind only
   * returns after its lookup returned a view.
   */
  @NonNull
  public final CustomFontTextView btnActivate;

  @NonNull
  public final CustomFontTextView btnInstall;

  @NonNull
  public final CustomFontTextView btnManage;

  @NonNull
  public final CustomTitleView ctvTitle;

  @NonNull
  public final FontsTextView tvErrorTip;

  @NonNull
  public final FontsTextView tvExportTitle;

  @NonNull
  public final FontsTextView tvLinkUpGf;

  @NonNull
  public final LinearLayout vgActivate;

  @NonNull
  public final LinearLayout vgActivated;

  @NonNull
  public final LinearLayout vgNotInstalled;

  /**
   * Called only from bind, which has already null-checked every argument; it copies them into the
   * final fields without further checks.
   */
  private ActivityHealthSettingBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView btnActivate, @NonNull CustomFontTextView btnInstall,
      @NonNull CustomFontTextView btnManage, @NonNull CustomTitleView ctvTitle,
      @NonNull FontsTextView tvErrorTip, @NonNull FontsTextView tvExportTitle,
      @NonNull FontsTextView tvLinkUpGf, @NonNull LinearLayout vgActivate,
      @NonNull LinearLayout vgActivated, @NonNull LinearLayout vgNotInstalled) {
    this.rootView = rootView;
    this.btnActivate = btnActivate;
    this.btnInstall = btnInstall;
    this.btnManage = btnManage;
    this.ctvTitle = ctvTitle;
    this.tvErrorTip = tvErrorTip;
    this.tvExportTitle = tvExportTitle;
    this.tvLinkUpGf = tvLinkUpGf;
    this.vgActivate = vgActivate;
    this.vgActivated = vgActivated;
    this.vgNotInstalled = vgNotInstalled;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealthSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is built without a parent's layout params and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater only uses parent to build layout params;
    // attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.activity_health_setting, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthSettingBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error path after it,
    // skipping the constructor; id is set before every lookup so it names the view being searched
    // when the jump happens.
    missingId: {
      // Lookups run in field order, so if both btn_activate and btn_manage are missing, only
      // btn_activate is reported.
      id = R.ViewId.btn_activate;
      CustomFontTextView btnActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.ViewId.btn_install;
      CustomFontTextView btnInstall = ViewBindings.findChildViewById(rootView, id);
      if (btnInstall == null) {
        break missingId;
      }

      id = R.ViewId.btn_manage;
      CustomFontTextView btnManage = ViewBindings.findChildViewById(rootView, id);
      if (btnManage == null) {
        break missingId;
      }

      // This id comes from the cn.pritenix.life R class, so the layout must use that resource
      // name.
      id = cn.pritenix.life.R.id.ctv_title;
      CustomTitleView ctvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ctvTitle == null) {
        break missingId;
      }

      id = R.ViewId.tv_error_tip;
      FontsTextView tvErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTip == null) {
        break missingId;
      }

      id = R.ViewId.tv_export_title;
      FontsTextView tvExportTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExportTitle == null) {
        break missingId;
      }

      id = R.ViewId.tv_link_up_gf;
      FontsTextView tvLinkUpGf = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkUpGf == null) {
        break missingId;
      }

      id = R.ViewId.vg_activate;
      LinearLayout vgActivate = ViewBindings.findChildViewById(rootView, id);
      if (vgActivate == null) {
        break missingId;
      }

      id = R.ViewId.vg_activated;
      LinearLayout vgActivated = ViewBindings.findChildViewById(rootView, id);
      if (vgActivated == null) {
        break missingId;
      }

      id = R.ViewId.vg_not_installed;
      LinearLayout vgNotInstalled = ViewBindings.findChildViewById(rootView, id);
      if (vgNotInstalled == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null.
      return new ActivityHealthSettingBinding((LinearLayout) rootView, btnActivate, btnInstall,
          btnManage, ctvTitle, tvErrorTip, tvExportTitle, tvLinkUpGf, vgActivate, vgActivated,
          vgNotInstalled);
    }
    // Turns the failing id into its full resource name in package:type/entry form, so a missing
    // btn_install lookup puts that entry name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
