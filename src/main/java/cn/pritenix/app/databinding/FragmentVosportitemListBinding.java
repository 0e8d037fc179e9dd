/*
 * Implements ViewBinding for a RecyclerView root; getRoot returns the stored root field, and no
 * child views are bound.
 */
package cn.pritenix.app.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentVosportitemListBinding implements ViewBinding {
  @NonNull
  private RecyclerView root;

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return root;
  }
}
