/*
 * Finds five of KtWechatSportActivity's views with required type checks, and wires the back button
 * to onBack and the save button to onSaveClick through debouncing listeners. unbind nulls those
 * fields, detaches both listeners, and throws if called a second time.
 */
package cn.pritenix.uices.main.profile.setting.wechatsport;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class KtWechatSportActivity_ViewBinding implements Unbinder {
  private KtWechatSportActivity target;

  private View backView;

  private View saveView;

  @UiThread
  public KtWechatSportActivity_ViewBinding(final KtWechatSportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.mTipView = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'mTipView'", TextView.class);
    target.mWrapperQR = Utils.findRequiredViewAsType(source, R.id.wrapperQR, "field 'mWrapperQR'", FrameLayout.class);
    target.mQRView = Utils.findRequiredViewAsType(source, R.id.imgQR, "field 'mQRView'", ImageView.class);
    target.mQRLogoView = Utils.findRequiredViewAsType(source, R.id.imgQRLogo, "field 'mQRLogoView'", ImageView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mMainLayout'", ScrollView.class);
    // The back id comes from the cn.pritenix.life R class and is kept only in backView for
    // unbinding.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // Like the back button, btnSave is kept only in saveView, not on the activity.
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onSaveClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KtWechatSportActivity target = this.target;
    // target is nulled right after this check, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipView = null;
    target.mWrapperQR = null;
    target.mQRView = null;
    target.mQRLogoView = null;
    target.mMainLayout = null;

    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
