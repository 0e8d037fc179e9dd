/*
 * Binds DebugSettingsActivity for ButterKnife. The constructor finds each required view in the
 * source tree (the window's decor view by default), stores three buttons in the activity's fields,
 * and attaches debounced listeners that call the four click methods. It keeps the clickable views
 * so unbind can remove their listeners and clear every reference; the ids here must match the
 * annotations in the activity.
 */
package cn.pritenix.uices.main.test.settings;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class DebugSettingsActivity_ViewBinding implements Unbinder {
  private DebugSettingsActivity target;

  private View viewAddLog;

  private View viewLine;

  private View viewQQ;

  private View viewNavBack;

  @UiThread
  public DebugSettingsActivity_ViewBinding(DebugSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugSettingsActivity_ViewBinding(final DebugSettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another type, so a
    // layout change breaks binding at once.
    target.mBtnUploadLog = Utils.findRequiredViewAsType(source, R.id.btn_test_upload_log, "field 'mBtnUploadLog'", Button.class);
    target.mBtnDownload = Utils.findRequiredViewAsType(source, R.id.btnDownload, "field 'mBtnDownload'", Button.class);
    target.mBtnTestCrash = Utils.findRequiredViewAsType(source, R.id.btnTestCrash, "field 'mBtnTestCrash'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_test_add_log, "method 'onBtnAddLog'");
    viewAddLog = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnAddLog(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_line, "method 'btn_test_line'");
    viewLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btn_test_line(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_QQ, "method 'btn_test_QQ'");
    viewQQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btn_test_QQ(clickedView);
      }
    });
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onBtnNavBack'");
    viewNavBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnNavBack(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugSettingsActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnUploadLog = null;
    target.mBtnDownload = null;
    target.mBtnTestCrash = null;

    viewAddLog.setOnClickListener(null);
    viewAddLog = null;
    viewLine.setOnClickListener(null);
    viewLine = null;
    viewQQ.setOnClickListener(null);
    viewQQ = null;
    viewNavBack.setOnClickListener(null);
    viewNavBack = null;
  }
}
