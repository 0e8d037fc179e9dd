/*
 * Binds TakePhotoActivity's views for ButterKnife. The constructor assigns vgCamera and gives the
 * camera view, front button and close button debouncing click listeners that forward to
 * onViewClicked. unbind undoes all of it once. The three view fields are kept only so that unbind
 * can detach those listeners later.
 */
package cn.pritenix.uices.main.device.photo;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class TakePhotoActivity_ViewBinding implements Unbinder {
  private TakePhotoActivity target;

  private View viewCamera;

  private View viewBtnFront;

  private View viewBtnClose;

  @UiThread
  public TakePhotoActivity_ViewBinding(final TakePhotoActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the id is missing from the inflated layout, naming the
    // field or method in the message. A layout without these ids therefore fails at bind time
    // rather than on first click.
    target.vgCamera = Utils.findRequiredViewAsType(source, R.ViewId.vg_camera, "field 'vgCamera'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.ViewId.camera_view, "method 'onViewClicked'");
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.ViewId.btn_front, "method 'onViewClicked'");
    viewBtnFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.ViewId.btn_close, "method 'onViewClicked'");
    viewBtnClose = view;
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
    TakePhotoActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vgCamera = null;

    // Clearing each listener drops the anonymous listener's captured reference to the activity, so
    // the views no longer hold it.
    viewCamera.setOnClickListener(null);
    viewCamera = null;
    viewBtnFront.setOnClickListener(null);
    viewBtnFront = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
