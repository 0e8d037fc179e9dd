/*
 * ViewBinding for a layout whose root is a GuideView; getRoot returns that stored root, and no
 * child views are exposed.
 */
package cn.pritenix.app.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.pritenix.uices.welcome.view.GuideView;

public final class ViewGuideStubBinding implements ViewBinding {
  @NonNull
  private GuideView rootView;

  @Override
  @NonNull
  public GuideView getRoot() {
    return rootView;
  }
}
