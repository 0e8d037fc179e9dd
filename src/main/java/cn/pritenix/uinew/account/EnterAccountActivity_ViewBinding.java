/*
 * Wires EnterAccountActivity's annotated fields to views found under the given root view. It
 * routes clicks on five views to onViewClicked through ButterKnife's DebouncingOnClickListener.
 * Those five views are kept in fields so that unbind can remove their listeners. Construction is
 * marked for the UI thread. A second call to unbind throws, because the first call clears target.
 */
package cn.pritenix.uinew.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Space;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsEditText;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomBoxLayout;

public class EnterAccountActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check at the start of unbind relies on that.
   */
  private EnterAccountActivity target;

  private View viewBtnGoogleS;

  private View viewBtnWeChatS;

  private View viewIbtnLeft;

  private View viewBtnRight;

  private View viewVgCard;

  @UiThread
  public EnterAccountActivity_ViewBinding(final EnterAccountActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has the wrong type. The
    // quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvTitle'", FontsTextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", FontsEditText.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", FontsTextView.class);
    // Found as a plain View first, so one reference can fill the field after castView and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.btn_google_s, "field 'btnGoogleS' and method 'onViewClicked'");
    target.btnGoogleS = Utils.castView(view, R.id.btn_google_s, "field 'btnGoogleS'", CustomBoxLayout.class);
    viewBtnGoogleS = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_we_chat_s, "field 'btnWeChatS' and method 'onViewClicked'");
    target.btnWeChatS = Utils.castView(view, R.id.btn_we_chat_s, "field 'btnWeChatS'", CustomBoxLayout.class);
    viewBtnWeChatS = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vSpace = Utils.findRequiredViewAsType(source, R.id.v_space, "field 'vSpace'", Space.class);
    // Typed as a plain View, so no cast is needed for this field.
    target.vgTcPp = Utils.findRequiredView(source, R.id.vg_tcpp, "field 'vgTcPp'");
    target.cbTcPp = Utils.findRequiredViewAsType(source, R.id.cb_tcpp, "field 'cbTcPp'", CheckBox.class);
    target.tvTcPp = Utils.findRequiredViewAsType(source, R.id.tv_tcpp, "field 'tvTcPp'", FontsTextView.class);
    target.tvTcPpLink = Utils.findRequiredViewAsType(source, R.id.tv_tcpp_link, "field 'tvTcPpLink'", FontsTextView.class);
    // The back and submit views come from the cn.pritenix.life R class. They are only wired for
    // clicks and have no field in the activity.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
    viewIbtnLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_right, "method 'onViewClicked'");
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_card, "method 'onViewClicked'");
    viewVgCard = view;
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
    // Copying target to a local lets this.target be cleared before the fields are nulled, so any
    // later call fails at the check below.
    EnterAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etAccount = null;
    target.tvRegion = null;
    target.btnGoogleS = null;
    target.btnWeChatS = null;
    target.vSpace = null;
    target.vgTcPp = null;
    target.cbTcPp = null;
    target.tvTcPp = null;
    target.tvTcPpLink = null;

    // Each listener captures target, so removing it stops the views from keeping the activity
    // reachable.
    viewBtnGoogleS.setOnClickListener(null);
    viewBtnGoogleS = null;
    viewBtnWeChatS.setOnClickListener(null);
    viewBtnWeChatS = null;
    viewIbtnLeft.setOnClickListener(null);
    viewIbtnLeft = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewVgCard.setOnClickListener(null);
    viewVgCard = null;
  }
}
