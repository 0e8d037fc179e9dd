/*
 * Binds a layout with a LinearLayout root. bind finds a CustomFontTextView, an ImageView and two
 * FontsTextView children under the root and stores them in final public fields. A missing child
 * stops binding with a NullPointerException that names it. Callers therefore receive either a
 * fully populated holder or none at all.
 */
package cn.pritenix.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomFontTextView;

public final class DialogBoxTextMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CustomFontTextView btnOk;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final FontsTextView tvContent;

  @NonNull
  public final FontsTextView tvTitle;

  private DialogBoxTextMessageBinding(@NonNull LinearLayout root, @NonNull CustomFontTextView btnOk,
      @NonNull ImageView ivTitle, @NonNull FontsTextView tvContent,
      @NonNull FontsTextView tvTitle) {
    this.root = root;
    this.btnOk = btnOk;
    this.ivTitle = ivTitle;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Checks btn_ok, iv_title, tv_content and then tv_title, and breaks out at the first null.
   * Because id is reassigned before every search, the failure path below reports the first missing
   * view, not the last. A root that is not a LinearLayout fails the cast with ClassCastException
   * instead.
   */
  @NonNull
  public static DialogBoxTextMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewId.btn_ok;
      CustomFontTextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.ViewId.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.ViewId.tv_content;
      FontsTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Unlike the other lookups, this ID comes from the cn.pritenix.life R class, so the title
      // view must carry that ID.
      id = cn.pritenix.life.R.id.tv_title;
      FontsTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogBoxTextMessageBinding((LinearLayout) rootView, btnOk, ivTitle, tvContent,
          tvTitle);
    }
    // Resolves the failing ID to its package:type/entry name for the message. For example, a
    // layout lacking tv_content stops here, and the exception names tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
