/*
 * Extends the base home-box binding with CameraHomeBoxView's imgShow, looked up by R.id.img_show.
 * unbind clears this field before the base binding clears its own, and it throws
 * IllegalStateException when called a second time.
 */
package cn.pritenix.uinew.main.home.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout_ViewBinding;

public class CameraHomeBoxView_ViewBinding extends BaseHomeBoxLayout_ViewBinding {
  private CameraHomeBoxView target;

  @UiThread
  public CameraHomeBoxView_ViewBinding(CameraHomeBoxView target, View source) {
    super(target, source);

    this.target = target;

    target.imgShow = Utils.findRequiredViewAsType(source, R.id.img_show, "field 'imgShow'", ImageView.class);
  }

  @Override
  public void unbind() {
    CameraHomeBoxView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgShow = null;

    super.unbind();
  }
}
