/*
 * Implements ViewBinding for a CardView root; getRoot returns the stored root field, and no child
 * views are bound.
 */
package cn.pritenix.app.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class IncludeActivityProgressStepBinding implements ViewBinding {
  @NonNull
  private CardView root;

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }
}
