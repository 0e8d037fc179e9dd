/*
 * Wraps an inflated banner layout with a FrameLayout root, giving typed access to its button,
 * background image, two text views and button container. The static bind method looks up each
 * child by ID in a fixed order and calls the private constructor only when all five are found.
 * Otherwise it throws, naming the first ID that was not found.
 */
package cn.pritenix.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomFontTextView;

public final class PageItemLizPlusBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomFontTextView btnNext;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final FontsTextView tvText1;

  @NonNull
  public final FontsTextView tvText2;

  @NonNull
  public final LinearLayout vgButton;

  private PageItemLizPlusBannerBinding(@NonNull FrameLayout rootView,
      @NonNull CustomFontTextView btnNext, @NonNull ImageView ivBackground,
      @NonNull FontsTextView tvText1, @NonNull FontsTextView tvText2,
      @NonNull LinearLayout vgButton) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivBackground = ivBackground;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
    this.vgButton = vgButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageItemLizPlusBannerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the ID that failed. For example, a missing ivBackground leaves id at
    // R.ViewId.ivBackground, and the btnNext already found is discarded.
    missingId: {
      id = R.ViewId.btnNext;
      CustomFontTextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.ViewId.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      // The tvText1 and tvText2 IDs come from the cn.pritenix.life R class rather than this app's
      // R, so that module's resources must define them.
      id = cn.pritenix.life.R.id.tvText1;
      FontsTextView tvText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvText1 == null) {
        break missingId;
      }

      id = cn.pritenix.life.R.id.tvText2;
      FontsTextView tvText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvText2 == null) {
        break missingId;
      }

      id = R.ViewId.vgButton;
      LinearLayout vgButton = ViewBindings.findChildViewById(rootView, id);
      if (vgButton == null) {
        break missingId;
      }

      // The cast requires the passed root to be a FrameLayout, or it fails here after every lookup
      // has succeeded.
      return new PageItemLizPlusBannerBinding((FrameLayout) rootView, btnNext, ivBackground,
          tvText1, tvText2, vgButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
