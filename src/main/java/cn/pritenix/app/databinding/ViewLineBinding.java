/*
 * ViewBinding for a layout rooted in a plain View; getRoot returns that stored view, exposing no
 * children.
 */
package cn.pritenix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewLineBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
