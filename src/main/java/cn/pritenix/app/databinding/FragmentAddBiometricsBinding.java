/*
 * Keeps a LinearLayout root and hands it back from getRoot, the only method this ViewBinding class
 * defines.
 */
package cn.pritenix.app.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentAddBiometricsBinding implements ViewBinding {
  @NonNull
  private LinearLayout root;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
