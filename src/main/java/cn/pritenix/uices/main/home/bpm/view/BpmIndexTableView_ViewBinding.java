/*
 * Connects BpmIndexTableView's TextView fields to views in an inflated hierarchy and releases them
 * again. The constructor looks up each field's id under source and assigns the result straight
 * into the target's package-visible fields. unbind may be called only once: it forgets the target
 * and then nulls each of those fields.
 */
package cn.pritenix.uices.main.home.bpm.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class BpmIndexTableView_ViewBinding implements Unbinder {
  /**
   * Holds the view whose fields were filled; it becomes null once unbind runs, which marks the
   * bindings as cleared.
   */
  private BpmIndexTableView target;

  @UiThread
  public BpmIndexTableView_ViewBinding(BpmIndexTableView target, View source) {
    this.target = target;

    target.tvHighTable = Utils.findRequiredViewAsType(source, R.ViewId.tv_high_table, "field 'tvHighTable'", TextView.class);
    target.tvLowTable = Utils.findRequiredViewAsType(source, R.ViewId.tv_low_table, "field 'tvLowTable'", TextView.class);
    target.tvHigh120 = Utils.findRequiredViewAsType(source, R.ViewId.tv_high_120, "field 'tvHigh120'", TextView.class);
    target.tvLow80 = Utils.findRequiredViewAsType(source, R.ViewId.tv_low_80, "field 'tvLow80'", TextView.class);
    target.tvHigh130 = Utils.findRequiredViewAsType(source, R.ViewId.tv_high_130, "field 'tvHigh130'", TextView.class);
    target.tvLow85 = Utils.findRequiredViewAsType(source, R.ViewId.tv_low_85, "field 'tvLow85'", TextView.class);
    target.tvHigh130139 = Utils.findRequiredViewAsType(source, R.ViewId.tv_high_130_139, "field 'tvHigh130139'", TextView.class);
    target.tvLow8589 = Utils.findRequiredViewAsType(source, R.ViewId.tv_low_85_89, "field 'tvLow8589'", TextView.class);
    target.tvHigh140159 = Utils.findRequiredViewAsType(source, R.ViewId.tv_high_140_159, "field 'tvHigh140159'", TextView.class);
    target.tvLow9099 = Utils.findRequiredViewAsType(source, R.ViewId.tv_low_90_99, "field 'tvLow9099'", TextView.class);
    target.tvHigh160179 = Utils.findRequiredViewAsType(source, R.ViewId.tv_high_160_179, "field 'tvHigh160179'", TextView.class);
    target.tvLow100109 = Utils.findRequiredViewAsType(source, R.ViewId.tv_low_100_109, "field 'tvLow100109'", TextView.class);
    target.tvHigh180 = Utils.findRequiredViewAsType(source, R.ViewId.tv_high_180, "field 'tvHigh180'", TextView.class);
    target.tvLow110 = Utils.findRequiredViewAsType(source, R.ViewId.tv_low_110, "field 'tvLow110'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BpmIndexTableView target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // view.
    this.target = null;

    // Nulling every field releases the view's references to its child TextViews.
    target.tvHighTable = null;
    target.tvLowTable = null;
    target.tvHigh120 = null;
    target.tvLow80 = null;
    target.tvHigh130 = null;
    target.tvLow85 = null;
    target.tvHigh130139 = null;
    target.tvLow8589 = null;
    target.tvHigh140159 = null;
    target.tvLow9099 = null;
    target.tvHigh160179 = null;
    target.tvLow100109 = null;
    target.tvHigh180 = null;
    target.tvLow110 = null;
  }
}
