/*
 * Shows one device's steps, distance and calories as charts for a chosen day, week, month or year,
 * with pull-to-refresh, a step-goal editor and sharing. The four period buttons hold the mode: the
 * disabled one is the active tab, and rendering, refresh, sharing and drawing all branch on it.
 * Day data is read through StepDataRepository first and fetched over the network only when it
 * returns nothing. Each fetch asks SportCache and DataRequest; the raw reply is cached, then drawn
 * only if it still matches the selection. Week, month and year share one ViewPager whose adapter
 * is swapped per tab.
 */
package cn.pritenix.uices.main.home.sport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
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
import cn.pritenix.base.BasePermissionActivity;
import cn.pritenix.common.chart.ChartConfigurator;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.utils.AppUtils;
import app.util3.DateUtils2;
import cn.pritenix.common.widget.SportTargetBox;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.request.DataRequest;
import cn.pritenix.request.parse.DataParse;
import cn.pritenix.request.response.sport.SportAllResponse;
import cn.pritenix.request.response.sport.SportDayResponse;
import cn.pritenix.request.response.sport.SportMonthResponse;
import cn.pritenix.request.response.sport.SportWeekResponse;
import cn.pritenix.request.response.sport.SportYearResponse;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.storage.network.StepUploadTask;
import cn.pritenix.storage.network.WatchDataManager;
import cn.pritenix.storage.sync.SyncUtils;
import cn.pritenix.uices.main.MainActivity;
import cn.pritenix.uices.main.home.adapter.DateAdapter;
import cn.pritenix.uices.main.home.adapter.MonthAdapter;
import cn.pritenix.uices.main.home.adapter.WeekAdapter;
import cn.pritenix.uices.main.home.adapter.YearAdapter;
import cn.pritenix.uices.main.home.model.SportShareModel;
import cn.pritenix.uices.main.share.CESSportShareView;

import com.sydalio.android.SydalioHelper;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import app.util.DateHelper;
import app.util.DebugLog;
import app.util.HandlerUtils;
import app.util.NumberFormatter;
import app.util.ParseUtils;

import app.prefs2.AccountPrefs;
import app.prefs2.DevicePrefs;
import app.prefs2.UserInfoPrefs;

import app.format.AppDateFormat;
import app.format.UnitConverter;

import app.cache.AbstractTimeCache;
import app.cache.SportCache;
import app.storage2.StepDataRepository;
import app.callback3.SyncListener;
import app.http.HttpCallback;
import app.model.ShareHelper;
import app.config.NotifyManager;
import org.greenrobot.eventbus.EventBus;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UnknownFormatConversionException;

public class SportDetailActivity extends BasePermissionActivity {

    private static final String TAG = "SportDetailActivity";

    @BindView(R.id.prt_sport) PtrClassicFrameLayout prtSport;
    @BindView(R.id.csv_share) CESSportShareView cesShareView;
    @BindView(R.id.btn_share) View btn_share;
    @BindView(R.id.fl_share) FrameLayout flShare;
    @BindView(R.id.rv_day) RecyclerView _rv_day;
    @BindView(R.id.vp_week) ViewPager _viewPager;

    @BindView(R.id.tv_step) TextView _tv_step;
    @BindView(R.id.tv_distance) TextView _tv_distance;
    @BindView(R.id.tv_distance_unit) TextView _tv_distance_unit;
    @BindView(R.id.tv_cal) TextView _tv_Cal;

    @BindView(R.id.tv_walk_distance) TextView _tv_walk_distance;
    @BindView(R.id.tv_walk_distance_unit) TextView _tv_walk_distance_unit;
    @BindView(R.id.tv_run_distance) TextView _tv_run_distance;
    @BindView(R.id.tv_run_distance_unit) TextView _tv_run_distance_unit;
    @BindView(R.id.pb_aim_walk) CircleProgressBar pbAimWalk;

    @BindView(R.id.btn_day) Button _btn_day;
    @BindView(R.id.btn_week) Button _btn_week;
    @BindView(R.id.btn_month) Button _btn_month;
    @BindView(R.id.btn_year) Button _btn_year;
    @BindView(R.id.vs_sport_day) ViewStub vsSportDay;
    @BindView(R.id.vs_sport_week) ViewStub vsSportWeek;
    @BindView(R.id.vs_sport_month) ViewStub vsSportMonth;
    @BindView(R.id.vs_sport_year) ViewStub vsSportYear;
    @BindView(R.id.v_chart_root) View vChartRoot;
    @BindView(R.id.ibtn_edit_walk) TextView _ibtn_edit_walk;
    @BindView(R.id.tv_walk_target) TextView _tv_walk_target;
    @BindView(R.id.ll_week) LinearLayout _ll_week;
    /**
     * The pager's forward arrow, taken from a different R class than most views; updateNextButton
     * swaps its icon to show whether a later page exists.
     */
    @BindView(cn.pritenix.life.R.id.btn_next) ImageButton mBtnNext;

    //总数据
    private SportCache sportCache;
    /**
     * Built in initRes with loaderListener, so every loadDayAsync result comes back through that
     * listener; releaseResources drops its pending requests on destroy.
     */
    private StepDataRepository sportLoader;

    /**
     * Shared singleton whose getDate seeds the date strip in initDate; it is cleared in
     * releaseResources when this screen is destroyed.
     */
    private SportDateHolder dateHelper;

    //当前数据
    private String selectedDay;
    /**
     * Bounds of the chosen week, read back in buildShareModel as "yyyy-MM-dd" strings and compared
     * against in fetchWeekData's reply check, so both must be set together.
     */
    private String selectedWeekStart;
    private String selectedWeekEnd;
    /**
     * Chosen month, which buildShareModel reformats from "yyyy-MM", so values stored here are
     * expected in that form.
     */
    private String selectedMonth;

    /**
     * Last page picked in each pager tab, or -1 before any page was selected there; switchTab
     * fetches directly only when the stored value is 0.
     */
    private int weekPosition = -1, monthPosition = -1, yearPosition = -1;

