/*
 * Binds a layout whose root is a FrameLayout, exposing only that root view through the ViewBinding
 * getRoot method.
 */
package cn.pritenix.app.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AcitivtyRecapBoxBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
