/*
 * Connects a YogaTrainActivity to its inflated layout. The constructor looks up each required view
 * by id, stores it in the matching field of the activity, and attaches click listeners that all
 * forward to the activity's onViewClicked. unbind reverses this: it nulls those fields, removes
 * the listeners, and may run only once per binding. Both construction and unbinding are meant for
 * the UI thread.
 */
package cn.pritenix.uices.main.home.sporthiit.yoga;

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
import cn.pritenix.uices.main.home.sporthiit.hiit.view.HiitProgressBar;
import cn.pritenix.uices.main.home.sporthiit.hiit.view.HiitTimerView;
import cn.pritenix.uices.main.home.sporthiit.yoga.view.YogaLevelView;

public class YogaTrainActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private YogaTrainActivity target;

  /**
   * Clickable views are kept here, apart from the activity's own fields, so that unbind can remove
   * their listeners. This includes ibtn_left, which has no field on the target.
   */
  private View vgFullView;

  private View ibtnLeftView;

  private View vgBackView;

  @UiThread
  public YogaTrainActivity_ViewBinding(final YogaTrainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent from source or the view is not of the given class,
    // and the quoted text names the field in that error. A layout missing any of these ids
    // therefore cannot be bound at all.
    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.custom_title, "field 'customTitleView'", CustomTitleView.class);
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    target.vgVideo = Utils.findRequiredViewAsType(source, R.id.vg_video, "field 'vgVideo'", ViewGroup.class);
    target.svDescription = Utils.findRequiredViewAsType(source, R.id.sv_description, "field 'svDescription'", ScrollView.class);
    target.vgTime = Utils.findRequiredViewAsType(source, R.id.vg_time, "field 'vgTime'", ViewGroup.class);
    target.tvSurplus = Utils.findRequiredViewAsType(source, R.id.tv_surplus, "field 'tvSurplus'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvTitle'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvCount2 = Utils.findRequiredViewAsType(source, R.id.tv_count2, "field 'tvCount2'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.hiitTimerView = Utils.findRequiredViewAsType(source, R.id.htv_timer, "field 'hiitTimerView'", HiitTimerView.class);
    target.hlView = Utils.findRequiredViewAsType(source, R.id.yl_view, "field 'hlView'", YogaLevelView.class);
    target.hiitCountDownView = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'hiitCountDownView'", HiitCountDownView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", JZVideoPlayerFullScreen.class);
    // vg_full is both stored in a field and made clickable, so the same View instance is kept in
    // target.vgFull and in vgFullView.
    view = Utils.findRequiredView(source, R.id.vg_full, "field 'vgFull' and method 'onViewClicked'");
    target.vgFull = view;
    vgFullView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap reaches onViewClicked once. That handler tells the three click sources
    // apart only by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // vg_download is looked up without a type check and stored as a plain View.
    target.vgDownload = Utils.findRequiredView(source, R.id.vg_download, "field 'vgDownload'");
    target.simpleProgressView = Utils.findRequiredViewAsType(source, R.id.pb_download, "field 'simpleProgressView'", SimpleProgressView.class);
    target.hpbProgressC = Utils.findRequiredViewAsType(source, R.id.hpb_progress_c, "field 'hpbProgressC'", HiitProgressBar.class);
    target.tvSurplusC = Utils.findRequiredViewAsType(source, R.id.tv_surplus_c, "field 'tvSurplusC'", TextView.class);
    target.tvTotalC = Utils.findRequiredViewAsType(source, R.id.tv_total_c, "field 'tvTotalC'", TextView.class);
    target.llProgressC = Utils.findRequiredViewAsType(source, R.id.ll_progress_c, "field 'llProgressC'", LinearLayout.class);
    // This id comes from cn.pritenix.life.R, not cn.pritenix.app.R; it is bound only for its
    // click, with no field on the target.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
    ibtnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_back, "method 'onViewClicked'");
    vgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YogaTrainActivity target = this.target;
    // A second call, made after target was cleared, fails here rather than silently repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // The anonymous listeners hold the final target parameter, so removing them stops these views
    // from referring to the activity after unbinding.
    vgFullView.setOnClickListener(null);
    vgFullView = null;
    ibtnLeftView.setOnClickListener(null);
    ibtnLeftView = null;
    vgBackView.setOnClickListener(null);
    vgBackView = null;
  }
}
