/*
 * Connects MakuakeSensoriBoxView to its layout by filling its title, body and image fields. A
 * debounced click listener on the cross button calls onViewClicked. unbind clears these and then
 * defers to the base binding.
 */
package cn.pritenix.uinew.main.home.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.life.R;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout_ViewBinding;

public class MakuakeSensoriBoxView_ViewBinding extends BaseHomeBoxLayout_ViewBinding {
  private MakuakeSensoriBoxView target;

  private View btnCross;

  @UiThread
  public MakuakeSensoriBoxView_ViewBinding(final MakuakeSensoriBoxView target, View source) {
    super(target, source);

    this.target = target;

    // The imported R is cn.pritenix.life.R, so recapFTV resolves there, while the other ids are
    // fully qualified with cn.pritenix.app.R.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.recapFTV, "field 'tvTitle'", FontsTextView.class);
    target.tvBody = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_discover, "field 'tvBody'", FontsTextView.class);
    // ivLogo is bound as a plain View because the card only toggles its visibility.
    target.ivLogo = Utils.findRequiredView(source, cn.pritenix.app.R.id.partyIV, "field 'ivLogo'");
    View view = Utils.findRequiredView(source, cn.pritenix.app.R.id.btn_cross, "method 'onViewClicked'");
    btnCross = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MakuakeSensoriBoxView target = this.target;
    // Nulling target first makes any later unbind throw, so the bindings are released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvBody = null;
    target.ivLogo = null;

    btnCross.setOnClickListener(null);
    btnCross = null;

    super.unbind();
  }
}
