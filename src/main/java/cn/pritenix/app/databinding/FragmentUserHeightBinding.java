/*
 * Holds typed references to the children of a LinearLayout-rooted layout: a CustomTitleView, a
 * CustomSlider and four FontsTextView labels. The static bind method looks up each child by
 * resource ID in a fixed order and hands all six to the private constructor together with the
 * root. The first ID that cannot be found ends the lookups, and bind throws a NullPointerException
 * naming that ID's resource. getRoot returns the view that was passed to bind.
 */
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

public final class FragmentUserHeightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CustomTitleView title;

  @NonNull
  public final CustomSlider slider;

  @NonNull
  public final FontsTextView titleText;

  @NonNull
  public final FontsTextView unitCm;

  @NonNull
  public final FontsTextView unitFt;

  @NonNull
  public final FontsTextView value;

  /**
   * Private, so bind is the only way to build an instance; every field is final and is set once
   * here.
   */
  private FragmentUserHeightBinding(@NonNull LinearLayout root, @NonNull CustomTitleView title,
      @NonNull CustomSlider slider, @NonNull FontsTextView titleText, @NonNull FontsTextView unitCm,
      @NonNull FontsTextView unitFt, @NonNull FontsTextView value) {
    this.root = root;
    this.title = title;
    this.slider = slider;
    this.titleText = titleText;
    this.unitCm = unitCm;
    this.unitFt = unitFt;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentUserHeightBinding bind(@NonNull View view) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // A null from any lookup breaks out of this block, skipping the return and reaching the
    // exception below. For example, if sld_value is absent, the four lookups after it never run.
    missingId: {
      // The title ID comes from cn.pritenix.life.R, while the others come from
      // cn.pritenix.app.R.ViewId. Every one of them must resolve inside this view.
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

      id = cn.pritenix.app.R.ViewId.tv_unit_cm;
      FontsTextView unitCm = ViewBindings.findChildViewById(view, id);
      if (unitCm == null) {
        break missingId;
      }

      id = cn.pritenix.app.R.ViewId.tv_unit_ft;
      FontsTextView unitFt = ViewBindings.findChildViewById(view, id);
      if (unitFt == null) {
        break missingId;
      }

      id = cn.pritenix.app.R.ViewId.tv_value;
      FontsTextView value = ViewBindings.findChildViewById(view, id);
      if (value == null) {
        break missingId;
      }

      // The cast requires the passed view itself to be a LinearLayout; any other type throws a
      // ClassCastException here.
      return new FragmentUserHeightBinding((LinearLayout) view, title, slider, titleText, unitCm,
          unitFt, value);
    }
    // Turns the numeric ID into its full "package:type/entry" resource name, so the message names
    // the missing view.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
