/*
 * Binds a PermissionDialogFragment's title and content text views and wires its yes and no buttons
 * to onViewClicked. It keeps both button views so that unbind can remove their listeners and clear
 * every reference it set.
 */
package cn.pritenix.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.life.R;

public class PermissionDialogFragment_ViewBinding implements Unbinder {
  private PermissionDialogFragment target;

  private View btnYes;

  private View btnNo;

  @UiThread
  public PermissionDialogFragment_ViewBinding(final PermissionDialogFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type; this id comes
    // from a different R class than the ids below.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", FontsTextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_content, "field 'tvContent'", FontsTextView.class);
    View view;
    view = Utils.findRequiredView(source, cn.pritenix.app.R.id.btn_yes, "method 'onViewClicked'");
    btnYes = view;
    // Both buttons call the same handler, which tells them apart by the clicked view, and the
    // debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, cn.pritenix.app.R.id.btn_no, "method 'onViewClicked'");
    btnNo = view;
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
    PermissionDialogFragment target = this.target;
    // Nulling target first makes a second unbind fail here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;

    btnYes.setOnClickListener(null);
    btnYes = null;
    btnNo.setOnClickListener(null);
    btnNo = null;
  }
}
