/*
 * Binds a layout whose root is a LinearLayout. bind looks up a RecyclerView, a FontsTextView and
 * two container views, a FrameLayout and a LinearLayout, under the root. It wraps them with the
 * root in one holder whose fields are final, so a binding never points at other views later.
 * Callers reach the children through the public fields and the root through getRoot.
 */
package cn.pritenix.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

public final class DialogBottomMenuListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FontsTextView tvHead;

  @NonNull
  public final FrameLayout vgClose;

  @NonNull
  public final LinearLayout vgHead;

  private DialogBottomMenuListBinding(@NonNull LinearLayout root,
      @NonNull RecyclerView recyclerView, @NonNull FontsTextView tvHead,
      @NonNull FrameLayout vgClose, @NonNull LinearLayout vgHead) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.tvHead = tvHead;
    this.vgClose = vgClose;
    this.vgHead = vgHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Lookups run in the order recycler_view, tv_head, vg_close, vg_head and stop at the first miss.
   * id is set before each search, so after the block is left it holds the ID of the view that was
   * absent. rootView must itself be a LinearLayout, or the cast below throws ClassCastException.
   */
  @NonNull
  public static DialogBottomMenuListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewId.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.ViewId.tv_head;
      FontsTextView tvHead = ViewBindings.findChildViewById(rootView, id);
      if (tvHead == null) {
        break missingId;
      }

      id = R.ViewId.vg_close;
      FrameLayout vgClose = ViewBindings.findChildViewById(rootView, id);
      if (vgClose == null) {
        break missingId;
      }

      id = R.ViewId.vg_head;
      LinearLayout vgHead = ViewBindings.findChildViewById(rootView, id);
      if (vgHead == null) {
        break missingId;
      }

      return new DialogBottomMenuListBinding((LinearLayout) rootView, recyclerView, tvHead,
          vgClose, vgHead);
    }
    // Turns the numeric ID into its package:type/entry resource name, so the exception message
    // says which required view the layout lacks rather than printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
