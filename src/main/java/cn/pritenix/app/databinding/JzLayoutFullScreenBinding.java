/*
 * Implements ViewBinding for a RelativeLayout root; getRoot returns the stored root field, and no
 * child views are bound.
 */
package cn.pritenix.app.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class JzLayoutFullScreenBinding implements ViewBinding {
  @NonNull
  private RelativeLayout root;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }
}
