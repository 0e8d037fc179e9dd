/*
 * Shows the user's sleep statistics for a chosen day, week, month or year, with totals, stage
 * durations, goal progress and a chart. The disabled tab button marks the active period: switchTab
 * sets it, the show*Data methods ignore results for any other tab, and refreshCurrentData reads it
 * to know what to reload. Each week, month and year request clears the screen, asks SleepCache for
 * a stored copy (rendered through cacheListener), then fetches from the server, caches the reply
 * and renders it only if that period is still selected. Day data first goes through
 * SleepDataRepository and falls back to the same cache-plus-network path. onCreate must run
 * initRes before anything that loads data.
 */
package cn.pritenix.uices.main.home.sleep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.chart.ChartConfigurator;
import cn.pritenix.common.chart.SleepDayChart;
import cn.pritenix.common.chart.SleepDayChartMini;
import app.util3.DateUtils2;
import cn.pritenix.common.utils.TimeFormatUtils;
import cn.pritenix.common.view.I18NTimeDurationView;
import cn.pritenix.common.widget.SleepEditDialog;
import cn.pritenix.common.widget.SleepTargetBox;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.request.DataRequest;
import cn.pritenix.request.parse.DataParse;
import cn.pritenix.request.response.sleep.SleepDayResponse;
import cn.pritenix.request.response.sleep.SleepMonthResponse;
import cn.pritenix.request.response.sleep.SleepWeekResponse;
import cn.pritenix.request.response.sleep.SleepYearResponse;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.storage.network.SleepEditUpdateTask;
import cn.pritenix.storage.network.WatchDataManager;
import cn.pritenix.storage.sync.SyncUtils;
import cn.pritenix.uices.main.MainActivity;
import cn.pritenix.uices.main.home.adapter.DateAdapter;
import cn.pritenix.uices.main.home.adapter.MonthAdapter;
import cn.pritenix.uices.main.home.adapter.WeekAdapter;
import cn.pritenix.uices.main.home.adapter.YearAdapter;
import cn.pritenix.uices.main.home.model.SleepEditDetailModel;
import cn.pritenix.uinew.main.chart.watch.SleepHistoryBoxActivity;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import app.cache.SleepCache;
import helper.SleepSyncHelper;
import app.http.HttpCallback;
import app.memory.MemoryStore;
import app.prefs2.AccountPrefs;
import app.prefs2.DevicePrefs;
import app.prefs2.UserInfoPrefs;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import app.storage2.SleepDataRepository;
import app.sync3.SyncTimeStore;
import app.util.DateHelper;
import app.util.DebugLog;
import app.util.HandlerUtils;
import app.util.NumberFormatter;
import app.util.ParseUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SleepDetailActivity extends BaseDialogPlusActivity {
  private final String tag = "SleepDetailActivity";
  /**
   * Goal-completion ring, set from the response's finish percent times 100; tapping it opens the
   * sleep target box.
   */
  @BindView(R.id.pb_aim_sleep)
  CircleProgressBar pbAimSleep;
  /**
   * The four tab buttons also hold the tab state: the active tab's button is disabled and the rest
   * are enabled.
   */
  @BindView(R.id.btn_day)
  Button _btn_day;
  @BindView(R.id.btn_week)
  Button _btn_week;
  @BindView(R.id.btn_month)
  Button _btn_month;
  @BindView(R.id.btn_year)
  Button _btn_year;
  @BindView(R.id.tv_sleep_target)
  TextView _tv_sleep_target;
  @BindView(R.id.rv_day)
  RecyclerView _rv_day;
  @BindView(R.id.ll_week)
  LinearLayout _ll_week;
  @BindView(R.id.itdv_sleep_duration)
  I18NTimeDurationView mI18NSleepDuration;
  @BindView(R.id.itdv_sleep_awake)
  I18NTimeDurationView mI18NSleepAwake;
  @BindView(R.id.itdv_sleep_sleep)
  I18NTimeDurationView mI18NSleepSleep;
  @BindView(R.id.itdv_sleep_seg_awake)
  I18NTimeDurationView mI18NSegAwake;
  @BindView(R.id.itdv_sleep_seg_light_sleep)
  I18NTimeDurationView mI18NSegLightSleep;
  @BindView(R.id.itdv_sleep_seg_deep_sleep)
  I18NTimeDurationView mI18NSegDeepSleep;
  @BindView(R.id.prt_sleep)
  PtrClassicFrameLayout prtSleep;
  @BindView(R.id.ll_sleep_day)
  LinearLayout llSleepDay;
  /**
   * A single pager is shared by the week, month and year tabs; switching tabs swaps its adapter,
   * and pageChangeListener picks its behaviour from the adapter's type.
   */
  @BindView(R.id.vp_week)
  ViewPager _viewPager;
  /**
   * Each period stub is inflated the first time its tab opens, and its bar chart is taken from the
   * inflated layout.
   */
  @BindView(R.id.vs_sleep_week)
  ViewStub vsSleepWeek;
  @BindView(R.id.vs_sleep_month)
  ViewStub vsSleepMonth;
  @BindView(R.id.vs_sleep_year)
  ViewStub vsSleepYear;
  @BindView(R.id.sdc_sleep_day)
  SleepDayChart sdcSleepDay;
  @BindView(R.id.sdc_sleep_day_mini)
  SleepDayChartMini sdcSleepDayMini;
  @BindView(R.id.tv_sleep_start)
  TextView tvSleepStart;
  @BindView(R.id.tv_sleep_end)
  TextView tvSleepEnd;
  @BindView(R.id.tv_edit)
  TextView tvEdit;
  @BindView(R.id.tv_sober_times)
  TextView tvSoberTimes;
  @BindView(cn.pritenix.life.R.id.btn_next)
  ImageButton mBtnNext;
  private SleepTargetBox targetBox;
  /**
   * Each chart stays null until its ViewStub is inflated, so every method that touches a chart
   * outside its own tab checks for null first.
   */
  private BarChart weekChart, monthChart, yearChart;
  private WeekAdapter weekAdapter;
  private MonthAdapter monthAdapter;
  private YearAdapter yearAdapter;
  private DateAdapter dayAdapter;
  /**
   * The responses currently on screen. The clear methods reset them to null, and the network
   * callbacks compare against them so identical data is not drawn and animated twice.
   */
  private SleepDayResponse dayResponse;
  private SleepWeekResponse weekResponse;
  private SleepMonthResponse monthResponse;
  private SleepYearResponse yearResponse;
  /**
   * Key of the day being shown; resetToToday sets it as "yyyy-MM-dd", and the day network callback
   * drops replies whose date no longer matches it.
   */
  private String selectedDate;
  private SleepEditDetailModel editModel;
  private SleepEditDialog editDialog;
  private SleepCache sleepCache;
  /**
   * Pager page last selected in each tab, -1 until a page is selected; switchTab reloads
   * explicitly when the stored page is 0.
   */
  private int weekPosition = -1;
  private int monthPosition = -1;
  private int yearPosition = -1;
  /**
   * Bounds or key of the period currently selected in each tab. They are set in onPageSelected,
   * used by refreshCurrentData and compared in the network callbacks to discard stale replies.
   */
  private String weekStart, weekEnd;
  private String monthDate;
  private String yearDate;
  private SyncTimeStore calendarManager;
  private String userId;
  private String deviceId;
  private SleepSyncHelper sleepDataHelper;
  /**
   * Receives day results from SleepDataRepository. A null response means it had nothing for that
   * date, so the cache-plus-network path in requestDayData runs instead; in every case the
   * pull-to-refresh indicator is ended.
   */
  private SleepDataRepository.Callback2 loadListener =
      new SleepDataRepository.Callback2() {
        @Override
        public void onError(int resultCode, String errorMsg) {
          finishRefresh();
        }

        @Override
        public void onResult(SleepDayResponse response, String date) {
          if (response == null) {
            requestDayData(date);
          } else {
            showDayData(response, true);
          }
          finishRefresh();
        }
      };
  /**
   * Runs when a date in the day strip is tapped: it stores the date key and item, which
   * showDayData reads for its labels, shows the edit button and loads that day.
   */
  private DateAdapter.OnDateSelectedListener dateSelectListener =
      new DateAdapter.OnDateSelectedListener() {
        @Override
        public void onDateSelected(int position, DateAdapter.DateModel2 dateModel) {
          selectedDate = dateModel.formatDate();
          selectedDateItem = dateModel;
          showEditButton();
          loadDayData(selectedDate);
        }
      };
  private SleepDataRepository sleepLoader;
  /**
   * Only page selection matters here: each selected page becomes the current week, month or year
   * and its data is requested.
   */
  private ViewPager.OnPageChangeListener pageChangeListener =
      new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageScrolled(
            int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
          DebugLog.logWarn(tag, "onPageSelected position=[" + position + "]");
          PagerAdapter adapter = _viewPager.getAdapter();
          // The adapter's type tells which tab is active, because switchTab sets the adapter that
          // belongs to the tab it opens.
          if (adapter instanceof WeekAdapter) {
            weekAdapter.setCurrentPosition(position);
            WeekAdapter.WeekDateModel item = weekAdapter.getWeek(position);
            if (item == null) {
              return;
            }
            DebugLog.logWarn(tag, "requestDataByWeek item=[" + item + "]");
            weekPosition = position;
            weekStart = item.getStartDate();
            weekEnd = item.getEndDate();
            requestWeekData(weekStart, weekEnd);
          } else if (adapter instanceof MonthAdapter) {
            // The position is handed back to the adapter so that showMonthView can reopen the same
            // page through getMonthCount.
            monthAdapter.setMonthCount(position);
            MonthAdapter.MonthDateModel item = monthAdapter.getMonthItem(position);
            if (item == null) {
              return;
            }
            DebugLog.logWarn(tag, "requestDataByMonth item=[" + item + "]");
            monthPosition = position;
            monthDate = item.getMonthDate();
            requestMonthData(monthDate);
          } else if (adapter instanceof YearAdapter) {
            yearAdapter.setCurrentPosition(position);
            String item = yearAdapter.getYear(position);
            if (TextUtils.isEmpty(item)) {
              return;
            }
            DebugLog.logWarn(tag, "requestDataByYear item=[" + item + "]");
            yearPosition = position;
            yearDate = item;
            requestYearData(yearDate);
          }
        }
      };
  /**
   * Date-strip item the user last tapped. It is null until the first tap, and showDayData treats
   * null the same as today when choosing start and end labels.
   */
  private DateAdapter.DateModel2 selectedDateItem;
  /**
   * Cache callbacks. A hit renders at once without waiting for the network, and a miss calls the
   * same show method with null, which clears the display if that tab is still active.
   */
  private SleepCache.SleepCallback cacheListener =
      new SleepCache.SleepCallback() {
        @Override
        public void onWeekError(int mode, final String time) {
          showWeekData(null, false);
        }

        @Override
        public void onMonthError(int mode, String time) {
          showMonthData(null, false);
        }

        @Override
        public void onDayError(int mode, final String time) {
          showDayData(null, false);
        }

        @Override
        public void onYearError(int mode, final String time) {
          showYearData(null, false);
        }

        @Override
        public void onYear(SleepYearResponse response) {
          showYearData(response, true);
        }

        @Override
        public void onMonth(SleepMonthResponse response) {
          showMonthData(response, true);
        }

        @Override
        public void onWeek(SleepWeekResponse response) {
          showWeekData(response, true);
        }

        @Override
        public void onDay(final SleepDayResponse response) {
          showDayData(response, true);
        }
      };

  /**
   * Posting to the UI thread lets this be called from any callback thread, since the
   * pull-to-refresh frame must only be updated on the UI thread.
   */
  private void finishRefresh() {
    runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            prtSleep.refreshComplete();
          }
        });
  }

  /**
   * Runs from onDestroy; charts whose tab was never opened are still null and are skipped.
   */
  private void clearCharts() {
    if (weekChart != null) {
      weekChart.clear();
    }
    if (monthChart != null) {
      monthChart.clear();
    }
    if (yearChart != null) {
      yearChart.clear();
    }
  }

  /**
   * Resets the header, the percent bar and the duration views to placeholders. Every clear method
   * uses it, for all four tabs. The "00:00" strings parse to zero minutes, so the percent bar
   * takes its equal-weight empty layout.
   */
  private void resetDayViews() {
    _tv_sleep_target.setText("--");
    tvSleepStart.setText("");
    tvSleepEnd.setText("");
    pbAimSleep.setProgress(0);
    updateSleepPercentBar("00:00", "00:00", "00:00", true);
    setDefaultDurationViews();
  }

  /**
   * Resets the stored day response along with the chart and the views, so openSleepEdit cannot act
   * on the previous day's data.
   */
  private void clearDayData() {
    runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            dayResponse = null;
            sdcSleepDay.setData(0.0f, null, false);
            resetDayViews();
          }
        });
  }

  private void clearMonthData() {
    runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            monthResponse = null;
            if (monthChart != null && monthChart.getData() != null) {
              // clearValues runs only when the chart already holds a data set; a freshly inflated
              // chart has no data yet.
              if (((BarData) monthChart.getData()).getDataSetCount() > 0) {
                monthChart.clearValues();
              }
            }
            resetDayViews();
          }
        });
  }

  /**
   * Cancels pending repository day loads and clears the SyncTimeStore singleton when the activity
   * is destroyed.
   */
  private void releaseResources() {
    sleepLoader.clearPendingRequests();
    calendarManager.clear();
  }

  private void clearWeekData() {
    runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            weekResponse = null;
            if (weekChart != null) {
              if (weekChart.getData() != null) {
                if (((BarData) weekChart.getData()).getDataSetCount() > 0) {
                  weekChart.clearValues();
                }
              }
            }
            resetDayViews();
          }
        });
  }

  private void clearYearData() {
    runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            yearResponse = null;
            if (yearChart != null) {
              if (yearChart.getData() != null) {
                if (((BarData) yearChart.getData()).getDataSetCount() > 0) {
                  yearChart.clearValues();
                }
              }
            }
            resetDayViews();
          }
        });
  }

  /**
   * Opens editing for the day on screen, and only when a day response exists and reports itself
   * legal. With more than one sleep segment the user first picks a segment in a dialog; with one,
   * the edit screen opens directly. The model reaches SleepEditActivity through the MemoryStore
   * singleton, not through the intent.
   */
  private void openSleepEdit() {
    if (dayResponse == null || !dayResponse.isLegal()) {
      return;
    }
    editModel = new SleepEditDetailModel(selectedDate, dayResponse);
    if (editModel.getSleepCount() > 1) {
      // The dialog is built once. Its listener reads the editModel field when a segment is picked,
      // so it always uses the model from the latest call, and only the item list is replaced each
      // time.
      if (editDialog == null) {
        editDialog =
            new SleepEditDialog(
                this,
                new SleepEditDialog.SleepItemEditListener() {
                  @Override
                  public void onItemEdited(
                      int clickedPos, SleepEditDetailModel.SleepEditItem sleepEditItem) {
                    // The edit index tells the edit screen which segment of the model to edit.
                    editModel.setEditIndex(clickedPos);
                    MemoryStore.getInstance().setSleepDetail(editModel);
                    SleepEditActivity.startActivity(SleepDetailActivity.this);
                  }
                });
      }
      editDialog.setItems(editModel.getSleepEditItems());
    } else {
      MemoryStore.getInstance().setSleepDetail(editModel);
      SleepEditActivity.startActivity(this);
    }
  }

  /** ====================== REQUEST ====================== */
  private void loadDayData(String date) {
    // The current device is read from preferences on every call rather than taken from the
    // deviceId field; with no device the refresh indicator is ended and nothing loads.
    DeviceEntity device = DevicePrefs.getCurrentDevice();
    if (device == null) {
      finishRefresh();
      return;
    }
    showLoading();
    String deviceId = device.getDevice_id();
    // The result comes back through loadListener, which either renders it or falls back to
    // requestDayData.
    sleepLoader.loadDayAsync(deviceId, date);
  }

  /**
   * Pull-to-refresh handler. It reloads the period of the tab whose button is disabled, and if
   * that period has not been chosen yet it only ends the refresh so the indicator does not spin
   * forever.
   */
  private void refreshCurrentData() {

    if (!_btn_day.isEnabled()) {
      if (TextUtils.isEmpty(selectedDate)) {
        finishRefresh();
        return;
      }
      loadDayData(selectedDate);
    } else if (!_btn_week.isEnabled()) {
      if (TextUtils.isEmpty(weekStart) || TextUtils.isEmpty(weekEnd)) {
        finishRefresh();
        return;
      }
      requestWeekData(weekStart, weekEnd);
    } else if (!_btn_month.isEnabled()) {
      if (TextUtils.isEmpty(monthDate)) {
        finishRefresh();
        return;
      }
      requestMonthData(monthDate);
    } else if (!_btn_year.isEnabled()) {
      if (TextUtils.isEmpty(yearDate)) {
        finishRefresh();
        return;
      }
      requestYearData(yearDate);
    }
  }

  private void showLoading() {
    runOnUiThread(
        new Runnable() {
          @Override
          public void run() {}
        });
  }

  /** ====================== TAB SWITCH ====================== */
  private void switchTab(View view, boolean showPager) {

    // Opening the day tab reloads the selected date rather than relying on data already shown.
    if (view == _btn_day) {
      loadDayData(selectedDate);
      llSleepDay.setVisibility(View.VISIBLE);
      vsSleepWeek.setVisibility(View.GONE);
      vsSleepMonth.setVisibility(View.GONE);
      vsSleepYear.setVisibility(View.GONE);
      showEditButton();
    } else if (view == _btn_week) {
      // A ViewStub can be inflated only once, so the chart reference is kept and later switches
      // reuse it; setVisibility on a stub that has already been inflated applies to the inflated
      // layout.
      if (weekChart == null) {
        weekChart = (BarChart) vsSleepWeek.inflate().findViewById(R.id.bar_chart);
      }
      showWeekView();
      llSleepDay.setVisibility(View.GONE);
      vsSleepWeek.setVisibility(View.VISIBLE);
      vsSleepMonth.setVisibility(View.GONE);
      vsSleepYear.setVisibility(View.GONE);
      tvEdit.setVisibility(View.INVISIBLE);
      // After setAdapter the pager sits on item 0, and ViewPager reports no selection when the
      // item does not change, so returning to a stored page 0 would request nothing without this
      // call.
      if (weekPosition == 0) {
        requestWeekData(weekStart, weekEnd);
      }
    } else if (view == _btn_month) {
      if (monthChart == null) {
        monthChart = (BarChart) vsSleepMonth.inflate().findViewById(R.id.bar_chart);
      }
      showMonthView();
      llSleepDay.setVisibility(View.GONE);
      vsSleepWeek.setVisibility(View.GONE);
      vsSleepMonth.setVisibility(View.VISIBLE);
      vsSleepYear.setVisibility(View.GONE);
      tvEdit.setVisibility(View.INVISIBLE);
      if (monthPosition == 0) {
        requestMonthData(monthDate);
      }
    } else if (view == _btn_year) {
      if (yearChart == null) {
        yearChart = (BarChart) vsSleepYear.inflate().findViewById(R.id.bar_chart);
      }
      showYearView();
      llSleepDay.setVisibility(View.GONE);
      vsSleepWeek.setVisibility(View.GONE);
      vsSleepMonth.setVisibility(View.GONE);
      vsSleepYear.setVisibility(View.VISIBLE);
      tvEdit.setVisibility(View.INVISIBLE);
      if (yearPosition == 0) {
        requestYearData(yearDate);
      }
    }
    // Enables every tab button and then disables the chosen one. That disabled state is what the
    // show*Data methods and refreshCurrentData check.
    _btn_day.setEnabled(true);
    _btn_week.setEnabled(true);
    _btn_month.setEnabled(true);
    _btn_year.setEnabled(true);
    view.setEnabled(false);
    // showPager true hides the day date strip and shows the pager row used by week, month and year.
    _rv_day.setVisibility(showPager ? View.GONE : View.VISIBLE);
    _ll_week.setVisibility(showPager ? View.VISIBLE : View.GONE);
  }

  /**
   * Treats the time from SyncTimeStore as "today": it rebuilds the date strip around it, selects
   * it and performs a click on the day tab, which reaches switchTab and loads that day. With no
   * stored time it returns and nothing is loaded. Locale.ENGLISH keeps the date key in ASCII
   * digits whatever the device locale.
   */
  private void resetToToday() {
    Date date = calendarManager.getSyncTime();
    if (date == null) {
      return;
    }
    List<DateAdapter.DateModel2> data = DateUtils2.buildDateRange(date);
    dayAdapter.setDateList(data, date);
    dayAdapter.selectDate(date, _rv_day);
    selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
    _btn_day.performClick();
  }

  /** ====================== REQUEST ====================== */
  private void requestDayData(final String date) {
    if (TextUtils.isEmpty(deviceId)) {
      finishRefresh();
      return;
    }
    clearDayData();
    sleepCache.loadSleepDay(deviceId, date);
    DataRequest.getSleepDataByDay(
        userId,
        deviceId,
        date,
        new HttpCallback() {
          @Override
          public void onFailure(int code, String msg) {
            DebugLog.logInfo("getSleepDataByDay onFailure->" + msg);
            finishRefresh();
          }

          @Override
          public void onNetError() {
            DebugLog.logInfo("getSleepDataByDay onNetError");
            finishRefresh();
          }

          @Override
          public void onStart() {
            DebugLog.logInfo("getSleepDataByDay onStart");
            showLoading();
          }

          @Override
          public void onSuccess(String response) {
            DebugLog.logInfo("getSleepDataByDay" + response);
            // The reply is cached before the staleness check, so a day the user has already left
            // is still stored for later.
            sleepCache.saveSleepDay(deviceId, date, response);
            // Drops replies for a date that is no longer selected, for example when the user taps
            // another day before this request returns.
            if (!selectedDate.equals(date)) {
              finishRefresh();
              return;
            }
            SleepDayResponse sleepDayResponse = DataParse.parseSleepDayResponse(response);
            // When the cache already drew this day, the network copy is drawn only if it is not
            // equal to that response, which avoids replaying the chart animation for the same
            // data.
            if (dayResponse == null) {
              showDayData(sleepDayResponse, true);
            } else {
              if (!dayResponse.equals(sleepDayResponse)) {
                showDayData(sleepDayResponse, true);
              }
            }
            finishRefresh();
          }
        });
  }

  /**
   * Same cache-then-network sequence as the day request, keyed by the month string and checked
   * against monthDate.
   */
  private void requestMonthData(final String date) {
    if (TextUtils.isEmpty(deviceId)) {
      finishRefresh();
      return;
    }
    clearMonthData();
    sleepCache.loadSleepMonth(deviceId, date);
    DataRequest.getSleepDataByMonth(
        userId,
        deviceId,
        date,
        new HttpCallback() {
          @Override
          public void onFailure(int code, String msg) {
            DebugLog.logInfo("getSleepDataByMonth onFailure->" + msg);
            finishRefresh();
          }

          @Override
          public void onNetError() {
            DebugLog.logInfo("getSleepDataByMonth onNetError");
            finishRefresh();
          }

          @Override
          public void onStart() {
            DebugLog.logInfo("getSleepDataByMonth onStart");
            showLoading();
          }

          @Override
          public void onSuccess(String response) {
            DebugLog.logInfo("getSleepDataByMonth" + response);
            sleepCache.saveSleepMonth(deviceId, date, response);
            // A reply for a month the user has paged away from is cached but not drawn.
            if (!date.equals(monthDate)) {
              finishRefresh();
              return;
            }
            SleepMonthResponse sleepMonthResponse = DataParse.parseSleepMonthResponse(response);
            if (monthResponse == null) {
              showMonthData(sleepMonthResponse, true);
            } else {
              if (!monthResponse.equals(sleepMonthResponse)) {
                showMonthData(sleepMonthResponse, true);
              }
            }
            finishRefresh();
          }
        });
  }

  /**
   * Same sequence for a week, keyed by both bounds; the cache and the server both receive the
   * start and the end date.
   */
  private void requestWeekData(final String startDate, final String endDate) {
    if (TextUtils.isEmpty(deviceId)) {
      finishRefresh();
      return;
    }
    clearWeekData();
    sleepCache.loadSleepWeek(deviceId, startDate, endDate);
    DataRequest.getSleepDataByWeek(
        userId,
        deviceId,
        startDate,
        endDate,
        new HttpCallback() {
          @Override
          public void onFailure(int code, String msg) {
            DebugLog.logInfo("getSleepDataByWeek onFailure->" + msg);
            finishRefresh();
          }

          @Override
          public void onNetError() {
            DebugLog.logInfo("getSleepDataByWeek onNetError");
            finishRefresh();
          }

          @Override
          public void onStart() {
            DebugLog.logInfo("getSleepDataByWeek onStart");
            showLoading();
          }

          @Override
          public void onSuccess(String response) {
            DebugLog.logInfo("getSleepDataByWeek" + response);
            sleepCache.saveSleepWeek(deviceId, startDate, endDate, response);
            // Both bounds must match the selected week, otherwise the reply belongs to a page the
            // user has left.
            if (!startDate.equals(weekStart) || !endDate.equals(weekEnd)) {
              finishRefresh();
              return;
            }
            SleepWeekResponse sleepWeekResponse = DataParse.parseSleepWeekResponse(response);
            if (weekResponse == null) {
              showWeekData(sleepWeekResponse, true);
            } else {
              if (!weekResponse.equals(sleepWeekResponse)) {
                showWeekData(sleepWeekResponse, true);
              }
            }
            finishRefresh();
          }
        });
  }

  /**
   * Same sequence for a year, keyed by the year string taken from the year adapter.
   */
  private void requestYearData(final String date) {
    if (TextUtils.isEmpty(deviceId)) {
      finishRefresh();
      return;
    }
    clearYearData();
    sleepCache.loadSleepYear(deviceId, date);
    DataRequest.getSleepDataByYear(
        userId,
        deviceId,
        date,
        new HttpCallback() {
          @Override
          public void onFailure(int code, String msg) {
            DebugLog.logInfo("getSleepDataByYear onFailure->" + msg);
            finishRefresh();
          }

          @Override
          public void onNetError() {
            DebugLog.logInfo("getSleepDataByYear onNetError");
            finishRefresh();
          }

          @Override
          public void onStart() {
            DebugLog.logInfo("getSleepDataByYear onStart");
            showLoading();
          }

          @Override
          public void onSuccess(String response) {
            DebugLog.logInfo("getSleepDataByYear" + response);
            sleepCache.saveSleepYear(deviceId, date, response);
            if (!date.equals(yearDate)) {
              finishRefresh();
              return;
            }
            SleepYearResponse sleepYearResponse = DataParse.parseSleepYearResponse(response);
            if (yearResponse == null) {
              showYearData(sleepYearResponse, true);
            } else {
              if (!yearResponse.equals(sleepYearResponse)) {
                showYearData(sleepYearResponse, true);
              }
            }
            finishRefresh();
          }
        });
  }

  /** ====================== DAY=================== */
  private void showDayData(final SleepDayResponse response, final boolean animate) {
    if (_btn_day.isEnabled()) {
      return;
    }
    if (response == null) {
      clearDayData();
      return;
    }
    dayResponse = response;
    final String mWakeTimes = response.getWake_number();
    final String mTotalSleep = response.getTotal_duration();
    final String mSleep = response.getSleep_duration();
    final String mSoberDuration = response.getWake_duration();
    final String mEasySleep = response.getLight_sleep_duration();
    final String mDeepSleep = response.getDeep_sleep_duration();
    final String mSleepGoal = response.getSleep_goal();
    final String mSleepRate = response.getSleep_goal_finish_percent();
    final List<SleepDayResponse.DataListBean> dataList = response.getData_list();
    // This runs on every display of a day, whether the data came from the repository, the cache or
    // the network.
    sleepDataHelper.syncSleepDuration(mContext, DateHelper.parseDate(selectedDate), mSleep);
    runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            // The edit button is shown again only for a legal response; the existing visibility is
            // left unchanged otherwise.
            if (dayResponse != null) {
              if (dayResponse.isLegal()) {
                showEditButton();
              }
            }
            updateSleepPercentBar(mSoberDuration, mEasySleep, mDeepSleep, false);
            setDurationViews(mTotalSleep, mSoberDuration, mSleep, mWakeTimes, mEasySleep, mDeepSleep);
            UserInfoPrefs.saveSleepGoal(mSleepGoal);
            _tv_sleep_target.setText(TimeFormatUtils.formatSleepDuration(mSleepGoal, getApplicationContext()));
            float rate = ParseUtils.parseFloatSafe(mSleepRate);
            // The finish percent is a fraction scaled to the ring's range and truncated, so
            // "0.857" becomes 85.
            pbAimSleep.setProgress((int) (rate * 100));
            float totalSleep = ParseUtils.parseHoursFloat(mTotalSleep);
            // The fall-asleep time comes from the first segment's start and the wake-up time from
            // the last segment's end, so the list is taken to be in time order.
            if (dataList != null && dataList.size() != 0) {
              int size = dataList.size();
              SleepDayResponse.DataListBean startBean = dataList.get(0);
              SleepDayResponse.DataListBean endBean = dataList.get(size - 1);
              String startTime = startBean.getStart_time();
              String endTime = endBean.getEnd_time();
              String startPrefix = "";
              String yestoday = com.sydalio.android.SydalioHelper.getString(SleepDetailActivity.this, R.string.txv_sleep_yestoday);
              String today = com.sydalio.android.SydalioHelper.getString(SleepDetailActivity.this, R.string.txv_sleep_today);
              // Day labels are shown only when no date is selected or the selected date is today
              if (selectedDateItem != null && !selectedDateItem.isToday()) {
                today = "";
              } else {
                startPrefix = yestoday;
              }
              String formatStart = DateHelper.formatTimeOfDay(startTime);
              String formatEnd = DateHelper.formatTimeOfDay(endTime);
              tvSleepStart.setText(
                  com.sydalio.android.SydalioHelper.getString(
                          SleepDetailActivity.this,
                          R.string.sleep_detail_chart_label_fall_asleep)
                      + startPrefix
                      + formatStart);
              tvSleepEnd.setText(
                  com.sydalio.android.SydalioHelper.getString(
                          SleepDetailActivity.this,
                          R.string.sleep_detail_chart_label_wake_up)
                      + today
                      + formatEnd);
            } else {
              tvSleepStart.setText("");
              tvSleepEnd.setText("");
            }
            // The total is converted to hours by parseHoursFloat before the day chart takes it
            // with the segment list.
            sdcSleepDay.setData(totalSleep, dataList, animate);
          }
        });
  }

  private void showEditButton() {
    tvEdit.setVisibility(View.VISIBLE);
  }

  /** ====================== MONTH=================== */
  private void showMonthView() {
    if (monthAdapter == null) {
      new Thread(
              new Runnable() {
                @Override
                public void run() {
                  monthAdapter = new MonthAdapter(SleepDetailActivity.this);
                  monthAdapter.setColorRes(R.color.color_sleep_middle);
                  runOnUiThread(
                      new Runnable() {
                        @Override
                        public void run() {
                          _viewPager.setAdapter(monthAdapter);
                          _viewPager.setCurrentItem(monthAdapter.getCount() - 1);
                          updateNextButton();
                        }
                      });
                }
              })
          .start();
    } else {
      _viewPager.setAdapter(monthAdapter);
      _viewPager.setCurrentItem(monthAdapter.getMonthCount());
      updateNextButton();
    }
  }

  /**
   * Switches the next arrow to its grey icon on the pager's last page: with 12 pages and the
   * current item at 11, 11 + 1 >= 12 selects the grey arrow.
   */
  public void updateNextButton() {
    if (_viewPager == null) return;
    int count = _viewPager.getAdapter().getCount();
    if (_viewPager.getCurrentItem() + 1 >= count) {
      mBtnNext.setImageResource(R.drawable.icon_right_arrow_gray);
    } else {
      mBtnNext.setImageResource(R.drawable.icon_next_day);
    }
  }

  /**
   * Draws a month response, but only while the month tab is active. A null response clears the
   * month. The bar data is built on the calling thread and handed to the UI thread.
   */
  private void showMonthData(final SleepMonthResponse response, final boolean animate) {
    if (_btn_month.isEnabled()) {
      return;
    }
    if(response == null) {
      clearMonthData();
      return;
    }
    monthResponse = response;
    final String strTimes = response.getWake_number();
    final String mTotalSleepTime = response.getTotal_duration();
    final String mSleepTime = response.getSleep_duration();
    final String mSoberTime = response.getWake_duration();
    final String mEasySleepTime = response.getLight_sleep_duration();
    final String mDeepSleepTime = response.getDeep_sleep_duration();
    final String mAimSleep = response.getSleep_goal();
    final String mSleepRateTime = response.getSleep_goal_finish_percent();
    List<SleepMonthResponse.DataListBean> dataList = response.getData_list();
    int size = dataList.size();
    final BarData barData;
    ArrayList<BarEntry> values = new ArrayList<>();
    for (int i = 0; i < size; i++) {
      SleepMonthResponse.DataListBean item = dataList.get(i);
      float deep = ParseUtils.parseHoursFloat(item.getDeep_sleep_duration());
      float light = ParseUtils.parseHoursFloat(item.getLight_sleep_duration());
      float wake = ParseUtils.parseHoursFloat(item.getWake_duration());
      // Each day becomes one stacked bar with deep, light and wake hours in that order. The
      // palette colours are applied to the stack in the same order, and the source item is kept as
      // the entry's data.
      BarEntry barEntry = new BarEntry(i, new float[] {deep, light, wake}, item);
      values.add(barEntry);
    }
    BarDataSet set1 = new BarDataSet(values, "");
    set1.setColors(ChartConfigurator.MULTI_COLOR_PALETTE);
    set1.setDrawValues(false);
    ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
    dataSets.add(set1);
    barData = new BarData(dataSets);
    barData.setBarWidth(0.2f);
    barData.setHighlightEnabled(false);
    runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            updateSleepPercentBar(mSoberTime, mEasySleepTime, mDeepSleepTime, false);
            setDurationViews(
                mTotalSleepTime,
                mSoberTime,
                mSleepTime,
                strTimes,
                mEasySleepTime,
                mDeepSleepTime);
            _tv_sleep_target.setText(TimeFormatUtils.formatSleepDuration(mAimSleep, getApplicationContext()));
            float rate = ParseUtils.parseFloatSafe(mSleepRateTime);
            pbAimSleep.setProgress((int) (rate * 100));
            // The axis is configured for this chart before data is set; animateY replays the bars,
            // while invalidate only redraws them, as it does for cached data.
            ChartConfigurator.getInstance().setupBarChartFourLabels(monthChart);
            monthChart.setData(barData);
            if (animate) {
              monthChart.animateY(2000);
            } else {
              monthChart.invalidate();
            }
          }
        });
  }

  /**
   * Must run before initViews and resetToToday because the request paths need the cache, the
   * repository, userId and deviceId. With no current device deviceId is empty, and every request
   * method then returns at once.
   */
  private void initRes() {
    userId = AccountPrefs.getAccountId();
    DeviceEntity device = DevicePrefs.getCurrentDevice();
    deviceId = device != null ? device.getDevice_id() : "";
    calendarManager = SyncTimeStore.getInstance();
    sleepCache = new SleepCache(cacheListener);
    sleepLoader = new SleepDataRepository(loadListener);
    sleepDataHelper = new SleepSyncHelper(userId, deviceId);
  }

  /**
   * Wires the horizontal date strip, the pager listener and the pull-to-refresh handler, and shows
   * the locally stored sleep goal until a response replaces it.
   */
  private void initViews() {
    LinearLayoutManager llm =
        new LinearLayoutManager(SleepDetailActivity.this, RecyclerView.HORIZONTAL, false);
    _rv_day.setLayoutManager(llm);
    dayAdapter = new DateAdapter(SleepDetailActivity.this);
    dayAdapter.setSelectedColor(R.color.color_sleep_middle);
    dayAdapter.setOnDateSelectedListener(dateSelectListener);
    _rv_day.setAdapter(dayAdapter);
    _viewPager.setOnPageChangeListener(pageChangeListener);
    prtSleep.setLastUpdateTimeRelateObject(this);
    prtSleep.setPtrHandler(
        new PtrDefaultHandler() {
          @Override
          public void onRefreshBegin(PtrFrameLayout frame) {
            refreshCurrentData();
          }
        });
    // The stored goal is reformatted before display; each shown response later overwrites the
    // label with the goal from the server.
    String localSleepGoal =
        NumberFormatter.formatMinSecString(UserInfoPrefs.getSleepGoal());
    _tv_sleep_target.setText(TimeFormatUtils.formatSleepDuration(localSleepGoal, getApplicationContext()));
  }

  /**
   * Same lazy setup as showMonthView for the week adapter; later calls restore the page kept in
   * the adapter's current position.
   */
  private void showWeekView() {
    if (weekAdapter == null) {
      new Thread(
              new Runnable() {
                @Override
                public void run() {
                  weekAdapter = new WeekAdapter(SleepDetailActivity.this);
                  weekAdapter.setColorRes(R.color.color_sleep_middle);
                  runOnUiThread(
                      new Runnable() {
                        @Override
                        public void run() {
                          _viewPager.setAdapter(weekAdapter);
                          _viewPager.setCurrentItem(weekAdapter.getCount() - 1);
                          updateNextButton();
                        }
                      });
                }
              })
          .start();
    } else {
      _viewPager.setAdapter(weekAdapter);
      _viewPager.setCurrentItem(weekAdapter.getCurrentPosition());
      updateNextButton();
    }
  }

  /**
   * Draws a week response, but only while the week tab is active. The bars are built the same way
   * as in the month view, with wider bars of 0.3.
   */
  private void showWeekData(final SleepWeekResponse response, final boolean animate) {
    if (_btn_week.isEnabled()) {
      return;
    }
    if (response == null) {
      clearWeekData();
      return;
    }
    weekResponse = response;
    final String strTimes = response.getWake_number();
    final String mTotalSleepTime = response.getTotal_duration();
    final String mSleepTime = response.getSleep_duration();
    final String mSoberTime = response.getWake_duration();
    final String mEasySleepTime = response.getLight_sleep_duration();
    final String mDeepSleepTime = response.getDeep_sleep_duration();
    final String mAimSleep = response.getSleep_goal();
    final String mSleepRateTime = response.getSleep_goal_finish_percent();
    List<SleepWeekResponse.DataListBean> dataList = response.getData_list();
    int size = dataList.size();
    ArrayList<BarEntry> values = new ArrayList<>();
    for (int i = 0; i < size; i++) {
      SleepWeekResponse.DataListBean item = dataList.get(i);
      float deep = ParseUtils.parseHoursFloat(item.getDeep_sleep_duration());
      float light = ParseUtils.parseHoursFloat(item.getLight_sleep_duration());
      float wake = ParseUtils.parseHoursFloat(item.getWake_duration());
      BarEntry barEntry = new BarEntry(i, new float[] {deep, light, wake}, item);
      values.add(barEntry);
    }
    BarDataSet set1 = new BarDataSet(values, "");
    set1.setColors(ChartConfigurator.MULTI_COLOR_PALETTE);
    set1.setDrawValues(false);
    ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
    dataSets.add(set1);
    final BarData barData = new BarData(dataSets);
    barData.setBarWidth(0.3f);
    barData.setHighlightEnabled(false);
    runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            updateSleepPercentBar(mSoberTime, mEasySleepTime, mDeepSleepTime, false);
            setDurationViews(
                mTotalSleepTime,
                mSoberTime,
                mSleepTime,
                strTimes,
                mEasySleepTime,
                mDeepSleepTime);
            _tv_sleep_target.setText(TimeFormatUtils.formatSleepDuration(mAimSleep, getApplicationContext()));
            float rate = ParseUtils.parseFloatSafe(mSleepRateTime);
            pbAimSleep.setProgress((int) (rate * 100));
            // The week chart gets a seven-label axis, one for each entry built above.
            ChartConfigurator.getInstance().setupBarChartSevenLabels(weekChart);
            weekChart.setData(barData);
            if (animate) {
              weekChart.animateY(2000);
            } else {
              weekChart.invalidate();
            }
          }
        });
  }

  /**
   * Same lazy setup as showMonthView for the year adapter.
   */
  private void showYearView() {
    if (yearAdapter == null) {
      new Thread(
              new Runnable() {
                @Override
                public void run() {
                  yearAdapter = new YearAdapter(SleepDetailActivity.this);
                  yearAdapter.setColorRes(R.color.color_sleep_middle);
                  runOnUiThread(
                      new Runnable() {
                        @Override
                        public void run() {
                          _viewPager.setAdapter(yearAdapter);
                          _viewPager.setCurrentItem(yearAdapter.getCount() - 1);
                          updateNextButton();
                        }
                      });
                }
              })
          .start();
    } else {
      _viewPager.setAdapter(yearAdapter);
      _viewPager.setCurrentItem(yearAdapter.getCurrentPosition());
      updateNextButton();
    }
  }

  /**
   * Draws a year response, but only while the year tab is active, building the stacked bars the
   * same way as for weeks.
   */
  private void showYearData(final SleepYearResponse response, final boolean animate) {
    if (_btn_year.isEnabled()) {
      return;
    }
    if (response == null) {
      clearYearData();
      return;
    }
    yearResponse = response;
    final String strTimes = response.getWake_number();
    final String mTotalSleepTime = response.getTotal_duration();
    final String mSleepTime = response.getSleep_duration();
    final String mSoberTime = response.getWake_duration();
    final String mEasySleepTime = response.getLight_sleep_duration();
    final String mDeepSleepTime = response.getDeep_sleep_duration();
    final String mAimSleep = response.getSleep_goal();
    final String mSleepRateTime = response.getSleep_goal_finish_percent();
    List<SleepYearResponse.DataListBean> dataList = response.getData_list();
    int size = dataList.size();
    ArrayList<BarEntry> values = new ArrayList<>();
    for (int i = 0; i < size; i++) {
      SleepYearResponse.DataListBean item = dataList.get(i);
      float deep = ParseUtils.parseHoursFloat(item.getDeep_sleep_duration());
      float light = ParseUtils.parseHoursFloat(item.getLight_sleep_duration());
      float wake = ParseUtils.parseHoursFloat(item.getWake_duration());
      BarEntry barEntry = new BarEntry(i, new float[] {deep, light, wake}, item);
      values.add(barEntry);
    }
    BarDataSet set1 = new BarDataSet(values, "");
    set1.setColors(ChartConfigurator.MULTI_COLOR_PALETTE);
    set1.setDrawValues(false);
    ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
    dataSets.add(set1);
    final BarData barData = new BarData(dataSets);
    barData.setBarWidth(0.3f);
    barData.setHighlightEnabled(false);
    runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            updateSleepPercentBar(mSoberTime, mEasySleepTime, mDeepSleepTime, false);
            setDurationViews(
                mTotalSleepTime,
                mSoberTime,
                mSleepTime,
                strTimes,
                mEasySleepTime,
                mDeepSleepTime);
            _tv_sleep_target.setText(TimeFormatUtils.formatSleepDuration(mAimSleep, getApplicationContext()));
            float rate = ParseUtils.parseFloatSafe(mSleepRateTime);
            pbAimSleep.setProgress((int) (rate * 100));
            // The year chart uses a twelve-label axis.
            ChartConfigurator.getInstance().setupBarChartTwelveLabels(yearChart);
            yearChart.setData(barData);
            if (animate) {
              yearChart.animateY(2000);
            } else {
              yearChart.invalidate();
            }
          }
        });
  }

  /**
   * The target box is created once and shown on every tap of the goal ring. A saved goal is
   * written to preferences and a user-goal sync is started; the listener then waits 300 ms,
   * reloads the current period and posts a Target event tagged "target_sleep". A cancelled box
   * changes nothing.
   */
  private void showTargetBox() {
    if (targetBox == null) {
      targetBox =
          new SleepTargetBox(
              SleepDetailActivity.this,
              new SleepTargetBox.SleepTargetListener() {
                @Override
                public void onTargetSaved(
                    String targetText, String targetValue, boolean cancelled) {
                  if (!cancelled) {
                    UserInfoPrefs.saveSleepGoal(targetValue);
                    SyncUtils.getInstance().syncType(SyncUtils.SyncType.UserGoal);
                    try {
                      Thread.sleep(300);
                    } catch (InterruptedException e) {
                      e.printStackTrace();
                    }
                    refreshCurrentData();
                    org.greenrobot.eventbus.EventBus.getDefault()
                        .post(
                            new MessageEvent(MessageEvent.MessageEventType.Target)
                                .setMsg("target_sleep"));
                  }
                }
              });
    }
    targetBox.show();
  }

  /**
   * Each duration string is split by parseDuration, and elements 0 and 1 are passed to the
   * duration view. The awake duration fills both the summary view and the awake segment view.
   */
  private void setDurationViews(
      String totalSleep,
      String soberTime,
      String sleep,
      String wakeTimes,
      String easySleep,
      String deepSleep) {
    String[] timeFormatTotalSleep = TimeFormatUtils.parseDuration(totalSleep);
    String[] timeFormatSoberTime = TimeFormatUtils.parseDuration(soberTime);
    String[] timeFormatSleep = TimeFormatUtils.parseDuration(sleep);
    String[] timeFormatEasySleep = TimeFormatUtils.parseDuration(easySleep);
    String[] timeFormatDeepSleep = TimeFormatUtils.parseDuration(deepSleep);
    mI18NSleepDuration.setDurationTime(timeFormatTotalSleep[0], timeFormatTotalSleep[1]);
    mI18NSleepAwake.setDurationTime(timeFormatSoberTime[0], timeFormatSoberTime[1]);
    mI18NSleepSleep.setDurationTime(timeFormatSleep[0], timeFormatSleep[1]);
    mI18NSegAwake.setDurationTime(timeFormatSoberTime[0], timeFormatSoberTime[1]);
    mI18NSegLightSleep.setDurationTime(timeFormatEasySleep[0], timeFormatEasySleep[1]);
    mI18NSegDeepSleep.setDurationTime(timeFormatDeepSleep[0], timeFormatDeepSleep[1]);
    // The wake-count text size switches between the data size here and the default size used with
    // the "--" placeholder.
    tvSoberTimes.setTextSize(
        TypedValue.COMPLEX_UNIT_PX,
        getResources().getDimension(R.dimen.sleep_sober_times_text_size));
    tvSoberTimes.setText(NumberFormatter.formatIntString(wakeTimes));
  }

  private void setDefaultDurationViews() {

    mI18NSleepDuration.setDefault();
    mI18NSleepAwake.setDefault();
    mI18NSleepSleep.setDefault();
    mI18NSegAwake.setDefault();
    mI18NSegLightSleep.setDefault();
    mI18NSegDeepSleep.setDefault();
    tvSoberTimes.setTextSize(
        TypedValue.COMPLEX_UNIT_PX,
        getResources().getDimension(R.dimen.sleep_sober_times_default_text_size));
    tvSoberTimes.setText("--");
  }

  /**
   * Sizes the three stage bars by their share of the total minutes. A value with no colon counts
   * as zero. For example, awake "0:30", light "4:00" and deep "1:30" give 30, 240 and 90 minutes
   * out of 360, so the weights are about 0.083, 0.667 and 0.25, and deep takes what remains of 1.
   */
  private void updateSleepPercentBar(
      String soberTime, String lightSleep, String deepSleep, boolean useInnerBox) {
    try {
      if (!soberTime.trim().contains(":")) {
        soberTime = "00:0";
      }
      if (!lightSleep.trim().contains(":")) {
        lightSleep = "0:00";
      }
      if (!deepSleep.trim().contains(":")) {
        deepSleep = "0:0";
      }
      String soberTimeHour = soberTime.trim().split(":")[0];
      String soberTimeMinute = soberTime.trim().split(":")[1];
      int totalSoberTime = Integer.parseInt(soberTimeHour) * 60 + Integer.parseInt(soberTimeMinute);
      String lightSleepHour = lightSleep.trim().split(":")[0];
      String lightSleepMinute = lightSleep.trim().split(":")[1];
      int totalLightSleep =
          Integer.parseInt(lightSleepHour) * 60 + Integer.parseInt(lightSleepMinute);
      String deepSleepHour = deepSleep.trim().split(":")[0];
      String deepSleepMinute = deepSleep.trim().split(":")[1];
      int totalDeepSleep = Integer.parseInt(deepSleepHour) * 60 + Integer.parseInt(deepSleepMinute);
      int totalSleepTime = totalSoberTime + totalLightSleep + totalDeepSleep;
      float sober, light, defaultWeight = 0.33f;
      // With no minutes at all each stage gets weight 0.33 and deep gets 0.34, so the empty bar
      // shows three near-equal parts.
      if (totalSleepTime > 0) {
        sober = 1.0f * totalSoberTime / totalSleepTime;
        light = 1.0f * totalLightSleep / totalSleepTime;
      } else {
        sober = defaultWeight;
        light = defaultWeight;
      }

      View soberView = findViewById(R.id.ll_qingxian_percent);
      View lightView = findViewById(R.id.ll_qianshui_percent);
      View deepView = findViewById(R.id.ll_shenshui_percent);
      LinearLayout.LayoutParams soberParams =
          (LinearLayout.LayoutParams) soberView.getLayoutParams();
      LinearLayout.LayoutParams lightParams =
          (LinearLayout.LayoutParams) lightView.getLayoutParams();
      LinearLayout.LayoutParams deepParams =
          (LinearLayout.LayoutParams) deepView.getLayoutParams();
      soberParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
      lightParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
      deepParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
      soberView.setVisibility(View.VISIBLE);
      lightView.setVisibility(View.VISIBLE);
      deepView.setVisibility(View.VISIBLE);
      // A zero width with a weight makes LinearLayout divide the whole row by weight alone, so the
      // empty state ignores the content widths.
      if (totalSleepTime <= 0) {
        soberParams.width = 0;
        lightParams.width = 0;
        deepParams.width = 0;
      }
      // When there is data, a stage with zero minutes is hidden so it takes no room.
      if (totalSleepTime > 0) {
        if (totalSoberTime <= 0) {
          soberView.setVisibility(View.GONE);
        }
        if (totalLightSleep <= 0) {
          lightView.setVisibility(View.GONE);
        }
        if (totalDeepSleep <= 0) {
          deepView.setVisibility(View.GONE);
        }
      }
      soberParams.weight = sober;
      lightParams.weight = light;
      deepParams.weight = 1.0f - sober - light;
      soberView.setLayoutParams(soberParams);
      lightView.setLayoutParams(lightParams);
      deepView.setLayoutParams(deepParams);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
  }

  /**
   * Uploads locally edited sleep records for the current device on a background thread. It is
   * skipped when there is no device or when WatchDataManager reports an upload already running.
   */
  private void uploadPendingSleep() {
    if (TextUtils.isEmpty(deviceId)) {
      return;
    }
    if (WatchDataManager.sleepUploading) {
      DebugLog.logError(tag, "IS_SLEEP_UPLOADING");
      return;
    }
    HandlerUtils.postToBackground(
        new Runnable() {
          @Override
          public void run() {
            SleepEditUpdateTask.getInstance().syncEdits(deviceId);
          }
        });
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(com.sydalio.android.SydalioHelper.createHelper(newBase));
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_sleep_detail;
  }

  /**
   * After the default back handling, the main screen is started explicitly.
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    MainActivity.startActivity(this);
  }

  /**
   * The order matters: initRes creates the loaders that initViews and resetToToday use, and
   * resetToToday triggers the first day load.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initRes();
    initViews();
    resetToToday();
    uploadPendingSleep();
  }

  @Override
  public View onCreateView(String name, Context context, AttributeSet attribute) {
    com.sydalio.android.SydalioHelper.initView(name, context, attribute);
    return super.onCreateView(name, context, attribute);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The charts are cleared and pending loads cancelled only after the base class teardown.
    clearCharts();
    releaseResources();
  }

  /**
   * Because startActivity uses REORDER_TO_FRONT, an existing instance comes here instead of being
   * recreated, and it jumps back to today's date.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    overridePendingTransition(
        android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    resetToToday();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  /**
   * Tab buttons pass whether the pager row replaces the date strip. Previous and next act only
   * while the pager is visible; ViewPager keeps the item within its bounds, and a real page change
   * fires onPageSelected, which loads that period.
   */
  @OnClick({
    R.id.btn_day,
    R.id.btn_week,
    R.id.btn_month,
    R.id.btn_year,
    R.id.pb_aim_sleep,
    R.id.tv_edit,
    R.id.btn_prev,
    cn.pritenix.life.R.id.btn_next,
    cn.pritenix.life.R.id.ibtn_left,
    cn.pritenix.life.R.id.ibtn_right
  })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_day:
        {
          switchTab(_btn_day, false);
          break;
        }
      case R.id.btn_week:
        {
          switchTab(_btn_week, true);
          break;
        }
      case R.id.btn_month:
        {
          switchTab(_btn_month, true);
          break;
        }
      case R.id.btn_year:
        {
          switchTab(_btn_year, true);
          break;
        }
      case R.id.pb_aim_sleep:
        {
          showTargetBox();
          break;
        }
      case R.id.tv_edit:
        {
          openSleepEdit();
          break;
        }
      case R.id.btn_prev:
        {
          if (_viewPager.isShown()) {
            _viewPager.setCurrentItem(_viewPager.getCurrentItem() - 1, true);
            updateNextButton();
          }
          break;
        }
      case cn.pritenix.life.R.id.btn_next:
        {
          if (_viewPager.isShown()) {
            _viewPager.setCurrentItem(_viewPager.getCurrentItem() + 1, true);
            updateNextButton();
          }
          break;
        }
      case cn.pritenix.life.R.id.ibtn_left:
        {
          onBackPressed();
          break;
        }
      case cn.pritenix.life.R.id.ibtn_right:
        {
          SleepHistoryBoxActivity.start(this, null);
          break;
        }
      default:
        break;
    }
  }

  /**
   * REORDER_TO_FRONT brings an existing instance forward, which then receives onNewIntent, rather
   * than stacking a second copy.
   */
  public static void startActivity(Context context) {
    Intent intent = new Intent(context, SleepDetailActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    context.startActivity(intent);
  }
}