    //各视图的请求结果API
    private SportDayResponse dayResponse;
    /**
     * Together with dayResponse, the last response drawn for each period; a fetch resets its field
     * to null, and buildShareModel reads the step total from whichever matches the active tab.
     */
    private SportWeekResponse weekResponse;
    private SportMonthResponse monthResponse;
    private SportYearResponse yearResponse;
    //日视图组件
    private BarChart dayBarChart;
    private LineChart dayLineChart;
    private DateAdapter dateAdapter;
    //周视图组件
    private BarChart weekBarChart;
    private LineChart weekLineChart;
    private WeekAdapter weekAdapter;
    //月视图组件
    private MonthAdapter monthAdapter;
    private BarChart monthBarChart;
    private LineChart monthLineChart;
    //年视图组件
    private YearAdapter yearAdapter;
    private BarChart yearBarChart;
    private LineChart yearLineChart;
    /**
     * Created on the first share and reused afterwards.
     */
    private ShareHelper sharePopup;
    /**
     * Default of 50 is replaced in initRes by the user's saved weight parsed as a float;
     * updateSummary passes it to calcCalories.
     */
    private float goalLimit = 50f;
    /**
     * Goal dialog, created on the first tap of the progress ring and reused afterwards.
     */
    private SportTargetBox targetBox;
    /**
     * Registered with StepUploadTask just before an upload starts and removed in onDestroy; its
     * success handler does nothing, so an upload alone never redraws this screen.
     */
    private SyncListener syncListener = new SyncListener() {
        @Override
        public void onSuccess() {

        }
    };
    /**
     * Fired when a date in the horizontal strip is tapped.
     */
    private DateAdapter.OnDateSelectedListener dateSelectListener = new DateAdapter.OnDateSelectedListener() {
        @Override
        public void onDateSelected(int position, DateAdapter.DateModel2 item) {
            // selectedDay is set before loading because fetchDayData compares its reply against
            // this field to decide whether the result is still wanted.
            selectedDay = item.formatDate();
            loadDay(selectedDay);
        }
    };
    /**
     * One listener serves the shared pager for the week, month and year tabs; the adapter
     * currently attached decides which selection and fetch a page change means.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            DebugLog.logWarn(TAG,"onPageSelected position=[" + position + "]");
            // The adapter type identifies the active pager tab, since switchTab attaches a
            // different adapter to the same ViewPager for each.
            PagerAdapter adapter = _viewPager.getAdapter();
            if (adapter instanceof WeekAdapter) {
                weekAdapter.setCurrentPosition(position);
                WeekAdapter.WeekDateModel item = weekAdapter.getWeek(position);
                // A null item returns before weekPosition and the week bounds change, so the
                // previous selection stays valid for refresh and sharing.
                if (item == null) {
                    return;
                }
                DebugLog.logWarn(TAG,"requestDataByWeek item=[" + item + "]");
                weekPosition = position;
                selectedWeekStart = item.getStartDate();
                selectedWeekEnd = item.getEndDate();
                fetchWeekData(selectedWeekStart, selectedWeekEnd);
            } else if (adapter instanceof MonthAdapter) {
                // The page index is handed to setMonthCount; setupMonthPager later reads it back
                // through getMonthCount as the page to restore.
                monthAdapter.setMonthCount(position);
                MonthAdapter.MonthDateModel item = monthAdapter.getMonthItem(position);
                if (item == null) {
                    return;
                }
                DebugLog.logWarn(TAG,"requestDataByMonth item=[" + item + "]");
                monthPosition = position;
                selectedMonth = item.getMonthDate();
                fetchMonthData(selectedMonth);
            } else if (adapter instanceof YearAdapter) {
                yearAdapter.setCurrentPosition(position);
                String year = yearAdapter.getYear(position);
                // An empty year string leaves yearPosition and selectedYear untouched and issues
                // no request.
                if (TextUtils.isEmpty(year)) {
                    return;
                }
                DebugLog.logWarn(TAG,"requestDataByYear item=[" + year + "]");
                yearPosition = position;
                selectedYear = year;
                fetchYearData(selectedYear);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    /**
     * Year label from YearAdapter, sent as is to fetchYearData and used unformatted as the share
     * date.
     */
    private String selectedYear;

    /**
     * Passed to the SportCache constructor in initRes. Every success forwards the parsed response
     * to its show method with animation on; every error passes null, which the show methods turn
     * into cleared charts and placeholder values.
     */
    private AbstractTimeCache.Callback2 sportCallback = new AbstractTimeCache.Callback2<SportDayResponse, SportWeekResponse, SportMonthResponse, SportYearResponse, SportAllResponse>() {
        @Override
        public void onDayError(int code, String msg) {
            showDayChart(null, false);
        }

        @Override
        public void onMonthError(int code, String msg) {
            showMonthChart(null, false);
        }

        @Override
        public void onWeekError(int code, String msg) {
            showWeekChart(null, false);
        }

        @Override
        public void onYearError(int code, String msg) {
            showYearChart(null, false);
        }

        @Override
        public void onDaySuccess(SportDayResponse dayResponse) {
            showDayChart(dayResponse, true);
        }

        @Override
        public void onMonthSuccess(SportMonthResponse monthResponse) {
            showMonthChart(monthResponse, true);
        }

        @Override
        public void onWeekSuccess(SportWeekResponse weekResponse) {
            showWeekChart(weekResponse, true);
        }

        @Override
        public void onYearSuccess(SportYearResponse yearResponse) {
            showYearChart(yearResponse, true);
        }
    };
    /**
     * Receives results of sportLoader.loadDayAsync for the day tab; both outcomes end the
     * pull-to-refresh state.
     */
    private StepDataRepository.Callback2 loaderListener = new StepDataRepository.Callback2() {
        @Override
        public void onError(int code, String msg) {
            stopRefreshing();
        }

        @Override
        public void onResult(SportDayResponse localResult, String date) {
            // A null local result means nothing stored for that date, so the same date is
            // requested over the network; otherwise the stored data is drawn right away.
            if (localResult == null) {
                fetchDayData(date);
            } else {
                showDayChart(localResult, true);
            }
            stopRefreshing();
        }
    };

