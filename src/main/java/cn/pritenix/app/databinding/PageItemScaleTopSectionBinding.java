/*
 * ViewBinding for a CardView-rooted layout; getRoot returns the stored root view, and no child
 * views are exposed.
 */
package cn.pritenix.app.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class PageItemScaleTopSectionBinding implements ViewBinding {
  @NonNull
  private CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
