/*
 * Implements ViewBinding for a FrameLayout root; getRoot returns the stored root field, with no
 * child views bound.
 */
package cn.pritenix.app.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemLizPlusBeveragesBinding implements ViewBinding {
  @NonNull
  private FrameLayout root;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }
}