    /**
     * Posts to the UI thread, so network and loader callbacks can call it whatever thread they run
     * on.
     */
    private void stopRefreshing() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                prtSport.refreshComplete();
            }
        });
    }

    /**
     * With FLAG_ACTIVITY_REORDER_TO_FRONT an existing instance is brought forward instead of a new
     * one created, and it then gets onNewIntent, which reloads the date strip.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, SportDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    /**
     * Sydalio wraps the context so string lookups use its translations.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // initView receives each view's tag name and attributes before the normal inflation path
        // runs.
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sport_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initRes creates the loaders the callbacks need, initViews creates
        // dateAdapter, and initDate uses that adapter and then clicks the day tab, which starts
        // the first load.
        super.onCreate(savedInstanceState);
        initRes();
        initViews();
        initDate();
        syncSportData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initRes() {
        // The weight preference is stored as text; parseFloatSafe turns it into the float kept in
        // goalLimit.
        goalLimit = ParseUtils.parseFloatSafe(UserInfoPrefs.getWeight());

        dateHelper = SportDateHolder.getInstance();

        sportCache = new SportCache(sportCallback);
        sportLoader = new StepDataRepository(loaderListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener that syncSportData added, then drops chart data and pending
        // loader work.
        StepUploadTask.getInstance().removeListener(syncListener);
        clearCharts();
        releaseResources();
    }

    /**
     * Each check is needed because the week, month and year charts exist only after their tab was
     * first opened, and ViewStub content is inflated once.
     */
    private void clearCharts() {

        if (dayBarChart != null) {
            dayBarChart.clear();
        }

        if (dayLineChart != null) {
            dayLineChart.clear();
        }

        if (weekBarChart != null) {
            weekBarChart.clear();
        }

        if (weekLineChart != null) {
            weekLineChart.clear();
        }

        if (monthBarChart != null) {
            monthBarChart.clear();
        }

        if (monthLineChart != null) {
            monthLineChart.clear();
        }

        if (yearBarChart != null) {
            yearBarChart.clear();
        }

        if (yearLineChart != null) {
            yearLineChart.clear();
        }

    }

    private void releaseResources() {
        // Pending day loads are dropped before the shared date holder is cleared.
        sportLoader.clearPendingRequests();
        dateHelper.clear();
    }

    private void initViews() {
        btn_share.setVisibility(View.GONE);
        btn_share.setVisibility(View.VISIBLE);

        // The day layout is inflated at once because initDate opens the day tab first; the other
        // three stubs are inflated lazily in switchTab.
        View sportView = vsSportDay.inflate();
        dayBarChart = sportView.findViewById(R.id.bar_chart);
        dayLineChart = sportView.findViewById(cn.pritenix.life.R.id.line_chart);
        // Only the time of day matters here; the fixed start at 04:00 gives the first axis label,
        // formatted with the app's time pattern.
        Date day5 = DateHelper.parseDateTime("1970-01-01 04:00:00");
        Calendar instance = Calendar.getInstance();
        instance.setTime(day5);
        String timePattern = AppDateFormat.getInstance().getTimePattern();
        TextView tvR4 = sportView.findViewById(R.id.tv_time_a4);
        tvR4.setText(DateHelper.formatDate(instance.getTime(), timePattern));
        // After adding 4, 8 and 4 hours the four labels read 04:00, 08:00, 16:00 and 20:00 (shown
        // in whatever pattern getTimePattern returns).
        instance.add(Calendar.HOUR_OF_DAY, 4);
        TextView tvR8 = sportView.findViewById(R.id.tv_time_a8);
        tvR8.setText(DateHelper.formatDate(instance.getTime(), timePattern));
        instance.add(Calendar.HOUR_OF_DAY, 8);
        TextView tvE4 = sportView.findViewById(R.id.tv_time_p4);
        tvE4.setText(DateHelper.formatDate(instance.getTime(), timePattern));
        instance.add(Calendar.HOUR_OF_DAY, 4);
        TextView tvE8 = sportView.findViewById(R.id.tv_time_p8);
        tvE8.setText(DateHelper.formatDate(instance.getTime(), timePattern));

        // The date strip scrolls horizontally.
        _rv_day.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        dateAdapter = new DateAdapter(this);
        dateAdapter.setOnDateSelectedListener(dateSelectListener);
        _rv_day.setAdapter(dateAdapter);

        // Set once here; the same listener keeps working as switchTab swaps adapters on this
        // pager.
        _viewPager.setOnPageChangeListener(pageChangeListener);

        // A pull starts refreshCurrentData; every path through it or its loads ends in
        // stopRefreshing, which calls refreshComplete to close the pull state.
        prtSport.setLastUpdateTimeRelateObject(this);
        prtSport.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshCurrentData();
            }
        });

        // Only the goal text is shown at start; a null step count leaves the step view untouched
        // until data arrives.
        updateTargetAndStep(UserInfoPrefs.getStepGoal(), null);
    }

    private void share() {
        // Sharing starts with a storage permission request; the share content is built only in
        // onPermissionGranted.
        requestPermissions(AppUtils.getStoragePermissions());
    }

    @OnClick(R.id.btn_share)
    void btn_share(View view) {
        share();
    }

    @Override
    protected void onPermissionFailed(int requestCode, Object object) {
        showToast(R.string.share_tip_failed);
    }

    @Override
    protected void onPermissionGranted(int requestCode, Object object) {
        // The model comes from the active tab and the values on screen, is written into the share
        // view, and that view is handed to the share popup.
        SportShareModel model = buildShareModel();
        cesShareView.setDataText(model.getTitle(), model.getStep(), model.getDistance(), model.getDate());
        showSharePopup(cesShareView);
    }

    /**
     * The active tab is the one whose button is disabled, so exactly one branch runs after
     * switchTab has been called at least once.
     */
    private void refreshCurrentData() {
        if (!_btn_day.isEnabled()) {
            // With no selection there is nothing to load, so the pull state is closed at once
            // instead of waiting for a callback that will never come.
            if (TextUtils.isEmpty(selectedDay)) {
                stopRefreshing();
                return;
            }
            // The day tab reloads through the local loader first, unlike the other tabs, which go
            // straight to fetch.
            loadDay(selectedDay);
        } else if (!_btn_week.isEnabled()) {
            if (TextUtils.isEmpty(selectedWeekStart) || TextUtils.isEmpty(selectedWeekEnd)) {
                stopRefreshing();
                return;
            }
            fetchWeekData(selectedWeekStart, selectedWeekEnd);
        } else if (!_btn_month.isEnabled()) {
            if (TextUtils.isEmpty(selectedMonth)) {
                stopRefreshing();
                return;
            }
            fetchMonthData(selectedMonth);
        } else if (!_btn_year.isEnabled()) {
            if (TextUtils.isEmpty(selectedYear)) {
                stopRefreshing();
                return;
            }
            fetchYearData(selectedYear);
        }
    }

    /**
     * Called at the start of each load; its posted runnable does no work.
     */
    private void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No loading indicator is shown.
            }
        });
    }

    /**
     * Title, date and step total depend on the active tab; when no response is held the step total
     * stays "0" and the date stays empty.
     */
    private SportShareModel buildShareModel() {
        SportShareModel model = SportShareModel.getDefault();
        // Localized date pattern used for week and month dates; the month branch trims the day
        // part from it.
        String dateFormat = SydalioHelper.getString(mContext, R.string.yyyy_MM_dd);
        String title = "";
        String date = "";
        String stepNumberTotal = "0";
        if (!_btn_day.isEnabled()) {
            date = selectedDay;
            title = SydalioHelper.getString(this, R.string.sport_share_title_day);
            if (dayResponse != null) {
                stepNumberTotal = dayResponse.getStep_number_total();
            }
        } else if (!_btn_week.isEnabled()) {
            String weekStr = SydalioHelper.getString(this, R.string.item_detail_history_date_format);
            // Week bounds are stored as "yyyy-MM-dd" and rewritten in the localized pattern before
            // being placed into the week format string.
            String startDate = DateHelper.reformatDate(selectedWeekStart, "yyyy-MM-dd", dateFormat);
            String endDate = DateHelper.reformatDate(selectedWeekEnd, "yyyy-MM-dd", dateFormat);
            // If the translated format string has an invalid conversion, the exception is printed
            // and the share date stays empty.
            try {
                date = String.format(weekStr, startDate, endDate);
            } catch (UnknownFormatConversionException e) {
                e.printStackTrace();
            }
            title = SydalioHelper.getString(this, R.string.sport_share_title_week);
            if (weekResponse != null) {
                stepNumberTotal = weekResponse.getStep_number_total();
            }
        } else if (!_btn_month.isEnabled()) {
            // Removes the day field from the pattern: "yyyy-MM-dd" becomes "yyyy-MM" and
            // "dd-MM-yyyy" becomes "MM-yyyy", so selectedMonth ("yyyy-MM") is shown without a day.
            dateFormat = dateFormat.replace("-dd", "").replace("dd-", "");
            date = DateHelper.reformatDate(selectedMonth, "yyyy-MM", dateFormat);
            title = SydalioHelper.getString(this, R.string.sport_share_title_month);
            if (monthResponse != null) {
                stepNumberTotal = monthResponse.getStep_number_total();
            }
        } else if (!_btn_year.isEnabled()) {
            date = selectedYear;
            title = SydalioHelper.getString(this, R.string.sport_share_title_year);
            if (yearResponse != null) {
                stepNumberTotal = yearResponse.getStep_number_total();
            }
        }

        // Distance is copied from the screen as already converted and formatted, so it shows the
        // placeholder when the charts were just cleared.
        String distance = _tv_distance.getText().toString();
        model.setTitle(title);

        model.setDate(date);

        // The step total is shortened to a compact form, with the non-Chinese style chosen
        // whenever the app language is not Chinese.
        model.setStep(NumberFormatter.formatCompactString(stepNumberTotal, !AppUtils.isChineseLanguage(mContext)));
        model.setDistance(distance);
        return model;
    }

    /**
     * isWeekTabVisible picks the pager row over the date strip; it is true for the week, month and
     * year tabs.
     */
    private void switchTab(View view, boolean isWeekTabVisible) {
        if (view == _btn_day) {
            // Reloads selectedDay each time the day tab is opened; initDate sets it before its
            // first click.
            loadDay(selectedDay);

            vsSportDay.setVisibility(View.VISIBLE);
            vsSportWeek.setVisibility(View.GONE);
            vsSportMonth.setVisibility(View.GONE);
            vsSportYear.setVisibility(View.GONE);
        } else if (view == _btn_week) {
            // A null chart means the stub has not been inflated yet; inflating a ViewStub twice
            // fails, so the chart field doubles as the inflated flag.
            if (weekBarChart == null) {
                View weekView = vsSportWeek.inflate();
                weekBarChart = weekView.findViewById(R.id.bar_chart);
                weekLineChart = weekView.findViewById(cn.pritenix.life.R.id.line_chart);
            }
            // Attaches the week adapter to the shared pager, building it on first use.
            setupWeekPager();

            vsSportDay.setVisibility(View.GONE);
            vsSportWeek.setVisibility(View.VISIBLE);
            vsSportMonth.setVisibility(View.GONE);
            vsSportYear.setVisibility(View.GONE);

            // Only a stored position of 0 fetches here; for other positions this branch issues no
            // request, and loads come from page selection in pageChangeListener.
            if (weekPosition == 0) {
                fetchWeekData(selectedWeekStart, selectedWeekEnd);
            }
        } else if (view == _btn_month) {
            if (monthBarChart == null) {
                View monthView = vsSportMonth.inflate();
                monthBarChart = monthView.findViewById(R.id.bar_chart);
                monthLineChart = monthView.findViewById(cn.pritenix.life.R.id.line_chart);
            }
            setupMonthPager();

            vsSportDay.setVisibility(View.GONE);
            vsSportWeek.setVisibility(View.GONE);
            vsSportMonth.setVisibility(View.VISIBLE);
            vsSportYear.setVisibility(View.GONE);

            if (monthPosition == 0) {
                fetchMonthData(selectedMonth);
            }
        } else if (view == _btn_year) {
            if (yearBarChart == null) {
                View yearView = vsSportYear.inflate();
                yearBarChart = yearView.findViewById(R.id.bar_chart);
                yearLineChart = yearView.findViewById(cn.pritenix.life.R.id.line_chart);
            }
            setupYearPager();

            vsSportDay.setVisibility(View.GONE);
            vsSportWeek.setVisibility(View.GONE);
            vsSportMonth.setVisibility(View.GONE);
            vsSportYear.setVisibility(View.VISIBLE);

            if (yearPosition == 0) {
                fetchYearData(selectedYear);
            }
        }

        // Enabling all four and disabling the chosen one sets the active tab; the show methods
        // drop any result for a tab whose button is still enabled, so results are drawn only once
        // this has run.
        _btn_day.setEnabled(true);
        _btn_week.setEnabled(true);
        _btn_month.setEnabled(true);
        _btn_year.setEnabled(true);
        view.setEnabled(false);

        //week tab
        _rv_day.setVisibility(isWeekTabVisible ? View.GONE : View.VISIBLE);
        _ll_week.setVisibility(isWeekTabVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Also run from onNewIntent, so each return to this screen rebuilds the strip around the
     * holder's date and reopens the day tab.
     */
    private void initDate() {
        Date date = dateHelper.getDate();
        // Without a stored date nothing is built and no tab is opened.
        if (date == null) {
            return;
        }
        List<DateAdapter.DateModel2> dateModelList = DateUtils2.buildDateRange(date);
        dateAdapter.setDateList(dateModelList, date);

        dateAdapter.selectDate(date, _rv_day);

        //模拟第一次加载刷新
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // Locale.ENGLISH keeps the digits ASCII so the string matches the "yyyy-MM-dd" keys used
        // for day requests and cache lookups.
        selectedDay = sdf.format(date);
        // Goes through onViewClicked to switchTab for the day tab, which loads selectedDay and
        // marks the day tab active.
        _btn_day.performClick();
    }

    /**
     * The parameter shadows the field; the request uses the parameter, while the reply check reads
     * the field, which may have changed since.
     */
    private void fetchDayData(String selectedDay) {
        final DeviceEntity deviceEntity = DevicePrefs.getCurrentDevice();
        if (deviceEntity == null) {
            stopRefreshing();
            return;
        }
        final String deviceId = deviceEntity.getDevice_id();

        // Clearing before the request shows placeholders at once and makes a later null check mean
        // nothing has been drawn since this fetch began.
        dayResponse = null;
        clearDayCharts();

        final String reqDay = selectedDay;
        // Asks the cache for the same device and day key that saveDay writes when the network
        // reply arrives.
        sportCache.loadDay(deviceId, reqDay);
        DataRequest.getWatchDataByDay(AccountPrefs.getAccountId(), deviceId,
                reqDay, new HttpCallback() {
                    @Override
                    public void onFailure(int code, String errorMsg) {
                        DebugLog.logInfo("getWatchDataByDay onFailure->" + errorMsg);
                        stopRefreshing();
                    }

                    @Override
                    public void onNetError() {
                        DebugLog.logInfo("getWatchDataByDay onNetError");
                        stopRefreshing();
                    }

                    @Override
                    public void onStart() {
                        DebugLog.logInfo("getWatchDataByDay onStart");
                        // Fires when the request begins; see showLoading.
                        showLoading();
                    }

                    @Override
                    public void onSuccess(String response) {
                        DebugLog.logInfo("getWatchDataByDay" + response);
                        // The reply is cached before the selection check, so a day the user
                        // already left is still stored for later.
                        sportCache.saveDay(deviceId, reqDay, response);
                        // If the user picked day A and then day B before A's reply came,
                        // selectedDay is B, so A's data is not drawn over B's.
                        if (!SportDetailActivity.this.selectedDay.equals(reqDay)) {
                            stopRefreshing();
                            return;
                        }
                        // A redraw happens if nothing was drawn since the reset, or if what was
                        // drawn differs from this reply; an equal response is not drawn twice.
                        SportDayResponse parsed = DataParse.parseSportDayResponse(response);
                        if (dayResponse == null) {
                            showDayChart(parsed, true);
                        } else if (!dayResponse.equals(parsed)) {
                            showDayChart(parsed, true);
                        }

                        stopRefreshing();
                    }
                });
    }

    /**
     * Same flow as fetchDayData, keyed by month: reset and clear, ask the cache, request, cache
     * the reply, then draw only if the month is still selected.
     */
    private void fetchMonthData(String selectedMonth) {
        final DeviceEntity deviceEntity = DevicePrefs.getCurrentDevice();
        if (deviceEntity == null) {
            stopRefreshing();
            return;
        }
        final String deviceId = deviceEntity.getDevice_id();

        monthResponse = null;
        clearMonthCharts();

        final String reqMonth = selectedMonth;
        sportCache.loadMonth(deviceId, reqMonth);
        DataRequest.getWatchDataByMonth(AccountPrefs.getAccountId(), deviceId,
                reqMonth, new HttpCallback() {
                    @Override
                    public void onFailure(int code, String errorMsg) {
                        DebugLog.logInfo("getWatchDataByMonth onFailure->" + errorMsg);
                        stopRefreshing();
                    }

                    @Override
                    public void onNetError() {
                        DebugLog.logInfo("getWatchDataByMonth onNetError");
                        stopRefreshing();
                    }

                    @Override
                    public void onStart() {
                        DebugLog.logInfo("getWatchDataByMonth onStart");
                        showLoading();
                    }

                    @Override
                    public void onSuccess(String response) {
                        DebugLog.logInfo("getWatchDataByMonth" + response);
                        sportCache.saveMonth(deviceId, reqMonth, response);
                        // TextUtils.equals treats two nulls as equal and never throws on null.
                        if (!TextUtils.equals(SportDetailActivity.this.selectedMonth, reqMonth)) {
                            stopRefreshing();
                            return;
                        }
                        SportMonthResponse parsed = DataParse.parseSportMonthResponse(response);
                        if (monthResponse == null) {
                            showMonthChart(parsed, true);
                        } else if (!monthResponse.equals(parsed)) {
                            showMonthChart(parsed, true);
                        }

                        stopRefreshing();
                    }
                });
    }

    /**
     * Keyed by both week bounds; the reply is drawn only if start and end still match the current
     * selection.
     */
    private void fetchWeekData(String selectedWeekStart, String selectedWeekEnd) {
        final DeviceEntity deviceEntity = DevicePrefs.getCurrentDevice();
        if (deviceEntity == null) {
            stopRefreshing();
            return;
        }
        final String deviceId = deviceEntity.getDevice_id();

        weekResponse = null;
        clearWeekCharts();

        final String reqStartDate = selectedWeekStart;
        final String reqEndDate = selectedWeekEnd;
        sportCache.loadWeek(deviceId, reqStartDate, reqEndDate);
        DataRequest.getWatchDataByWeek(AccountPrefs.getAccountId(), deviceId,
                reqStartDate, reqEndDate, new HttpCallback() {
                    @Override
                    public void onFailure(int code, String errorMsg) {
                        DebugLog.logInfo("getWatchDataByWeek onFailure->" + errorMsg);
                        stopRefreshing();
                    }

                    @Override
                    public void onNetError() {
                        DebugLog.logInfo("getWatchDataByWeek onNetError");
                        stopRefreshing();
                    }

                    @Override
                    public void onStart() {
                        DebugLog.logInfo("getWatchDataByWeek onStart");
                        showLoading();
                    }

                    @Override
                    public void onSuccess(String response) {
                        DebugLog.logInfo("getWatchDataByWeek" + response);
                        sportCache.saveWeek(deviceId, reqStartDate, reqEndDate, response);
                        if (!TextUtils.equals(SportDetailActivity.this.selectedWeekStart, reqStartDate)
                                || !TextUtils.equals(SportDetailActivity.this.selectedWeekEnd, reqEndDate)) {
                            stopRefreshing();
                            return;
                        }
                        SportWeekResponse parsed = DataParse.parseSportWeekResponse(response);
                        if (weekResponse == null) {
                            showWeekChart(parsed, true);
                        } else if (!weekResponse.equals(parsed)) {
                            showWeekChart(parsed, true);
                        }
                        stopRefreshing();
                    }
                });
    }

    /**
     * Same flow as fetchMonthData, keyed by the year string.
     */
    private void fetchYearData(String selectedYear) {
        final DeviceEntity deviceEntity = DevicePrefs.getCurrentDevice();
        if (deviceEntity == null) {
            stopRefreshing();
            return;
        }
        final String deviceId = deviceEntity.getDevice_id();

        yearResponse = null;
        clearYearCharts();

        final String reqYear = selectedYear;
        sportCache.loadYear(deviceId, reqYear);
        DataRequest.getWatchDataByYear(AccountPrefs.getAccountId(), deviceId,
                reqYear, new HttpCallback() {
                    @Override
                    public void onFailure(int code, String errorMsg) {
                        DebugLog.logInfo("getWatchDataByYear onFailure->" + errorMsg);
                        stopRefreshing();
                    }

                    @Override
                    public void onNetError() {
                        DebugLog.logInfo("getWatchDataByYear onNetError");
                        stopRefreshing();
                    }

                    @Override
                    public void onStart() {
                        DebugLog.logInfo("getWatchDataByYear onStart");
                        showLoading();
                    }

                    @Override
                    public void onSuccess(String response) {
                        DebugLog.logInfo("getWatchDataByYear" + response);
                        sportCache.saveYear(deviceId, reqYear, response);
                        if (!TextUtils.equals(SportDetailActivity.this.selectedYear, reqYear)) {
                            stopRefreshing();
                            return;
                        }
                        SportYearResponse parsed = DataParse.parseSportYearResponse(response);
                        if (yearResponse == null) {
                            showYearChart(parsed, true);
                        } else if (!yearResponse.equals(parsed)) {
                            showYearChart(parsed, true);
                        }
                        stopRefreshing();
                    }
                });
    }

    /**
     * clearValues is called only when the chart holds a data set; the shared summary is reset on
     * every call, whichever tab is active.
     */
    private void clearDayCharts() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dayBarChart != null && dayBarChart.getData() != null && dayBarChart.getData().getDataSetCount() > 0) {
                    dayBarChart.clearValues();
                }
                if (dayLineChart != null && dayLineChart.getData() != null && dayLineChart.getData().getDataSetCount() > 0) {
                    dayLineChart.clearValues();
                }

                resetSummary();
            }
        });
    }

    /**
     * Shows the placeholder in every summary field, an empty goal ring and the saved goal, then
     * resets the walk and run bars through updateBars.
     */
    private void resetSummary() {
        String strWan = SydalioHelper.getString(SportDetailActivity.this, R.string.wan_unit);
        String strYi = SydalioHelper.getString(SportDetailActivity.this, R.string.yi_unit);
        boolean isEnUnit = !AppUtils.isChineseLanguage(SportDetailActivity.this);
        String defaultValue = SydalioHelper.getString(getResources(), R.string.txt_default_value);

        pbAimWalk.setProgress(0);
        _tv_walk_target.setText(NumberFormatter.formatCompactCount(UserInfoPrefs.getStepGoal(),
                isEnUnit, strWan, strYi));

        _tv_step.setText(defaultValue);
        _tv_distance.setText(defaultValue);
        _tv_walk_distance.setText(defaultValue);
        _tv_run_distance.setText(defaultValue);
        _tv_Cal.setText(defaultValue);

        // With both distances "0.0" the total is 0, so updateBars gives both bars width 0 and
        // equal weights of 0.5.
        updateBars("0.0", "0.0", true);
    }

    /**
     * Entries are built on the calling thread and only view updates are posted; isAnimation picks
     * an animated or an immediate redraw.
     */
    private void showDayChart(SportDayResponse dayResponse, boolean isAnimation) {
        // An enabled day button means another tab is active, so a late day result is discarded and
        // does not overwrite that tab's summary.
        if (_btn_day.isEnabled()) {
            return;
        }
        if (dayResponse == null) {
            clearDayCharts();
            return;
        }
        this.dayResponse = dayResponse;

        String stepTarget = dayResponse.getStep_goal();
        String targetPercent = dayResponse.getStep_goal_finish_percent();
        String stepNumberTotal = dayResponse.getStep_number_total();
        String distanceTotal = dayResponse.getDistance_total();
        String calorieTotal = dayResponse.getCalorie_total();
        String distanceWalkTotal = dayResponse.getDistance_walk_total();
        String distanceRunTotal = dayResponse.getDistance_run_total();

        // Each item becomes one x position by its index, so the first item sits at x = 0 whatever
        // time it covers.
        List<SportDayResponse.DataListBean> data_list = dayResponse.getData_list();
        int countStep = data_list.size();

        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ArrayList<Entry> lineEntries = new ArrayList<>();

        for (int i = 0; i < countStep; i++) {
            SportDayResponse.DataListBean dataBean = data_list.get(i);
            float xValue = i;

            // Each bar stacks walking steps below running steps; for walk "800" and run "200" the
            // bar reaches 1000.
            float[] yValues = new float[2];
            yValues[0] = ParseUtils.parseIntSafe(dataBean.getStep_number_walk());
            yValues[1] = ParseUtils.parseIntSafe(dataBean.getStep_number_run());
            BarEntry barEntry = new BarEntry(xValue, yValues, dataBean);
            barEntries.add(barEntry);

            // Calories form a separate line chart over the same x positions.
            float entryY = ParseUtils.parseIntSafe(dataBean.getCalorie());
            Entry entry = new Entry(xValue, entryY);
            lineEntries.add(entry);
        }

        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        // The colors are applied in stack order to the walk and run parts of each bar.
        barDataSet.setColors(ChartConfigurator.ORANGE_GRADIENT_COLORS);
        barDataSet.setDrawValues(false);

        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        BarData barData = new BarData(dataSets);
        barData.setValueTextColor(ChartConfigurator.DARK_SLATE_COLOR);

        LineDataSet lineDataSet = new LineDataSet(lineEntries, "");
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawFilled(false);
        lineDataSet.setHighlightEnabled(false);
        lineDataSet.setLineWidth(1);
        lineDataSet.setColor(ChartConfigurator.SLATE_COLOR);

        LineData lineData = new LineData(lineDataSet);

        // Runs on the UI thread: first stores the response's step goal as the user's goal, which
        // only the day view does, then fills the summary and charts.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                /*Update Owner Step Goal*/
                UserInfoPrefs.saveStepGoal(stepTarget);

                //Summary
                updateSummary(stepNumberTotal, distanceTotal, distanceWalkTotal, distanceRunTotal,
                        stepTarget, targetPercent, calorieTotal);

                // Axis setup for thirteen labels runs before setData so the new data uses it.
                ChartConfigurator.getInstance().setupSportChartThirteenLabels(dayBarChart, dayLineChart);
                dayBarChart.setData(barData);
                dayLineChart.setData(lineData);

                // animateY redraws with a 2000 ms rise; without animation invalidate redraws at
                // once.
                if (isAnimation) {
                    dayBarChart.animateY(2000);
                    dayLineChart.animateY(2000);
                } else {
                    dayBarChart.invalidate();
                    dayLineChart.invalidate();
                }
            }

        });
    }

    /**
     * Shared by all four tabs to fill the summary from one response's totals; must run on the UI
     * thread because it sets view text.
     */
    private void updateSummary(String stepNumberTotal, String distanceTotal, String distanceWalkTotal,
                               String distanceRunTotal, String stepTarget, String targetPercent, String calorieTotal) {
        String strMillionUnit = SydalioHelper.getString(SportDetailActivity.this, R.string.one_million_unit);
        String distanceUnitLabel = UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_DISTANCE);

        // Each distance goes through parseMillisToSeconds, is converted to the user's distance
        // unit with one decimal, and gets the million suffix from formatStringWithSuffix.
        String distanceFormatted = UnitConverter.getInstance().formatFloatOneDecimal(
                UnitsType.UNIT_CATEGORY_DISTANCE, NumberFormatter.parseMillisToSeconds(distanceTotal));
        _tv_distance.setText(NumberFormatter.formatStringWithSuffix(distanceFormatted, strMillionUnit));
        _tv_distance_unit.setText(distanceUnitLabel);

        distanceFormatted = UnitConverter.getInstance().formatFloatOneDecimal(
                UnitsType.UNIT_CATEGORY_DISTANCE, NumberFormatter.parseMillisToSeconds(distanceWalkTotal));
        _tv_walk_distance.setText(NumberFormatter.formatStringWithSuffix(distanceFormatted, strMillionUnit));
        _tv_walk_distance_unit.setText(distanceUnitLabel);

        distanceFormatted = UnitConverter.getInstance().formatFloatOneDecimal(
                UnitsType.UNIT_CATEGORY_DISTANCE, NumberFormatter.parseMillisToSeconds(distanceRunTotal));
        _tv_run_distance.setText(NumberFormatter.formatStringWithSuffix(distanceFormatted, strMillionUnit));
        _tv_run_distance_unit.setText(distanceUnitLabel);

        // The finish share is a fraction: "0.856" times 100 gives 85.6, which the cast truncates
        // to 85.
        float progress = ParseUtils.parseFloatSafe(targetPercent) * 100;
        pbAimWalk.setProgress((int) progress);

        NumberFormatter.calcCalories(ParseUtils.parseLongSafe(stepNumberTotal), goalLimit);

        // Calories are shown as the raw text from the response.
        _tv_Cal.setText(calorieTotal);

        // Goal and step count use the compact format; the bars split by walking and running
        // distance as raw strings.
        updateTargetAndStep(stepTarget, stepNumberTotal);
        updateBars(distanceWalkTotal, distanceRunTotal, false);
    }

    /**
     * The first call builds the adapter on a worker thread and attaches it on the UI thread at the
     * last page; later calls reattach it at the page stored through setMonthCount.
     */
    private void setupMonthPager() {
        if (monthAdapter == null) {
            // The adapter is built off the UI thread, then attached on it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    monthAdapter = new MonthAdapter(SportDetailActivity.this);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            _viewPager.setAdapter(monthAdapter);
                            // The last page is the newest period, so a first visit opens on it.
                            _viewPager.setCurrentItem(monthAdapter.getCount() - 1);
                            updateNextButton();
                        }
                    });
                }
            }).start();
        } else {
            _viewPager.setAdapter(monthAdapter);
            _viewPager.setCurrentItem(monthAdapter.getMonthCount());
            updateNextButton();
        }
    }

    /**
     * Public and checked for a null pager, since it is called from pager setup, page steps and
     * button taps.
     */
    public void updateNextButton() {
        if(_viewPager==null){
            return;
        }
        int totalCount = _viewPager.getAdapter().getCount();
        int nextIndex = _viewPager.getCurrentItem() + 1;
        // For 12 pages with page 11 shown, the next index is 12, equal to the count, so the grey
        // arrow marks that no later page exists.
        if (nextIndex >= totalCount) {
            mBtnNext.setImageResource(R.drawable.icon_right_arrow_gray);
        } else {
            mBtnNext.setImageResource(R.drawable.icon_next_day);
        }
    }

    /**
     * Same structure as showDayChart, but with four axis labels, narrower bars and no write of the
     * step goal to preferences.
     */
    private void showMonthChart(SportMonthResponse monthResponse, boolean isAnimation) {
        if (_btn_month.isEnabled()) {
            return;
        }
        if (monthResponse == null) {
            clearMonthCharts();
            return;
        }
        this.monthResponse = monthResponse;

        String stepTarget = monthResponse.getStep_goal();
        String targetPercent = monthResponse.getStep_goal_finish_percent();
        String stepNumberTotal = monthResponse.getStep_number_total();
        String distanceTotal = monthResponse.getDistance_total();
        String calorieTotal = monthResponse.getCalorie_total();
        String distanceWalkTotal = monthResponse.getDistance_walk_total();
        String distanceRunTotal = monthResponse.getDistance_run_total();

        List<SportMonthResponse.DataListBean> data_list = monthResponse.getData_list();
        int countStep = data_list.size();

        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ArrayList<Entry> lineEntries = new ArrayList<>();

        for (int i = 0; i < countStep; i++) {
            SportMonthResponse.DataListBean dataBean = data_list.get(i);
            float xValue = i;

            float[] yValues = new float[2];
            yValues[0] = ParseUtils.parseIntSafe(dataBean.getStep_number_walk());
            yValues[1] = ParseUtils.parseIntSafe(dataBean.getStep_number_run());
            BarEntry barEntry = new BarEntry(xValue, yValues, dataBean);
            barEntries.add(barEntry);

            float entryY = ParseUtils.parseIntSafe(dataBean.getCalorie());

            Entry entry = new Entry(xValue, entryY);
            lineEntries.add(entry);
        }

        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setColors(ChartConfigurator.ORANGE_GRADIENT_COLORS);
        barDataSet.setDrawValues(false);

        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        BarData barData = new BarData(dataSets);
        barData.setValueTextColor(ChartConfigurator.DARK_SLATE_COLOR);
        // Bar width is in x-axis units, so 0.2 leaves most of each slot empty.
        barData.setBarWidth(0.2f);

        LineDataSet lineDataSet = new LineDataSet(lineEntries, "");
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawFilled(false);
        lineDataSet.setHighlightEnabled(false);
        lineDataSet.setLineWidth(1);
        lineDataSet.setColor(ChartConfigurator.SLATE_COLOR);

        LineData lineData = new LineData(lineDataSet);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //Summary
                updateSummary(stepNumberTotal, distanceTotal, distanceWalkTotal, distanceRunTotal,
                        stepTarget, targetPercent, calorieTotal);

                ChartConfigurator.getInstance().setupSportChartFourLabels(monthBarChart, monthLineChart);
                monthBarChart.setData(barData);
                monthLineChart.setData(lineData);

                if (isAnimation) {
                    monthBarChart.animateY(2000);
                    monthLineChart.animateY(2000);
                } else {
                    monthBarChart.invalidate();
                    monthLineChart.invalidate();
                }
            }

        });
    }

    /**
     * Same guarded clearing as clearDayCharts for the month charts, followed by the shared summary
     * reset.
     */
    private void clearMonthCharts() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (monthBarChart != null && monthBarChart.getData() != null && monthBarChart.getData().getDataSetCount() > 0) {
                    monthBarChart.clearValues();
                }
                if (monthLineChart != null && monthLineChart.getData() != null && monthLineChart.getData().getDataSetCount() > 0) {
                    monthLineChart.clearValues();
                }

                resetSummary();
            }
        });
    }

    /**
     * Mirrors setupMonthPager; on return visits the page restored is the one last passed to
     * setCurrentPosition in pageChangeListener.
     */
    private void setupWeekPager() {
        if (weekAdapter == null) {
            // The adapter is built off the UI thread, then attached on it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    weekAdapter = new WeekAdapter(SportDetailActivity.this);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            _viewPager.setAdapter(weekAdapter);
                            _viewPager.setCurrentItem(weekAdapter.getCount() - 1);
                            updateNextButton();
                        }
                    });
                }
            }).start();
        } else {
            _viewPager.setAdapter(weekAdapter);
            _viewPager.setCurrentItem(weekAdapter.getCurrentPosition());
            updateNextButton();
        }
    }

    /**
     * Same guarded clearing for the week charts, then the shared summary reset.
     */
    private void clearWeekCharts() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (weekBarChart != null && weekBarChart.getData() != null && weekBarChart.getData().getDataSetCount() > 0) {
                    weekBarChart.clearValues();
                }
                if (weekLineChart != null && weekLineChart.getData() != null && weekLineChart.getData().getDataSetCount() > 0) {
                    weekLineChart.clearValues();
                }

                resetSummary();
            }
        });
    }

    /**
     * Mirrors setupWeekPager for years.
     */
    private void setupYearPager() {
        if (yearAdapter == null) {
            // The adapter is built off the UI thread, then attached on it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    yearAdapter = new YearAdapter(SportDetailActivity.this);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            _viewPager.setAdapter(yearAdapter);
                            _viewPager.setCurrentItem(yearAdapter.getCount() - 1);
                            updateNextButton();
                        }
                    });
                }
            }).start();
        } else {
            _viewPager.setAdapter(yearAdapter);
            _viewPager.setCurrentItem(yearAdapter.getCurrentPosition());
            updateNextButton();
        }
    }

    /**
     * Same structure as showMonthChart with seven axis labels and a bar width of 0.3.
     */
    private void showWeekChart(SportWeekResponse weekResponse, boolean isAnimation) {
        if (_btn_week.isEnabled()) {
            return;
        }
        if (weekResponse == null) {
            clearWeekCharts();
            return;
        }
        this.weekResponse = weekResponse;

        String stepTarget = weekResponse.getStep_goal();
        String targetPercent = weekResponse.getStep_goal_finish_percent();
        String stepNumberTotal = weekResponse.getStep_number_total();
        String distanceTotal = weekResponse.getDistance_total();
        String calorieTotal = weekResponse.getCalorie_total();
        String distanceWalkTotal = weekResponse.getDistance_walk_total();
        String distanceRunTotal = weekResponse.getDistance_run_total();

        List<SportWeekResponse.DataListBean> data_list = weekResponse.getData_list();
        int countStep = data_list.size();

        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ArrayList<Entry> lineEntries = new ArrayList<>();

        for (int i = 0; i < countStep; i++) {
            SportWeekResponse.DataListBean dataBean = data_list.get(i);
            float xValue = i;

            float[] yValues = new float[2];
            yValues[0] = ParseUtils.parseIntSafe(dataBean.getStep_number_walk());
            yValues[1] = ParseUtils.parseIntSafe(dataBean.getStep_number_run());
            BarEntry barEntry = new BarEntry(xValue, yValues, dataBean);
            barEntries.add(barEntry);

            float entryY = ParseUtils.parseIntSafe(dataBean.getCalorie());

            Entry entry = new Entry(xValue, entryY);
            lineEntries.add(entry);
        }

        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setColors(ChartConfigurator.ORANGE_GRADIENT_COLORS);
        barDataSet.setDrawValues(false);

        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        BarData barData = new BarData(dataSets);
        barData.setValueTextColor(ChartConfigurator.DARK_SLATE_COLOR);
        barData.setBarWidth(0.3f);

        LineDataSet lineDataSet = new LineDataSet(lineEntries, "");
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawFilled(false);
        lineDataSet.setHighlightEnabled(false);
        lineDataSet.setLineWidth(1);
        lineDataSet.setColor(ChartConfigurator.SLATE_COLOR);

        LineData lineData = new LineData(lineDataSet);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //Summary
                updateSummary(stepNumberTotal, distanceTotal, distanceWalkTotal, distanceRunTotal,
                        stepTarget, targetPercent, calorieTotal);

                ChartConfigurator.getInstance().setupSportChartSevenLabels(weekBarChart, weekLineChart);
                weekBarChart.setData(barData);
                weekLineChart.setData(lineData);

                if (isAnimation) {
                    weekBarChart.animateY(2000);
                    weekLineChart.animateY(2000);
                } else {
                    weekBarChart.invalidate();
                    weekLineChart.invalidate();
                }
            }

        });
    }

    /**
     * Same structure as showWeekChart with twelve axis labels.
     */
    private void showYearChart(SportYearResponse yearResponse, boolean isAnimation) {
        if (_btn_year.isEnabled())
            return;
        if (yearResponse == null) {
            clearYearCharts();
            return;
        }
        this.yearResponse = yearResponse;

        String stepTarget = yearResponse.getStep_goal();
        String targetPercent = yearResponse.getStep_goal_finish_percent();
        String stepNumberTotal = yearResponse.getStep_number_total();
        String distanceTotal = yearResponse.getDistance_total();
        String calorieTotal = yearResponse.getCalorie_total();
        String distanceWalkTotal = yearResponse.getDistance_walk_total();
        String distanceRunTotal = yearResponse.getDistance_run_total();

        List<SportYearResponse.DataListBean> data_list = yearResponse.getData_list();
        int countStep = data_list.size();

        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ArrayList<Entry> lineEntries = new ArrayList<>();

        for (int i = 0; i < countStep; i++) {
            SportYearResponse.DataListBean dataBean = data_list.get(i);
            float xValue = i;

            float[] yValues = new float[2];
            yValues[0] = ParseUtils.parseIntSafe(dataBean.getStep_number_walk());
            yValues[1] = ParseUtils.parseIntSafe(dataBean.getStep_number_run());
            BarEntry barEntry = new BarEntry(xValue, yValues, dataBean);
            barEntries.add(barEntry);

            float entryY = ParseUtils.parseIntSafe(dataBean.getCalorie());

            Entry entry = new Entry(xValue, entryY);
            lineEntries.add(entry);
        }

        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setColors(ChartConfigurator.ORANGE_GRADIENT_COLORS);
        barDataSet.setDrawValues(false);

        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        BarData barData = new BarData(dataSets);
        barData.setValueTextColor(ChartConfigurator.DARK_SLATE_COLOR);
        barData.setBarWidth(0.3f);

        LineDataSet lineDataSet = new LineDataSet(lineEntries, "");
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawFilled(false);
        lineDataSet.setHighlightEnabled(false);
        lineDataSet.setLineWidth(1);
        lineDataSet.setColor(ChartConfigurator.SLATE_COLOR);

        LineData lineData = new LineData(lineDataSet);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //Summary
                updateSummary(stepNumberTotal, distanceTotal, distanceWalkTotal, distanceRunTotal,
                        stepTarget, targetPercent, calorieTotal);

                ChartConfigurator.getInstance().setupSportChartTwelveLabels(yearBarChart, yearLineChart);

                yearBarChart.setData(barData);
                yearLineChart.setData(lineData);

                if (isAnimation) {
                    yearBarChart.animateY(2000);
                    yearLineChart.animateY(2000);
                } else {
                    yearBarChart.invalidate();
                    yearLineChart.invalidate();
                }
            }

        });
    }

    /**
     * Same guarded clearing for the year charts, then the shared summary reset.
     */
    private void clearYearCharts() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (yearBarChart != null && yearBarChart.getData() != null && yearBarChart.getData().getDataSetCount() > 0) {
                    yearBarChart.clearValues();
                }
                if (yearLineChart != null && yearLineChart.getData() != null && yearLineChart.getData().getDataSetCount() > 0) {
                    yearLineChart.clearValues();
                }

                resetSummary();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The slide animation applies to this return to the front of the stack.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        initDate();
    }

    /**
     * The popup is created once and reused for later shares.
     */
    private void showSharePopup(View view) {
        if (sharePopup == null) {
            sharePopup = new ShareHelper(this);
        }
        sharePopup.share(view);
    }

    /**
     * Every clickable control on the screen is routed through this one method.
     */
    @OnClick({cn.pritenix.life.R.id.ibtn_right,
            R.id.btn_day, R.id.btn_week, R.id.btn_month, R.id.btn_year,
            R.id.pb_aim_walk, cn.pritenix.life.R.id.ibtn_left, cn.pritenix.life.R.id.btn_next, R.id.btn_prev})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case cn.pritenix.life.R.id.btn_next:
                // Page steps act only while the pager is on screen; the page change itself reaches
                // pageChangeListener, which updates the selection and fetches.
                if (_viewPager.isShown()) {
                    _viewPager.setCurrentItem(_viewPager.getCurrentItem() + 1, true);
                    updateNextButton();
                }
                break;
            case R.id.btn_prev:
                if (_viewPager.isShown()) {
                    _viewPager.setCurrentItem(_viewPager.getCurrentItem() - 1, true);
                    updateNextButton();
                }
                break;
            case R.id.pb_aim_walk:
                showTargetDialog();
                break;
            case R.id.btn_day:
                switchTab(_btn_day, false);
                break;
            case R.id.btn_week:
                switchTab(_btn_week, true);
                break;
            case R.id.btn_month:
                switchTab(_btn_month, true);
                break;
            case R.id.btn_year:
                switchTab(_btn_year, true);
                break;

            case cn.pritenix.life.R.id.ibtn_left:
                onBackPressed();
                break;
            case cn.pritenix.life.R.id.ibtn_right:
                SportHistoryActivity.startActivity(this);
                break;
            default:
                break;
        }
    }

    /**
     * Leaves this screen and then starts MainActivity.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        MainActivity.startActivity(this);
    }

    /**
     * The listener is bound once when the dialog is first built; later taps only show it again.
     */
    private void showTargetDialog() {
        if (targetBox == null) {
            targetBox = new SportTargetBox(this, new SportTargetBox.SportTargetListener() {
                @Override
                public void onTargetSaved(String value, String weight, boolean isCanceled) {
                    // A canceled dialog changes nothing.
                    if (!isCanceled) {
                        // The listener's weight argument is what gets stored as the step goal
                        // before the goal sync is started.
                        UserInfoPrefs.saveStepGoal(weight);
                        SyncUtils.getInstance().syncType(SyncUtils.SyncType.UserGoal);
                        try {
                            // Waits 300 ms on the calling thread after starting the sync, before
                            // reloading the active tab and announcing the new target.
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        refreshCurrentData();
                        EventBus.getDefault().post(
                                new MessageEvent(MessageEvent.MessageEventType.Target).setMsg("target_sport"));
                        NotifyManager.getInstance().requestSportTarget();
                    }
                }
            });
        }
        targetBox.show();
    }

    /**
     * Splits one row between walking and running by distance share; unparsable text is caught and
     * leaves the bars as they were.
     */
    private void updateBars(String walkDistance, String runDistance, boolean setZero) {
        try {
            View percentWalkView = findViewById(R.id.ll_percent_walk);
            View percentRunView = findViewById(R.id.ll_percent_run);

            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) percentWalkView.getLayoutParams();
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) percentRunView.getLayoutParams();

            float walk = Float.parseFloat(walkDistance);
            float run = Float.parseFloat(runDistance);

            float total = walk + run;
            float walkPercent;

            if (total > 0) {
                // For walk 3.0 and run 1.0 the total is 4, so the walking bar gets weight 0.75 and
                // the running bar 0.25.
                walkPercent = walk / total;
            } else {
                walkPercent = 0.5f;
            }

            params1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params2.width = ViewGroup.LayoutParams.WRAP_CONTENT;

            percentWalkView.setVisibility(View.VISIBLE);
            percentRunView.setVisibility(View.VISIBLE);

            // Zero width makes the weights alone decide the split; with no distance at all both
            // bars keep equal weights of 0.5.
            if (total == 0) {
                params1.width = 0;
                params2.width = 0;
            }

            // With some distance, a side with none is hidden, so walk 0 and run 2.0 shows only the
            // running bar.
            if (total > 0) {
                if (walk <= 0) {
                    percentWalkView.setVisibility(View.GONE);
                }
                if (run <= 0) {
                    percentRunView.setVisibility(View.GONE);
                }
            }

            params1.weight = walkPercent;
            percentWalkView.setLayoutParams(params1);

            params2.weight = 1.0f - walkPercent;
            percentRunView.setLayoutParams(params2);

        } catch (NumberFormatException numberFormatException) {
            numberFormatException.printStackTrace();
        }
    }

    /**
     * Either argument may be null, leaving its text view unchanged; wan and yi are the unit words
     * passed to the compact formatter.
     */
    private void updateTargetAndStep(String goal, String stepCount) {
        String strWan = SydalioHelper.getString(this, R.string.wan_unit);
        String strYi = SydalioHelper.getString(this, R.string.yi_unit);
        boolean isUnitEn = !AppUtils.isChineseLanguage(this);

        if (goal != null) {
            _tv_walk_target.setText(NumberFormatter.formatCompactCount(goal, isUnitEn, strWan, strYi));
        }

        if (stepCount != null) {
            _tv_step.setText(NumberFormatter.formatCompactCount(stepCount, isUnitEn, strWan, strYi));
        }
    }

    /**
     * Day loads go through the repository, whose result reaches loaderListener; with no current
     * device the pull state is closed and nothing loads.
     */
    private void loadDay(String selectedDay) {
        final DeviceEntity deviceEntity = DevicePrefs.getCurrentDevice();
        if (deviceEntity == null) {
            stopRefreshing();
            return;
        }
        showLoading();

        String deviceId = deviceEntity.getDevice_id();

        sportLoader.loadDayAsync(deviceId, selectedDay);
    }

    /**
     * Starts an upload of the device's steps on a background handler, unless there is no device or
     * WatchDataManager reports an upload already running.
     */
    private void syncSportData() {
        final DeviceEntity deviceEntity = DevicePrefs.getCurrentDevice();
        if (deviceEntity == null) {
            return;
        }

        if (WatchDataManager.stepUploading) {
            DebugLog.logError(TAG, "IS_SPORT_UPLOADING");
            return;
        }

        HandlerUtils.postToBackground(new Runnable() {
            @Override
            public void run() {
                // The listener is registered before upload starts, so completion of this upload
                // reaches syncListener.
                StepUploadTask.getInstance().addListener(syncListener);
                StepUploadTask.getInstance().upload(deviceEntity.getDevice_id());
            }
        });
    }
}
