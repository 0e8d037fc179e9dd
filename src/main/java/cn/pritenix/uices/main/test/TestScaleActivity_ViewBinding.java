/*
 * Connects the two buttons of TestScaleActivity to its onClick handler. The constructor looks up
 * btn_start and btn_stop in a source view, keeps them, and gives each a debouncing listener that
 * forwards the clicked view. unbind detaches both listeners and drops all references, and it may
 * run only once.
 */
package cn.pritenix.uices.main.test;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class TestScaleActivity_ViewBinding implements Unbinder {
  private TestScaleActivity target;

  private View btnStartView;

  private View btnStopView;

  @UiThread
  public TestScaleActivity_ViewBinding(TestScaleActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestScaleActivity_ViewBinding(final TestScaleActivity target, View source) {
    this.target = target;

    View view;
    // The string describes this binding in the failure findRequiredView raises when the id is
    // absent from the source view.
    view = Utils.findRequiredView(source, R.id.btn_start, "method 'onClick'");
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_stop, "method 'onClick'");
    btnStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestScaleActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners means the views no longer hold the activity through them.
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    btnStopView.setOnClickListener(null);
    btnStopView = null;
  }
}
