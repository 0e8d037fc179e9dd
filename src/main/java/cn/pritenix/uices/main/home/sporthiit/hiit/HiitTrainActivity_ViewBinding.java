/*
 * Connects a HiitTrainActivity to its inflated layout. The constructor looks up each required view
 * by id, stores it in the activity's fields, and gives three views click listeners that all
 * forward to the activity's onViewClicked. unbind reverses this by clearing the same fields and
 * detaching those listeners, and it may run only once per binding. The constructor must run on the
 * UI thread after the layout exists, because every lookup is required and fails when a view is
 * absent.
 */
package cn.pritenix.uices.main.home.sporthiit.hiit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.common.view.progress.SimpleProgressView;
import cn.pritenix.common.view.videoplayer.JZVideoPlayerFullScreen;
import cn.pritenix.uices.main.home.sporthiit.hiit.view.HiitCountDownView;
import cn.pritenix.uices.main.home.sporthiit.hiit.view.HiitLevelView;
import cn.pritenix.uices.main.home.sporthiit.hiit.view.HiitProgressBar;
import cn.pritenix.uices.main.home.sporthiit.hiit.view.HiitTimerView;

public class HiitTrainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private HiitTrainActivity target;

  /**
   * The three views that carry listeners are kept here so unbind can detach them; the left-button
   * and back views are not stored on the activity at all.
   */
  private View vgFullView;

  private View ibtnLeftView;

  private View vgBackView;

  @UiThread
  public HiitTrainActivity_ViewBinding(final HiitTrainActivity target, View source) {
    this.target = target;

    target.customTitleView = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.custom_title, "field 'customTitleView'", CustomTitleView.class);
    target.llVideo = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    target.vgVideo = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.vg_video, "field 'vgVideo'", ViewGroup.class);
    target.svDescription = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.sv_description, "field 'svDescription'", ScrollView.class);
    target.vgTime = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.vg_time, "field 'vgTime'", ViewGroup.class);
    target.tvSurplus = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_surplus, "field 'tvSurplus'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_name, "field 'tvTitle'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvCount2 = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_count2, "field 'tvCount2'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.hiitTimerView = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.htv_timer, "field 'hiitTimerView'", HiitTimerView.class);
    target.hlView = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.hl_view, "field 'hlView'", HiitLevelView.class);
    target.hiitCountDownView = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.count_down, "field 'hiitCountDownView'", HiitCountDownView.class);
    target.videoView = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.video_view, "field 'videoView'", JZVideoPlayerFullScreen.class);
    // The same local is reused for each clickable view; vgFull is the only one also written to an
    // activity field.
    View view;
    view = Utils.findRequiredView(source, cn.pritenix.app.R.id.vg_full, "field 'vgFull' and method 'onViewClicked'");
    target.vgFull = view;
    vgFullView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap reaches onViewClicked once. The listener captures the final constructor parameter rather
    // than the field, which is why unbind has to remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vgDownload is bound as a plain View with no type check, unlike its neighbours.
    target.vgDownload = Utils.findRequiredView(source, cn.pritenix.app.R.id.vg_download, "field 'vgDownload'");
    target.simpleProgressView = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.pb_download, "field 'simpleProgressView'", SimpleProgressView.class);
    target.hpbProgressC = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.hpb_progress_c, "field 'hpbProgressC'", HiitProgressBar.class);
    target.tvSurplusC = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_surplus_c, "field 'tvSurplusC'", TextView.class);
    target.tvTotalC = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_total_c, "field 'tvTotalC'", TextView.class);
    target.llProgressC = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.ll_progress_c, "field 'llProgressC'", LinearLayout.class);
    // This id comes from cn.pritenix.life.R, not the app R. The lookup still throws if the
    // inflated layout has no view with it.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
    ibtnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All three clickable views call the same onViewClicked with the clicked view as the argument,
    // so that view is the only hint of which one fired.
    view = Utils.findRequiredView(source, cn.pritenix.app.R.id.vg_back, "method 'onViewClicked'");
    vgBackView = view;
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
    // The field is copied to a local and nulled before anything is cleared, so a second unbind
    // call hits the null check and throws.
    HiitTrainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, the activity no longer references its views, and any later read of these
    // fields gets null.
    target.customTitleView = null;
    target.llVideo = null;
    target.vgVideo = null;
    target.svDescription = null;
    target.vgTime = null;
    target.tvSurplus = null;
    target.tvTotal = null;
    target.tvTitle = null;
    target.tvSummary = null;
    target.tvDescription = null;
    target.tvCount2 = null;
    target.tvStatus = null;
    target.hiitTimerView = null;
    target.hlView = null;
    target.hiitCountDownView = null;
    target.videoView = null;
    target.vgFull = null;
    target.vgDownload = null;
    target.simpleProgressView = null;
    target.hpbProgressC = null;
    target.tvSurplusC = null;
    target.tvTotalC = null;
    target.llProgressC = null;

    // Removing the listeners drops the references from the views back to the activity that the
    // anonymous listener classes hold.
    vgFullView.setOnClickListener(null);
    vgFullView = null;
    ibtnLeftView.setOnClickListener(null);
    ibtnLeftView = null;
    vgBackView.setOnClickListener(null);
    vgBackView = null;
  }
}
