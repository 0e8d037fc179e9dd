/*
 * Wires InfoActivity's layout to its fields and click handlers. The constructor looks up each view
 * id under the given root, stores typed references on the activity, and attaches click listeners
 * that forward to onBtnChangeBackground or onViewClicked. unbind undoes this: it clears the
 * activity's fields and detaches every listener the constructor attached. The constructor must run
 * once the views exist under source, and unbind may run only once after that.
 */
package cn.pritenix.uices.main.profile.info;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.RoundImageView;

public class InfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity the bindings write into. unbind sets it to null, and that is how a second unbind call
   * is detected.
   */
  private InfoActivity target;

  /**
   * Each of these view fields keeps one clickable view so unbind can remove its listener. This
   * includes views the activity itself holds no field for.
   */
  private View viewIvBg;

  private View viewRivHead;

  private View viewBtnRight;

  private View viewLlEmail;

  private View viewIbtnLeft;

  private View viewLlBirthday;

  private View viewLlHeight;

  private View viewLlSex;

  private View viewLlNick;

  private View viewLlPhone;

  private View viewIbtnCamera;

  private View viewLlWeight;

  /**
   * findRequiredView and castView throw when an id is missing under source or has the wrong view
   * type. The quoted description names the field or method in that exception message, so a layout
   * change that drops or retypes any of these ids fails here, at bind time.
   */
  @UiThread
  public InfoActivity_ViewBinding(final InfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_bg, "field '_iv_bg' and method 'onBtnChangeBackground'");
    target._iv_bg = Utils.castView(view, R.id.iv_bg, "field '_iv_bg'", ImageView.class);
    viewIvBg = view;
    // DebouncingOnClickListener drops taps that arrive while an earlier debounced click is still
    // pending, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnChangeBackground(v);
      }
    });
    // Most clickable views share onViewClicked, which receives the tapped view and so has to tell
    // them apart by its id.
    view = Utils.findRequiredView(source, R.id.riv_head, "field '_riv_head' and method 'onViewClicked'");
    target._riv_head = Utils.castView(view, R.id.riv_head, "field '_riv_head'", RoundImageView.class);
    viewRivHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These text views are only looked up and typed. They get no listener, so unbind only nulls
    // them.
    target._tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field '_tv_nick'", TextView.class);
    target._tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field '_tv_sex'", TextView.class);
    target._tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field '_tv_email'", TextView.class);
    target._tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field '_tv_phone'", TextView.class);
    target._tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field '_tv_birthday'", TextView.class);
    target._tv_height = Utils.findRequiredViewAsType(source, R.id.tv_height, "field '_tv_height'", TextView.class);
    target._tv_height_unit = Utils.findRequiredViewAsType(source, R.id.tv_height_unit, "field '_tv_height_unit'", TextView.class);
    target._tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field '_tv_weight'", TextView.class);
    target._tv_weight_unit = Utils.findRequiredViewAsType(source, R.id.tv_weight_unit, "field '_tv_weight_unit'", TextView.class);
    target._tv_head_tip = Utils.findRequiredViewAsType(source, R.id.tv_head_tip, "field '_tv_head_tip'", TextView.class);
    // btn_right and ibtn_left come from cn.pritenix.life.R rather than the app R used for the
    // other ids. onViewClicked must compare against these same constants.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_right, "field 'mBtnSave' and method 'onViewClicked'");
    target.mBtnSave = Utils.castView(view, cn.pritenix.life.R.id.btn_right, "field 'mBtnSave'", Button.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_email, "field 'mWrapperEmail' and method 'onViewClicked'");
    target.mWrapperEmail = Utils.castView(view, R.id.ll_email, "field 'mWrapperEmail'", ViewGroup.class);
    viewLlEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'mWrapperPhone' and method 'onViewClicked'");
    target.mWrapperPhone = Utils.castView(view, R.id.ll_phone, "field 'mWrapperPhone'", ViewGroup.class);
    viewLlPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mArrowEmail is kept as a plain View with no cast, so a view of any type with this id is
    // accepted.
    target.mArrowEmail = Utils.findRequiredView(source, R.id.arrow_email, "field 'mArrowEmail'");
    // The back button and the rows below are bound for their click only. The activity keeps no
    // field for them, so viewIbtnLeft and the fields like it are the only references unbind can
    // use to detach their listeners.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
    viewIbtnLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_camera, "method 'onViewClicked'");
    viewIbtnCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nick, "method 'onViewClicked'");
    viewLlNick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onViewClicked'");
    viewLlSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onViewClicked'");
    viewLlBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_height, "method 'onViewClicked'");
    viewLlHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weight, "method 'onViewClicked'");
    viewLlWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls the activity's view fields first, then detaches and drops each listener, so neither the
   * views nor the listeners keep the activity reachable after the screen is gone. A subclass that
   * overrides this must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    InfoActivity target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._iv_bg = null;
    target._riv_head = null;
    target._tv_nick = null;
    target._tv_sex = null;
    target._tv_email = null;
    target._tv_phone = null;
    target._tv_birthday = null;
    target._tv_height = null;
    target._tv_height_unit = null;
    target._tv_weight = null;
    target._tv_weight_unit = null;
    target._tv_head_tip = null;
    target.mBtnSave = null;
    target.mWrapperEmail = null;
    target.mWrapperPhone = null;
    target.mArrowEmail = null;

    viewIvBg.setOnClickListener(null);
    viewIvBg = null;
    viewRivHead.setOnClickListener(null);
    viewRivHead = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewLlEmail.setOnClickListener(null);
    viewLlEmail = null;
    viewLlPhone.setOnClickListener(null);
    viewLlPhone = null;
    viewIbtnLeft.setOnClickListener(null);
    viewIbtnLeft = null;
    viewIbtnCamera.setOnClickListener(null);
    viewIbtnCamera = null;
    viewLlNick.setOnClickListener(null);
    viewLlNick = null;
    viewLlSex.setOnClickListener(null);
    viewLlSex = null;
    viewLlBirthday.setOnClickListener(null);
    viewLlBirthday = null;
    viewLlHeight.setOnClickListener(null);
    viewLlHeight = null;
    viewLlWeight.setOnClickListener(null);
    viewLlWeight = null;
  }
}
