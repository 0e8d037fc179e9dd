/*
 * Finds the share fragment's eight views by id and assigns them to its fields, each through a
 * required-view helper that fails if the id is missing or the type is wrong. No click listeners
 * are set, so unbind only nulls the fields and marks the binding as used, and it can run once.
 */
package cn.pritenix.uices.main.home.sporthiit.hiit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class HiitShareFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which marks this binding as already cleared.
   */
  private HiitShareFragment target;

  @UiThread
  public HiitShareFragment_ViewBinding(HiitShareFragment target, View source) {
    this.target = target;

    target.vShareRoot = Utils.findRequiredView(source, R.id.v_share_root, "field 'vShareRoot'");
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvTrain = Utils.findRequiredViewAsType(source, R.id.tv_train, "field 'tvTrain'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HiitShareFragment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vShareRoot = null;
    target.ivBackground = null;
    target.ivHead = null;
    target.tvNick = null;
    target.tvTime = null;
    target.tvTotal = null;
    target.tvTrain = null;
    target.tvCount = null;
  }
}
