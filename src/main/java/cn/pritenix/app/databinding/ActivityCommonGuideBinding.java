/*
 * Binding whose getRoot returns the RelativeLayout held in rootView; it stores no child view
 * fields.
 */
package cn.pritenix.app.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityCommonGuideBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
