/*
 * Binds a layout whose root is a RelativeLayout, exposing only that root view through the
 * ViewBinding getRoot method.
 */
package cn.pritenix.app.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityCesRegionBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
