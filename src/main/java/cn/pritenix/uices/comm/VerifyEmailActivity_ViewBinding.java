/*
 * Fills the view fields of VerifyEmailActivity from its inflated layout and routes clicks on
 * btn_had_verify and ibtn_left to onBtnHadVerify and onBtnNavBack through debouncing listeners;
 * unbind reverses this and can run only once.
 */
package cn.pritenix.uices.comm;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

/**
 * Wires the page's text fields, the verify button field and both click handlers. findRequiredView
 * throws if any of these ids is missing from the inflated layout.
 */
public class VerifyEmailActivity_ViewBinding implements Unbinder {
  private VerifyEmailActivity target;

  /**
   * Kept only so unbind can detach the click listener; navBackView serves the same purpose.
   */
  private View btnHadVerifyView;

  private View navBackView;

  @UiThread
  public VerifyEmailActivity_ViewBinding(final VerifyEmailActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_had_verify, "field 'mBtnHadVerify' and method 'onBtnHadVerify'");
    target.mBtnHadVerify = Utils.castView(view, R.id.btn_had_verify, "field 'mBtnHadVerify'", FontsTextView.class);
    btnHadVerifyView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely after one already handled,
    // so a rapid double tap does not start two verify queries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnHadVerify(v);
      }
    });
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    // ibtn_left comes from the cn.pritenix.life R class, not cn.pritenix.app, and construction
    // throws if the inflated layout lacks it.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onBtnNavBack'");
    navBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnNavBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyEmailActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mTvHint = null;
    target.mBtnHadVerify = null;
    target.mTvTip = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listeners.
    btnHadVerifyView.setOnClickListener(null);
    btnHadVerifyView = null;
    navBackView.setOnClickListener(null);
    navBackView = null;
  }
}
