/*
 * Binds the four views of AddScaleStandScanFragment from the inflated layout and routes taps on
 * the trouble text to onViewClicked; unbind undoes both. Every lookup is required, so a layout
 * missing any of these ids fails at bind time.
 */
package cn.pritenix.uices.main.device.add.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.progress.CircularProgressView;
import cn.pritenix.uices.main.device.add.view.DeviceBleAuthView;

public class AddScaleStandScanFragment_ViewBinding implements Unbinder {
  private AddScaleStandScanFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View clickedView;

  @UiThread
  public AddScaleStandScanFragment_ViewBinding(final AddScaleStandScanFragment target,
      View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", CircularProgressView.class);
    target.bleAuthView = Utils.findRequiredViewAsType(source, R.id.bleAuthView, "field 'bleAuthView'", DeviceBleAuthView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_stand, "field 'mTvTitle'", TextView.class);
    // The same view is both a field and a click target, so it is looked up once and then cast. The
    // description string names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.tv_trouble, "field 'mTvTrouble' and method 'onViewClicked'");
    target.mTvTrouble = Utils.castView(view, R.id.tv_trouble, "field 'mTvTrouble'", TextView.class);
    clickedView = view;
    // The debouncing listener collapses rapid repeated taps, so one burst of taps opens the
    // troubleshooting page only once.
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
    AddScaleStandScanFragment target = this.target;
    // A second unbind throws because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.bleAuthView = null;
    target.mTvTitle = null;
    target.mTvTrouble = null;

    // Removing the listener stops the view holding a reference to the fragment through the
    // anonymous listener.
    clickedView.setOnClickListener(null);
    clickedView = null;
  }
}
