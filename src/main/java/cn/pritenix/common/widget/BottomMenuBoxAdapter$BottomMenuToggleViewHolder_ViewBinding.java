/*
 * Fills the view fields of a BottomMenuBoxAdapter.BottomMenuToggleViewHolder from an inflated
 * toggle row and clears them through Unbinder. The constructor resolves four ids under the source
 * view into the holder. unbind clears its own reference before nulling the fields, so calling it
 * twice throws.
 */
package cn.pritenix.common.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsIconTextView;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.togglebutton.ToggleButton;

public class BottomMenuBoxAdapter$BottomMenuToggleViewHolder_ViewBinding implements Unbinder {
  private BottomMenuBoxAdapter.BottomMenuToggleViewHolder target;

  @UiThread
  public BottomMenuBoxAdapter$BottomMenuToggleViewHolder_ViewBinding(
      BottomMenuBoxAdapter.BottomMenuToggleViewHolder target, View source) {
    this.target = target;

    // Every lookup is required, so the toggle layout must contain vg_right, tv_icon, tv_key and
    // toggle_btn.
    target.vgRight = Utils.findRequiredView(source, R.id.vg_right, "field 'vgRight'");
    target.tvIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tvIcon'", FontsIconTextView.class);
    target.tvKey = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'tvKey'", FontsTextView.class);
    // The toggle id must resolve to the project's ToggleButton, because the holder calls
    // setToggleOn, setToggleOff and performClick on it.
    target.toggleButton = Utils.findRequiredViewAsType(source, R.id.toggle_btn, "field 'toggleButton'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomMenuBoxAdapter.BottomMenuToggleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vgRight = null;
    target.tvIcon = null;
    target.tvKey = null;
    target.toggleButton = null;
  }
}
