/*
 * Connects QuestionActivity to its layout. The constructor looks up the required WebView and
 * progress bar into the activity's fields and routes back-button clicks to onViewClicked. It keeps
 * the button so unbind can detach its listener.
 */
package cn.pritenix.uices.main.profile.setting.question;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class QuestionActivity_ViewBinding implements Unbinder {
  private QuestionActivity target;

  private View backView;

  @UiThread
  public QuestionActivity_ViewBinding(final QuestionActivity target, View source) {
    this.target = target;

    View view;
    target._wv_question = Utils.findRequiredViewAsType(source, R.id.wv_question, "field '_wv_question'", WebView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ContentLoadingProgressBar.class);
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view itself is passed on, which lets onViewClicked switch on its id.
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionActivity target = this.target;
    // Clearing target first means a second unbind throws IllegalStateException. The views and the
    // listener are then released so they stop pointing into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._wv_question = null;
    target.mProgress = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
