/*
 * Binding whose root is a HaHaView, returned unchanged by getRoot; it keeps no child view
 * references.
 */
package cn.pritenix.app.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.pritenix.common.view.HaHaView;

public final class ActivityHaHaBinding implements ViewBinding {
  @NonNull
  private HaHaView rootView;

  @Override
  @NonNull
  public HaHaView getRoot() {
    return rootView;
  }
}
