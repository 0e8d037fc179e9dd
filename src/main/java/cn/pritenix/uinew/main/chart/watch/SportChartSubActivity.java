/*
 * Shows one day's sport summary and a week, month or year step chart for a chosen day, and lets
 * the user go back or open the history list. The day comes from an intent extra and defaults to
 * the current time. refreshData pushes that day to the title, the top box view and the day
 * request, then resets the range selector to week. SportDataProvider answers through dataCallback,
 * which hands each result to SportChartBinder to draw. The radio group's listener maps the
 * selected range to one of three loaders, all anchored to the same value derived from the chosen
 * day.
 */
package cn.pritenix.uinew.main.chart.watch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.common.view.SegmentProgressView;
import cn.pritenix.request.response.sport.SportDayResponse;
import cn.pritenix.storage.greendao.StepHistoryEntity;
import cn.pritenix.uinew.main.chart.watch.view.SportSubBoxView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import app.activity.chart.SportChartBinder;
import app.bottle.SportDataProvider;
import app.util.DateHelper;

import date.DateFormatHelper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class SportChartSubActivity extends BaseDialogPlusActivity {


    @BindView(R.ViewId.barChart)
    BarChart barChart;
    @BindView(R.ViewId.vg_top_box)
    FrameLayout vgTopBox;
    @BindView(R.ViewId.tv_distance_value)
    FontsTextView tvDistanceValue;
    @BindView(R.ViewId.tv_walk_distance)
    FontsTextView tvWalkDistance;
    @BindView(R.ViewId.tv_run_distance)
    FontsTextView tvRunDistance;
    @BindView(R.ViewId.tv_cal_value)
    FontsTextView tvCalValue;
    @BindView(R.ViewId.tv_cal_desc)
    FontsTextView tvCalDesc;
    @BindView(R.ViewId.spv_segment)
    SegmentProgressView spvSegment;

    @BindView(cn.pritenix.life.R.id.tv_best_value)
    FontsTextView tvBestValue;
    @BindView(cn.pritenix.life.R.id.tv_best_date)
    FontsTextView tvBestDate;
    @BindView(cn.pritenix.life.R.id.tv_suggest_wmy)
    FontsTextView tvSuggestWmy;

    @BindView(cn.pritenix.life.R.id.line_chart)
    LineChart lineChart;
    @BindView(cn.pritenix.life.R.id.tv_average_value)
    FontsTextView tvAverageValue;
    @BindView(cn.pritenix.life.R.id.tv_total_value)
    FontsTextView tvTotalValue;
    @BindView(cn.pritenix.life.R.id.rg_wmy)
    RadioGroup rgWmy;


    @BindView(cn.pritenix.life.R.id.ctv_title)
    CustomTitleView ctvTitle;

    private SportSubBoxView boxView;
    private SportChartBinder chartRenderer;


    /**
     * Chosen day as epoch millis. It is set from the intent before any view or loader reads it,
     * and onNewIntent replaces it.
     */
    private long historyTime;

    private SportDataProvider historyLoader;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(com.sydalio.android.SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sport_chart_sub;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters here. historyTime must be set first, and initRes and setupViews must
        // create historyLoader, chartRenderer and boxView and attach the radio listener before
        // refreshData uses them.
        handleIntent();
        initRes();

        setupViews();
        refreshData();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        com.sydalio.android.SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // The running instance is reused, so a day sent by a later intent reloads the whole
            // screen. A missing extra falls back to the current time.
            historyTime = intent.getLongExtra("extra_key_history_index", System.currentTimeMillis());
            refreshData();
        }
    }

    private void refreshData() {
        String title = DateFormatHelper.formatTitle(this, historyTime);
        ctvTitle.setTitle(title);

        boxView.setDataTime(historyTime);
        boxView.loadDataAsync();

        historyLoader.requestDayData(historyTime);

        // The screen always ends on the week range, so an earlier month or year selection is reset
        // for the new day.
        ensureWeekChecked();
    }


    private long getDayTimeMillis() {
        // The week, month and year loads all use this value from DateHelper.getEndOfDayMillis, so
        // they share one anchor for the chosen day.
        return DateHelper.getEndOfDayMillis(new Date(historyTime));
    }

    private void loadMonth() {
        historyLoader.loadMonthAsync(getDayTimeMillis());
    }

    private void loadWeek() {
        historyLoader.loadWeekAsync(getDayTimeMillis());
    }

    private void loadYear() {
        historyLoader.loadYearAsync(getDayTimeMillis());
    }

    private void ensureWeekChecked() {
        // Posted to the radio group's message queue rather than run inline during refreshData.
        rgWmy.post(new Runnable() {
            @Override
            public void run() {
                // Checking the week button fires the listener, which loads the week
                if (R.ViewId.rb_week != rgWmy.getCheckedRadioButtonId()) {
                    rgWmy.check(R.ViewId.rb_week);
                } else {
                    // RadioGroup.check with the id that is already checked raises no change event,
                    // so the week data must be requested here directly.
                    loadWeek();
                }
            }
        });
    }

    private void setupViews() {
        // The box view is built in code and replaces whatever the container held, leaving exactly
        // one child.
        boxView = new SportSubBoxView(this);
        boxView.setDataTime(historyTime);
        vgTopBox.removeAllViews();
        vgTopBox.addView(boxView);
        rgWmy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the three range buttons are ignored.
                switch (checkedId) {
                    case R.ViewId.rb_week:
                        loadWeek();
                        break;
                    case R.ViewId.rb_month:
                        loadMonth();
                        break;
                    case R.ViewId.rb_year:
                        loadYear();
                        break;
                }
            }
        });
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            historyTime = intent.getLongExtra("extra_key_history_index", System.currentTimeMillis());
        }
    }

    private void initRes() {
        // One binder owns every chart and text view of the screen; the callbacks below only pass
        // data to it.
        chartRenderer = new SportChartBinder(barChart,
                tvDistanceValue, spvSegment,
                tvWalkDistance, tvRunDistance,
                tvCalValue, tvCalDesc, tvTotalValue,
                tvAverageValue,
                tvSuggestWmy, tvBestValue,
                tvBestDate, lineChart);

        historyLoader = new SportDataProvider();
        // dataCallback is a field initializer, so it already exists when this runs during
        // onCreate.
        historyLoader.setListener(dataCallback);
    }


    /**
     * Routes provider results to the binder. Day detail goes to showSportDay. Week and month maps,
     * which hold one entity per key, go to showDailySteps. The year map, which holds a list per
     * key, goes to showGroupedSteps. Errors and plain history lists only reach the base listener.
     */
    private SportDataProvider.Listener dataCallback = new SportDataProvider.Listener() {
        @Override
        public void onError() {
            super.onError();
        }

        @Override
        public void onHistory(List<StepHistoryEntity> list) {
            super.onHistory(list);
        }

        @Override
        public void onDay(SportDayResponse entity) {
            super.onDay(entity);
            chartRenderer.showSportDay(entity);
        }

        @Override
        public void onMonth(LinkedHashMap<String, StepHistoryEntity> data) {
            super.onMonth(data);
            chartRenderer.showDailySteps(data);
        }

        @Override
        public void onWeek(LinkedHashMap<String, StepHistoryEntity> data) {
            super.onWeek(data);
            chartRenderer.showDailySteps(data);
        }

        @Override
        public void onYear(LinkedHashMap<String, List<StepHistoryEntity>> data) {
            super.onYear(data);
            chartRenderer.showGroupedSteps(data);
        }
    };


    @OnClick({cn.pritenix.life.R.id.ibtn_left, cn.pritenix.life.R.id.ibtn_right, R.ViewId.vg_top_box})
    public void onViewClicked(View view) {
        // Left goes back. Right opens the history list with a null bundle, which start replaces
        // with an empty one.
        switch (view.getId()) {
            case cn.pritenix.life.R.id.ibtn_left:
                onBackPressed();
                break;
            case cn.pritenix.life.R.id.ibtn_right:
                SportHistoryBoxActivity.start(this, null);
                break;
        }
    }
}
