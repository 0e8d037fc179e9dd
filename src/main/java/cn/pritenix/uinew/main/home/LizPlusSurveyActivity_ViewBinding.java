/*
 * Binds the survey screen's pager, progress bar and next button to LizPlusSurveyActivity fields by
 * resource id. It also routes clicks on the next and close buttons to the activity's onViewClicked
 * through debouncing listeners. unbind reverses this once by nulling the fields and detaching both
 * listeners, and a second call throws IllegalStateException.
 */
package cn.pritenix.uinew.main.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.progress.ThumbProgressBar;

public class LizPlusSurveyActivity_ViewBinding implements Unbinder {
  private LizPlusSurveyActivity target;

  private View btnNextView;

  private View ibtnRightView;

  @UiThread
  public LizPlusSurveyActivity_ViewBinding(final LizPlusSurveyActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.surveyProgress = Utils.findRequiredViewAsType(source, R.id.question_progress, "field 'surveyProgress'", ThumbProgressBar.class);
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, cn.pritenix.life.R.id.btn_next, "field 'btnNext'", TextView.class);
    // The raw view is kept so unbind can still detach its listener after target.btnNext is nulled.
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close button gets a listener but no field, so only this binding keeps a reference to it.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_right, "method 'onViewClicked'");
    ibtnRightView = view;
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
    LizPlusSurveyActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.surveyProgress = null;
    target.btnNext = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ibtnRightView.setOnClickListener(null);
    ibtnRightView = null;
  }
}
