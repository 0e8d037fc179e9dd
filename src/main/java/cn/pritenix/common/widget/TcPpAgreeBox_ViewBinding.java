/*
 * Fills TcPpAgreeBox's four view fields and routes clicks on the agree button and the two link
 * texts to onViewClicked. unbind clears the fields and removes those listeners.
 */
package cn.pritenix.common.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class TcPpAgreeBox_ViewBinding implements Unbinder {
  private TcPpAgreeBox target;

  private View viewBtnAgree;

  private View viewTvTc;

  private View viewTvPp;

  @UiThread
  public TcPpAgreeBox_ViewBinding(TcPpAgreeBox target, View source) {
    this.target = target;

    View view;
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.cbTc = Utils.findRequiredViewAsType(source, R.id.cb_tc, "field 'cbTc'", CheckBox.class);
    target.cbPp = Utils.findRequiredViewAsType(source, R.id.cb_pp, "field 'cbPp'", CheckBox.class);
    // The agree button is both a field and a click target, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btnAgree' and method 'onViewClicked'");
    target.btnAgree = Utils.castView(view, R.id.btn_agree, "field 'btnAgree'", TextView.class);
    // Kept so unbind can detach the listener later.
    viewBtnAgree = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so a double tap on agree runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The link texts have no fields and are only looked up to attach click handlers.
    view = Utils.findRequiredView(source, R.id.tv_tc, "method 'onViewClicked'");
    viewTvTc = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    TcPpAgreeBox target = this.target;
    // A second unbind() fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAgree = null;
    target.cbTc = null;
    target.cbPp = null;
    target.btnAgree = null;

    // Removing the listeners keeps the views from still calling into the dialog after unbind.
    viewBtnAgree.setOnClickListener(null);
    viewBtnAgree = null;
    viewTvTc.setOnClickListener(null);
    viewTvTc = null;
    viewTvPp.setOnClickListener(null);
    viewTvPp = null;
  }
}
