/*
 * ViewBinding for a layout whose root is a FontsRadioButtonBox; getRoot returns that stored root,
 * and no child views are exposed.
 */
package cn.pritenix.app.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.pritenix.common.fonts.FontsRadioButtonBox;

public final class ViewBlueRadioButtonBinding implements ViewBinding {
  @NonNull
  private FontsRadioButtonBox rootView;

  @Override
  @NonNull
  public FontsRadioButtonBox getRoot() {
    return rootView;
  }
}
