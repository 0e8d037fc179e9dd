/*
 * Ties CommonGuideActivity's four fields to views under the source view. Both text buttons are
 * wired to the single onViewClicked(View) and pass the clicked view, so the activity's switch on
 * the view id tells them apart. unbind clears the fields and listeners and may be called only
 * once.
 */
package cn.pritenix.uices.welcome;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

public class CommonGuideActivity_ViewBinding implements Unbinder {
  private CommonGuideActivity target;

  private View viewSkinTV;

  private View viewGoSportTV;

  @UiThread
  public CommonGuideActivity_ViewBinding(final CommonGuideActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if videoView is missing or is not a VideoView.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    // The button is looked up once as a plain View, then cast for the field. The same instance
    // receives the click listener, and the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.skinTV, "field 'skinTV' and method 'onViewClicked'");
    target.skinTV = Utils.castView(view, R.id.skinTV, "field 'skinTV'", FontsTextView.class);
    viewSkinTV = view;
    // Debounced, so a quick double tap triggers a single onViewClicked and one analytics event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same single lookup serving both the field and the click wiring, done for the second button.
    view = Utils.findRequiredView(source, R.id.goSportTV, "field 'goSportTV' and method 'onViewClicked'");
    target.goSportTV = Utils.castView(view, R.id.goSportTV, "field 'goSportTV'", FontsTextView.class);
    viewGoSportTV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rootViewRL = Utils.findRequiredViewAsType(source, R.id.rootViewRL, "field 'rootViewRL'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonGuideActivity target = this.target;
    // A null target means unbind already ran. Calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.skinTV = null;
    target.goSportTV = null;
    target.rootViewRL = null;

    // Clearing both listeners drops the buttons' references to the activity.
    viewSkinTV.setOnClickListener(null);
    viewSkinTV = null;
    viewGoSportTV.setOnClickListener(null);
    viewGoSportTV = null;
  }
}
