/*
 * Binds the edit-profile screen's views from an inflated layout into fields of the target activity
 * and sends clicks on ten views to the activity's single onViewClicked handler. The constructor
 * looks up each view by id and casts the ones stored in typed fields. It also keeps its own
 * reference to every click target, so that unbind can later detach the listeners. unbind clears
 * the activity's fields and these references, and it can succeed only once because a second call
 * throws. Lookups go through ButterKnife's Utils, whose description strings name the field or
 * method in the error raised when a required view is absent.
 */
package cn.pritenix.uinew.main.profile;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.CustomItemView1;
import cn.pritenix.common.view.CustomItemView2;
import cn.pritenix.common.view.RoundImageView;

public class EditProfileActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; unbind sets it to null and treats that null as the
   * marker that bindings were already cleared.
   */
  private EditProfileActivity target;

  /**
   * Each view* field holds a click target found in the constructor, kept only so unbind can remove
   * its listener, including btn_left, btn_right, vg_avatar and tv_update_avatar, which have no
   * field in the activity.
   */
  private View viewCivAccount;

  private View viewCivGender;

  private View viewCivBirthDate;

  private View viewCivHeight;

  private View viewCivWeight;

  private View viewCivRegion;

  private View viewBtnLeft;

  private View viewBtnRight;

  private View viewVgAvatar;

  private View viewTvUpdateAvatar;

  /**
   * Must run on the UI thread with source as the root to search; any id missing from source makes
   * the lookup throw here, so the activity never holds a half-bound set of fields.
   */
  @UiThread
  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundImageView.class);
    target.dftAvatar = Utils.findRequiredView(source, R.id.dft_avatar, "field 'dftAvatar'");
    target.civName = Utils.findRequiredViewAsType(source, R.id.civ_name, "field 'civName'", CustomItemView2.class);
    // A view that is both a field and a click target is found once as a plain View, then castView
    // checks its type for the field while the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.civ_account, "field 'civAccount' and method 'onViewClicked'");
    target.civAccount = Utils.castView(view, R.id.civ_account, "field 'civAccount'", CustomItemView1.class);
    viewCivAccount = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick; every
    // listener forwards the clicked view, so onViewClicked has to tell them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_gender, "field 'civGender' and method 'onViewClicked'");
    target.civGender = Utils.castView(view, R.id.civ_gender, "field 'civGender'", CustomItemView1.class);
    viewCivGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_birth_date, "field 'civBirthDate' and method 'onViewClicked'");
    target.civBirthDate = Utils.castView(view, R.id.civ_birth_date, "field 'civBirthDate'", CustomItemView1.class);
    viewCivBirthDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_height, "field 'civHeight' and method 'onViewClicked'");
    target.civHeight = Utils.castView(view, R.id.civ_height, "field 'civHeight'", CustomItemView1.class);
    viewCivHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_weight, "field 'civWeight' and method 'onViewClicked'");
    target.civWeight = Utils.castView(view, R.id.civ_weight, "field 'civWeight'", CustomItemView1.class);
    viewCivWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_region, "field 'civRegion' and method 'onViewClicked'");
    target.civRegion = Utils.castView(view, R.id.civ_region, "field 'civRegion'", CustomItemView1.class);
    viewCivRegion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vgRegion and civAthlete are bound as fields only and get no listener, so unbind just nulls
    // them.
    target.vgRegion = Utils.findRequiredView(source, R.id.vg_region, "field 'vgRegion'");
    target.civAthlete = Utils.findRequiredViewAsType(source, R.id.civ_athlete, "field 'civAthlete'", CustomItemView1.class);
    // From here on the views are click targets only; the activity never sees them as fields, and
    // only this binding holds them.
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onViewClicked'");
    viewBtnLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id is taken from the cn.pritenix.life R class rather than cn.pritenix.app.R. It
    // must still resolve to a view inside source.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_right, "method 'onViewClicked'");
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_avatar, "method 'onViewClicked'");
    viewVgAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_avatar, "method 'onViewClicked'");
    viewTvUpdateAvatar = view;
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
    EditProfileActivity target = this.target;
    // A repeated unbind fails here before anything is touched, because the first call already
    // nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.dftAvatar = null;
    target.civName = null;
    target.civAccount = null;
    target.civGender = null;
    target.civBirthDate = null;
    target.civHeight = null;
    target.civWeight = null;
    target.civRegion = null;
    target.vgRegion = null;
    target.civAthlete = null;

    viewCivAccount.setOnClickListener(null);
    viewCivAccount = null;
    viewCivGender.setOnClickListener(null);
    viewCivGender = null;
    viewCivBirthDate.setOnClickListener(null);
    viewCivBirthDate = null;
    viewCivHeight.setOnClickListener(null);
    viewCivHeight = null;
    viewCivWeight.setOnClickListener(null);
    viewCivWeight = null;
    viewCivRegion.setOnClickListener(null);
    viewCivRegion = null;
    viewBtnLeft.setOnClickListener(null);
    viewBtnLeft = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewVgAvatar.setOnClickListener(null);
    viewVgAvatar = null;
    viewTvUpdateAvatar.setOnClickListener(null);
    viewTvUpdateAvatar = null;
  }
}
