/*
 * Connects IntroActivity's gender selector, three text views and save button to views under the
 * root, and sends clicks on the save button and the birthday, height and weight rows to
 * onViewClicked. Every lookup uses findRequiredView, so a missing id fails at bind time. unbind
 * nulls the fields, clears the four listeners and rejects a second call.
 */
package cn.pritenix.uices.account.intro;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.uices.account.intro.view.GenderSelectView;

public class IntroActivity_ViewBinding implements Unbinder {
  private IntroActivity target;

  private View saveView;
  private View birthdayView;
  private View heightView;
  private View weightView;

  @UiThread
  public IntroActivity_ViewBinding(final IntroActivity target, View source) {
    this.target = target;

    View view;
    target.mGsvSex = Utils.findRequiredViewAsType(source, R.id.gsv_sex, "field 'mGsvSex'", GenderSelectView.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
    // The save button is both a field and a click target, so it is fetched once and then cast. Its
    // id comes from cn.pritenix.life.R, the same id IntroActivity checks in onViewClicked.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_right, "field 'mBtnSave' and method 'onViewClicked'");
    target.mBtnSave = Utils.castView(view, cn.pritenix.life.R.id.btn_right, "field 'mBtnSave'", Button.class);
    saveView = view;
    // The debouncing listener drops repeat taps that arrive before the first has been handled, so
    // one tap on save triggers only one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The birthday, height and weight rows are kept only in this class so their listeners can be
    // cleared in unbind; the activity never holds them.
    view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onViewClicked'");
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_height, "method 'onViewClicked'");
    heightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weight, "method 'onViewClicked'");
    weightView = view;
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
    IntroActivity target = this.target;
    // Nulling target right after this check makes a second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGsvSex = null;
    target.mTvBirthday = null;
    target.mTvHeight = null;
    target.mTvWeight = null;
    target.mBtnSave = null;

    // The anonymous listeners capture the final target, so removing them stops the views from
    // keeping the activity reachable.
    saveView.setOnClickListener(null);
    saveView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    heightView.setOnClickListener(null);
    heightView = null;
    weightView.setOnClickListener(null);
    weightView = null;
  }
}
