/*
 * ButterKnife binding for EditNameFragment. It assigns the icon and name views to the fragment and
 * wires both dialog buttons to onViewClicked. It keeps the button views so that unbind can detach
 * their listeners.
 */
package cn.pritenix.uinew.main.device;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class EditNameFragment_ViewBinding implements Unbinder {
  private EditNameFragment target;

  private View leftButton;

  private View rightButton;

  @UiThread
  public EditNameFragment_ViewBinding(final EditNameFragment target, View source) {
    this.target = target;

    View view;
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // The buttons are bound only for their clicks, so the fragment has no fields for them and this
    // binding holds the references instead.
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onViewClicked'");
    leftButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_right, "method 'onViewClicked'");
    rightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNameFragment target = this.target;
    // Throws on a second call. The fragment's onDestroyView calls it once for each bound view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.etName = null;

    // The listeners are removed before the references are dropped, so the buttons stop calling
    // back into the fragment.
    leftButton.setOnClickListener(null);
    leftButton = null;
    rightButton.setOnClickListener(null);
    rightButton = null;
  }
}
