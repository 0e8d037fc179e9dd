/*
 * Copies the dialog's five layout views into its fields when ButterKnife.bind runs, and clears
 * them again on unbind.
 */
package cn.pritenix.common.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

import com.github.ybq.android.spinkit.SpinKitView;

public class SyncDataDialog_ViewBinding implements Unbinder {
  private SyncDataDialog target;

  @UiThread
  public SyncDataDialog_ViewBinding(SyncDataDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.skvProgress = Utils.findRequiredViewAsType(source, R.id.skv_progress, "field 'skvProgress'", SpinKitView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SyncDataDialog target = this.target;
    // A second unbind() fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to the views.
    target.tvProgress = null;
    target.skvProgress = null;
    target.llProgress = null;
    target.tvSuccess = null;
    target.tvError = null;
  }
}
