/*
 * Implements ViewBinding for a CustomCardView root; getRoot returns the stored root field, and no
 * child views are bound.
 */
package cn.pritenix.app.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.pritenix.common.view.CustomCardView;

public final class LayoutActivityBreakDownBinding implements ViewBinding {
  @NonNull
  private CustomCardView root;

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return root;
  }
}
