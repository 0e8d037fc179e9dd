/*
 * Connects SetupProfileActivity to its inflated layout. The constructor finds each required view
 * by id, assigns the four widget fields on the activity, and attaches debounced click listeners to
 * three views that all forward to onViewClicked. unbind undoes all of this and may run only once.
 */
package cn.pritenix.uinew.account;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsEditText;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.RoundImageView;

public class SetupProfileActivity_ViewBinding implements Unbinder {

  /**
   * This field is null after unbind, which is how a second unbind call is detected.
   */
  private SetupProfileActivity activity;

  private View ibtnLeftView;
  private View btnRightView;
  private View vgAvatarView;

  @UiThread
  public SetupProfileActivity_ViewBinding(final SetupProfileActivity target, View source) {
    this.activity = target;

    // The find helpers throw if a view id is missing or has the wrong type, so a layout change
    // breaks binding right away rather than leaving a null field.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundImageView.class);
    target.tvCamera = Utils.findRequiredViewAsType(source, R.id.tv_camera, "field 'tvCamera'", FontsTextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", FontsEditText.class);
    target.rgGender = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'rgGender'", RadioGroup.class);

    ibtnLeftView = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
    // The debouncing listener drops rapid repeat clicks, so a double tap cannot submit twice or
    // open the menu twice.
    ibtnLeftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    btnRightView = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_right, "method 'onViewClicked'");
    btnRightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    vgAvatarView = Utils.findRequiredView(source, R.id.vg_avatar, "method 'onViewClicked'");
    vgAvatarView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SetupProfileActivity target = this.activity;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    target.ivAvatar = null;
    target.tvCamera = null;
    target.etName = null;
    target.rgGender = null;

    // The listeners are cleared so the views stop holding the activity through the anonymous
    // classes.
    ibtnLeftView.setOnClickListener(null);
    ibtnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    vgAvatarView.setOnClickListener(null);
    vgAvatarView = null;
  }
}
