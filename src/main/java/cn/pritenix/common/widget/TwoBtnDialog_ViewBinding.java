/*
 * Wires TwoBtnDialog's views. It finds the title and content text views, then finds both buttons,
 * casts them to Button for the dialog's fields and attaches a debouncing click listener that
 * forwards to onViewClicked. The close button gets a listener only. Its own references to the
 * three clickable views let unbind detach their listeners after the dialog's fields are nulled,
 * and unbind works once.
 */
package cn.pritenix.common.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.life.R;

public class TwoBtnDialog_ViewBinding implements Unbinder {
  private TwoBtnDialog target;

  private View _btn_positive;

  private View _btn_negative;

  private View _btn_close;

  @UiThread
  public TwoBtnDialog_ViewBinding(final TwoBtnDialog target, View source) {
    this.target = target;

    target._tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field '_tv_title'", TextView.class);
    target._tv_content = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_content, "field '_tv_content'", TextView.class);
    View view;
    // The view is found first and cast separately because it fills a field and also receives a
    // listener. The description names both uses, so a missing id reports both.
    view = Utils.findRequiredView(source, cn.pritenix.app.R.id.btn_positive, "field '_btn_positive' and method 'onViewClicked'");
    target._btn_positive = Utils.castView(view, cn.pritenix.app.R.id.btn_positive, "field '_btn_positive'", Button.class);
    _btn_positive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, cn.pritenix.app.R.id.btn_negative, "field '_btn_negative' and method 'onViewClicked'");
    target._btn_negative = Utils.castView(view, cn.pritenix.app.R.id.btn_negative, "field '_btn_negative'", Button.class);
    _btn_negative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The close button has no field in the dialog and is held only in _btn_close for unbind.
    view = Utils.findRequiredView(source, cn.pritenix.app.R.id.btn_close, "method 'onViewClicked'");
    _btn_close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoBtnDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above instead of clearing the
    // views twice.
    this.target = null;

    target._tv_title = null;
    target._tv_content = null;
    target._btn_positive = null;
    target._btn_negative = null;

    // Listeners are cleared on the binding's own references, since the dialog's button fields were
    // nulled just above.
    _btn_positive.setOnClickListener(null);
    _btn_positive = null;
    _btn_negative.setOnClickListener(null);
    _btn_negative = null;
    _btn_close.setOnClickListener(null);
    _btn_close = null;
  }
}
