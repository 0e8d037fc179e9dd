/*
 * Routes clicks on the two link texts and on the agree and disagree buttons to
 * TcPpAgreeCnBox.onViewClicked. unbind removes those listeners again. There are no view fields to
 * fill.
 */
package cn.pritenix.common.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class TcPpAgreeCnBox_ViewBinding implements Unbinder {
  private TcPpAgreeCnBox target;

  private View viewTvTc;

  private View viewTvPp;

  private View viewBtnAgree;

  private View viewBtnDisagree;

  @UiThread
  public TcPpAgreeCnBox_ViewBinding(TcPpAgreeCnBox target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the quoted text names the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_tc, "method 'onViewClicked'");
    // Kept so unbind can remove the listener later.
    viewTvTc = view;
    // DebouncingOnClickListener filters out rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pp, "method 'onViewClicked'");
    viewTvPp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "method 'onViewClicked'");
    viewBtnAgree = view;
    // A fast double tap cannot report agree twice through this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_disagree, "method 'onViewClicked'");
    viewBtnDisagree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // With no fields to clear on the target, this method needs no local copy of it; a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching every listener stops the views from calling back into the alert after unbind.
    viewTvTc.setOnClickListener(null);
    viewTvTc = null;
    viewTvPp.setOnClickListener(null);
    viewTvPp = null;
    viewBtnAgree.setOnClickListener(null);
    viewBtnAgree = null;
    viewBtnDisagree.setOnClickListener(null);
    viewBtnDisagree = null;
  }
}
