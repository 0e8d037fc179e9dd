/*
 * Binds a layout whose root is a FrameLayout holding an IndicatorView, a FrameLayout and a
 * ViewPager, each found by id. inflate builds R.layout.activity_liz_plus_banner and passes the
 * root to bind, which checks the three children in order and throws a NullPointerException naming
 * the first missing id. The root is exposed twice, through getRoot and through the container
 * field.
 */
package cn.pritenix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.pritenix.app.R;

import com.zhpan.indicator.IndicatorView;

public final class ActivityLizPlusBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IndicatorView indicatorView;

  /**
   * Same object as rootView: bind takes it from the root itself rather than by id, so it can never
   * be reported missing.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout vgBack;

  @NonNull
  public final ViewPager viewPager;

  private ActivityLizPlusBannerBinding(@NonNull FrameLayout rootView,
      @NonNull IndicatorView indicatorView, @NonNull FrameLayout container,
      @NonNull FrameLayout vgBack, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.indicatorView = indicatorView;
    this.container = container;
    this.vgBack = vgBack;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLizPlusBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLizPlusBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params; addView below attaches the
    // root when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_liz_plus_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLizPlusBannerBinding bind(@NonNull View rootView) {
    int id;
    // On any failed lookup the break skips the constructor while id still holds the id being
    // searched, for example viewPager when only that view is absent.
    missingId: {
      id = R.ViewId.indicatorView;
      IndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      // Cast here, before the remaining lookups, so a root of another type fails with
      // ClassCastException even when vgBack or viewPager is also missing.
      FrameLayout container = (FrameLayout) rootView;

      id = R.ViewId.vgBack;
      FrameLayout vgBack = ViewBindings.findChildViewById(rootView, id);
      if (vgBack == null) {
        break missingId;
      }

      id = R.ViewId.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityLizPlusBannerBinding((FrameLayout) rootView, indicatorView, container,
          vgBack, viewPager);
    }
    // getResourceName turns the failing id into the package:type/entry name placed in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
