/*
 * Implements ViewBinding for a ConstraintLayout root; getRoot returns the stored root field, and
 * no child views are bound here.
 */
package cn.pritenix.app.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemBottleLizMsgBoxBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout root;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
