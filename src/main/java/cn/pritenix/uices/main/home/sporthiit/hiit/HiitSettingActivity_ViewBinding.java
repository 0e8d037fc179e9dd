/*
 * Binds the activity's views by id and routes its clickable views to onViewClicked, after the base
 * class binding has bound its own fields. Every view is looked up with a required-view helper, so
 * a missing id or wrong type fails during binding instead of later. Clickable views are also kept
 * in private fields only so unbind can remove their listeners. unbind clears the activity's view
 * fields, detaches the listeners and finally calls the base unbind, and it may run once only.
 */
package cn.pritenix.uices.main.home.sporthiit.hiit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.common.view.progress.SimpleProgressView;
import cn.pritenix.common.view.videoplayer.JZVideoPlayerFullScreen;
import cn.pritenix.uices.main.home.sporthiit.hiit.view.HiitLevelView;

public class HiitSettingActivity_ViewBinding extends BaseHiitSettingActivity_ViewBinding {
  /**
   * Null after unbind(), which is how a second unbind call is detected.
   */
  private HiitSettingActivity target;

  private View tipEnableTVView;

  private View ibtnLeftView;

  private View vgBackView;

  private View vgTrainView;

  private View btnStartView;

  private View vgResetView;

  private View vgCountView;

  @UiThread
  public HiitSettingActivity_ViewBinding(final HiitSettingActivity target, View source) {
    // The base class binding runs first and handles the fields and clicks declared in the parent
    // activity.
    super(target, source);

    this.target = target;

    View view;
    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'customTitleView'", CustomTitleView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvTitle'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.hlView = Utils.findRequiredViewAsType(source, R.id.hl_view, "field 'hlView'", HiitLevelView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", JZVideoPlayerFullScreen.class);
    target.vgDldVd = Utils.findRequiredView(source, R.id.vg_dld_vd, "field 'vgDldVd'");
    target.vgDownload = Utils.findRequiredView(source, R.id.vg_download, "field 'vgDownload'");
    target.simpleProgressView = Utils.findRequiredViewAsType(source, R.id.pb_download, "field 'simpleProgressView'", SimpleProgressView.class);
    // tipEnableTV is both a field and a click target, so it is found once as a plain view and then
    // cast to FontsTextView for the field.
    view = Utils.findRequiredView(source, R.id.tipEnableTV, "field 'tipEnableTV' and method 'onViewClicked'");
    target.tipEnableTV = Utils.castView(view, R.id.tipEnableTV, "field 'tipEnableTV'", FontsTextView.class);
    tipEnableTVView = view;
    // The debouncing listener ignores a click that arrives while another click is still being
    // handled, then forwards to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tipsTV = Utils.findRequiredViewAsType(source, R.id.tipsTV, "field 'tipsTV'", FontsTextView.class);
    // The back arrow id comes from another module's R class and has no field, only a click
    // handler.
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
    view = Utils.findRequiredView(source, R.id.vg_train, "method 'onViewClicked'");
    vgTrainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_reset, "method 'onViewClicked'");
    vgResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_count, "method 'onViewClicked'");
    vgCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The start button is wired here but the activity reads it through btnStart, a field not bound
    // in this class.
    view = Utils.findRequiredView(source, R.id.btn_start, "method 'onViewClicked'");
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HiitSettingActivity target = this.target;
    // A second unbind fails fast instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleView = null;
    target.tvTitle = null;
    target.tvSummary = null;
    target.hlView = null;
    target.videoView = null;
    target.vgDldVd = null;
    target.vgDownload = null;
    target.simpleProgressView = null;
    target.tipEnableTV = null;
    target.tipsTV = null;

    // Each stored clickable view gets a null listener so it no longer holds the debouncing
    // listener that references the activity.
    tipEnableTVView.setOnClickListener(null);
    tipEnableTVView = null;
    ibtnLeftView.setOnClickListener(null);
    ibtnLeftView = null;
    vgBackView.setOnClickListener(null);
    vgBackView = null;
    vgTrainView.setOnClickListener(null);
    vgTrainView = null;
    vgResetView.setOnClickListener(null);
    vgResetView = null;
    vgCountView.setOnClickListener(null);
    vgCountView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;

    // The parent binding is cleared last, after this class's fields.
    super.unbind();
  }
}
