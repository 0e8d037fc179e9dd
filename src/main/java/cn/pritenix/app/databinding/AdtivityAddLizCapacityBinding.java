/*
 * Exposes a LinearLayout as the root view that the ViewBinding contract requires, and getRoot
 * returns the stored field unchanged.
 */
package cn.pritenix.app.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AdtivityAddLizCapacityBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
