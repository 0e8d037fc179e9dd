package cn.pritenix.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.life.R;
import cn.pritenix.uinew.main.home.selection.CustomSlider;

public final class FragmentUserWeightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CustomTitleView title;

  @NonNull
  public final CustomSlider slider;

  @NonNull
  public final FontsTextView titleText;

  @NonNull
  public final FontsTextView unitKg;

  @NonNull
  public final FontsTextView unitLb;

  @NonNull
  public final FontsTextView unitSt;

  @NonNull
  public final FontsTextView value;

  /**
   * Private, so instances come only from bind; every field is final and assigned once.
   */
  private FragmentUserWeightBinding(@NonNull LinearLayout root, @NonNull CustomTitleView title,
      @NonNull CustomSlider slider, @NonNull FontsTextView titleText, @NonNull FontsTextView unitKg,
      @NonNull FontsTextView unitLb, @NonNull FontsTextView unitSt, @NonNull FontsTextView value) {
    this.root = root;
    this.title = title;
    this.slider = slider;
    this.titleText = titleText;
    this.unitKg = unitKg;
    this.unitLb = unitLb;
    this.unitSt = unitSt;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentUserWeightBinding bind(@NonNull View view) {
    // Lives outside the labeled block so that, after a break, it still holds the ID of the lookup
    // that returned null.
    int id;
    // Each null check breaks out of this block, skipping the return. For example, if tv_unit_lb is
    // missing, tv_unit_st and tv_value are never looked up and the exception names tv_unit_lb.
    missingId: {
      // The title ID comes from cn.pritenix.life.R, while the others come from
      // cn.pritenix.app.R.ViewId. All seven must exist in this layout.
      id = R.id.ctv_title;
      CustomTitleView title = ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      id = cn.pritenix.app.R.ViewId.sld_value;
      CustomSlider slider = ViewBindings.findChildViewById(view, id);
      if (slider == null) {
        break missingId;
      }

      id = cn.pritenix.app.R.ViewId.tv_title_1;
      FontsTextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = cn.pritenix.app.R.ViewId.tv_unit_kg;
      FontsTextView unitKg = ViewBindings.findChildViewById(view, id);
      if (unitKg == null) {
        break missingId;
      }

      id = cn.pritenix.app.R.ViewId.tv_unit_lb;
      FontsTextView unitLb = ViewBindings.findChildViewById(view, id);
      if (unitLb == null) {
        break missingId;
      }

      id = cn.pritenix.app.R.ViewId.tv_unit_st;
      FontsTextView unitSt = ViewBindings.findChildViewById(view, id);
      if (unitSt == null) {
        break missingId;
      }

      id = cn.pritenix.app.R.ViewId.tv_value;
      FontsTextView value = ViewBindings.findChildViewById(view, id);
      if (value == null) {
        break missingId;
      }

      // Runs only once all seven lookups have succeeded; the cast throws a ClassCastException if
      // the passed view is not a LinearLayout.
      return new FragmentUserWeightBinding((LinearLayout) view, title, slider, titleText, unitKg,
          unitLb, unitSt, value);
    }
    // Turns the numeric ID into its full resource name so the message identifies which view is
    // missing.
    String missingId = view.getResources().getResourceName(id);
    // Missing views surface as an exception instead of a null return, so callers never receive a
    // partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
