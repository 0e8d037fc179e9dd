package cn.pritenix.uices.comm;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

/**
 * Wires the verify button field and both click handlers. findRequiredView throws if either id is
 * missing from the inflated layout.
 */
public class VerifyEmailActivity_ViewBinding implements Unbinder {
  private VerifyEmailActivity target;

  private View btnHadVerifyView;

  private View navBackView;

  @UiThread
  public VerifyEmailActivity_ViewBinding(final VerifyEmailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_had_verify, "field 'mBtnHadVerify' and method 'onBtnHadVerify'");
    target.mBtnHadVerify = Utils.castView(view, R.id.btn_had_verify, "field 'mBtnHadVerify'", FontsTextView.class);
    btnHadVerifyView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not send two verify
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnHadVerify(v);
      }
    });
    // This id comes from another package's R class, yet it must still exist in the layout bound
    // here.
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
    // Unbinding twice throws. The target is cleared first so that a second call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnHadVerify = null;

    // Removing the listeners stops the views from keeping the activity reachable.
    btnHadVerifyView.setOnClickListener(null);
    btnHadVerifyView = null;
    navBackView.setOnClickListener(null);
    navBackView = null;
  }
}
