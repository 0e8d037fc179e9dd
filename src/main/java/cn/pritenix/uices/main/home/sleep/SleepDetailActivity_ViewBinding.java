/*
 * Connects a SleepDetailActivity to its inflated layout. The constructor looks up each view by
 * resource id under the given source view, stores typed references in the activity's fields, and
 * attaches debounced click listeners that all forward to the activity's single onViewClicked
 * handler. The ten clickable views are also kept in this object's own fields so that unbind can
 * detach their listeners later. Construction runs on the UI thread once the layout exists, and
 * unbind may run only once; after it, the activity's bound view fields are null.
 */
package cn.pritenix.uices.main.home.sleep;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.chart.SleepDayChart;
import cn.pritenix.common.chart.SleepDayChartMini;
import cn.pritenix.common.view.I18NTimeDurationView;

import com.dinuscxj.progressbar.CircleProgressBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Besides the target, one View is kept per click-bound id, because three of the clicked views have
 * no field on the activity and these fields are the only handles unbind has to reach them.
 */
public class SleepDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null value here to detect a second call.
   */
  private SleepDetailActivity target;

  private View btnDayView;

  private View btnWeekView;

  private View btnMonthView;

  private View btnYearView;

  private View pbAimSleepView;

  private View btnNextView;

  private View tvEditView;

  private View ibtnLeftView;

  private View ibtnRightView;

  private View btnPrevView;

  @UiThread
  public SleepDetailActivity_ViewBinding(final SleepDetailActivity target, View source) {
    this.target = target;

    // Reused for each click-bound id: found once, cast into the activity field where one exists,
    // remembered in this object's field, then given a listener.
    View view;
    // findRequiredViewAsType does the lookup and the typed cast in one call, for views that need a
    // field but no click handler.
    target._rv_day = Utils.findRequiredViewAsType(source, R.id.rv_day, "field '_rv_day'", RecyclerView.class);
    target._ll_week = Utils.findRequiredViewAsType(source, R.id.ll_week, "field '_ll_week'", LinearLayout.class);
    // The field name and the id differ here (_viewPager is bound to vp_week); the quoted text only
    // names the field in error messages.
    target._viewPager = Utils.findRequiredViewAsType(source, R.id.vp_week, "field '_viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_day, "field '_btn_day' and method 'onViewClicked'");
    target._btn_day = Utils.castView(view, R.id.btn_day, "field '_btn_day'", Button.class);
    btnDayView = view;
    // A DebouncingOnClickListener drops clicks that arrive in rapid succession before calling
    // doClick; each such listener hands the clicked view to the same onViewClicked, which has to
    // tell the sources apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_week, "field '_btn_week' and method 'onViewClicked'");
    target._btn_week = Utils.castView(view, R.id.btn_week, "field '_btn_week'", Button.class);
    btnWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_month, "field '_btn_month' and method 'onViewClicked'");
    target._btn_month = Utils.castView(view, R.id.btn_month, "field '_btn_month'", Button.class);
    btnMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_year, "field '_btn_year' and method 'onViewClicked'");
    target._btn_year = Utils.castView(view, R.id.btn_year, "field '_btn_year'", Button.class);
    btnYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The progress ring takes clicks as well, so it follows the same find, cast, store and listen
    // steps as the buttons.
    view = Utils.findRequiredView(source, R.id.pb_aim_sleep, "field 'pbAimSleep' and method 'onViewClicked'");
    target.pbAimSleep = Utils.castView(view, R.id.pb_aim_sleep, "field 'pbAimSleep'", CircleProgressBar.class);
    pbAimSleepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSoberTimes = Utils.findRequiredViewAsType(source, R.id.tv_sober_times, "field 'tvSoberTimes'", TextView.class);
    target._tv_sleep_target = Utils.findRequiredViewAsType(source, R.id.tv_sleep_target, "field '_tv_sleep_target'", TextView.class);
    target.sdcSleepDay = Utils.findRequiredViewAsType(source, R.id.sdc_sleep_day, "field 'sdcSleepDay'", SleepDayChart.class);
    target.sdcSleepDayMini = Utils.findRequiredViewAsType(source, R.id.sdc_sleep_day_mini, "field 'sdcSleepDayMini'", SleepDayChartMini.class);
    // These fields hold the ViewStub objects themselves; the week, month and year layouts they
    // stand for are not bound by this class.
    target.vsSleepWeek = Utils.findRequiredViewAsType(source, R.id.vs_sleep_week, "field 'vsSleepWeek'", ViewStub.class);
    target.vsSleepMonth = Utils.findRequiredViewAsType(source, R.id.vs_sleep_month, "field 'vsSleepMonth'", ViewStub.class);
    target.vsSleepYear = Utils.findRequiredViewAsType(source, R.id.vs_sleep_year, "field 'vsSleepYear'", ViewStub.class);
    target.tvSleepStart = Utils.findRequiredViewAsType(source, R.id.tv_sleep_start, "field 'tvSleepStart'", TextView.class);
    target.tvSleepEnd = Utils.findRequiredViewAsType(source, R.id.tv_sleep_end, "field 'tvSleepEnd'", TextView.class);
    target.llSleepDay = Utils.findRequiredViewAsType(source, R.id.ll_sleep_day, "field 'llSleepDay'", LinearLayout.class);
    target.prtSleep = Utils.findRequiredViewAsType(source, R.id.prt_sleep, "field 'prtSleep'", PtrClassicFrameLayout.class);
    // Six I18NTimeDurationView fields follow, each a display-only view with no click handler.
    target.mI18NSleepDuration = Utils.findRequiredViewAsType(source, R.id.itdv_sleep_duration, "field 'mI18NSleepDuration'", I18NTimeDurationView.class);
    target.mI18NSleepAwake = Utils.findRequiredViewAsType(source, R.id.itdv_sleep_awake, "field 'mI18NSleepAwake'", I18NTimeDurationView.class);
    target.mI18NSleepSleep = Utils.findRequiredViewAsType(source, R.id.itdv_sleep_sleep, "field 'mI18NSleepSleep'", I18NTimeDurationView.class);
    target.mI18NSegAwake = Utils.findRequiredViewAsType(source, R.id.itdv_sleep_seg_awake, "field 'mI18NSegAwake'", I18NTimeDurationView.class);
    target.mI18NSegLightSleep = Utils.findRequiredViewAsType(source, R.id.itdv_sleep_seg_light_sleep, "field 'mI18NSegLightSleep'", I18NTimeDurationView.class);
    target.mI18NSegDeepSleep = Utils.findRequiredViewAsType(source, R.id.itdv_sleep_seg_deep_sleep, "field 'mI18NSegDeepSleep'", I18NTimeDurationView.class);
    // This id comes from the cn.pritenix.life R class, not the app's R. Switching the import
    // would look up a different id.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, cn.pritenix.life.R.id.btn_next, "field 'mBtnNext'", ImageButton.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // For ibtn_left, ibtn_right and btn_prev only a click handler is bound; the activity gets no
    // field for them, so the view is reached later through this object's field alone.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
    ibtnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_right, "method 'onViewClicked'");
    ibtnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_prev, "method 'onViewClicked'");
    btnPrevView = view;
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
    // Copied to a local so the instance field can be cleared before the activity's fields are
    // reset.
    SleepDetailActivity target = this.target;
    // A second unbind fails here, because the first call set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned on the activity is reset, so the activity stops holding
    // views once the layout is torn down.
    target._rv_day = null;
    target._ll_week = null;
    target._viewPager = null;
    target._btn_day = null;
    target._btn_week = null;
    target._btn_month = null;
    target._btn_year = null;
    target.pbAimSleep = null;
    target.tvSoberTimes = null;
    target._tv_sleep_target = null;
    target.sdcSleepDay = null;
    target.sdcSleepDayMini = null;
    target.vsSleepWeek = null;
    target.vsSleepMonth = null;
    target.vsSleepYear = null;
    target.tvSleepStart = null;
    target.tvSleepEnd = null;
    target.llSleepDay = null;
    target.prtSleep = null;
    target.mI18NSleepDuration = null;
    target.mI18NSleepAwake = null;
    target.mI18NSleepSleep = null;
    target.mI18NSegAwake = null;
    target.mI18NSegLightSleep = null;
    target.mI18NSegDeepSleep = null;
    target.mBtnNext = null;
    target.tvEdit = null;

    // Listeners are removed from all ten stored views, including the three without an activity
    // field, so no view keeps a listener that captures the activity; each stored view field is
    // then dropped as well.
    btnDayView.setOnClickListener(null);
    btnDayView = null;
    btnWeekView.setOnClickListener(null);
    btnWeekView = null;
    btnMonthView.setOnClickListener(null);
    btnMonthView = null;
    btnYearView.setOnClickListener(null);
    btnYearView = null;
    pbAimSleepView.setOnClickListener(null);
    pbAimSleepView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    ibtnLeftView.setOnClickListener(null);
    ibtnLeftView = null;
    ibtnRightView.setOnClickListener(null);
    ibtnRightView = null;
    btnPrevView.setOnClickListener(null);
    btnPrevView = null;
  }
}
