/*
 * Binds DeviceCardView's name text and logo image by id from source and fails if either is missing
 * or has another type. On unbind it nulls both fields, and a second unbind throws
 * IllegalStateException.
 */
package cn.pritenix.common.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

public class DeviceCardView_ViewBinding implements Unbinder {
  private DeviceCardView target;

  @UiThread
  public DeviceCardView_ViewBinding(DeviceCardView target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'mTextView'", FontsTextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.logoView, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mImageView = null;
  }
}
