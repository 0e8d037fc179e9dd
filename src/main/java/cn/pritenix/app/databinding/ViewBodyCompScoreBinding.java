/*
 * ViewBinding for a layout whose root is a CustomCardView; getRoot returns that stored root, and
 * no child views are exposed.
 */
package cn.pritenix.app.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.pritenix.common.view.CustomCardView;

public final class ViewBodyCompScoreBinding implements ViewBinding {
  @NonNull
  private CustomCardView rootView;

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }
}
