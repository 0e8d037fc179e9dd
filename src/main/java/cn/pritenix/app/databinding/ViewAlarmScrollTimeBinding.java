/*
 * ViewBinding for a layout whose root is a ConstraintLayout; getRoot returns that stored root, and
 * no child views are exposed.
 */
package cn.pritenix.app.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewAlarmScrollTimeBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
