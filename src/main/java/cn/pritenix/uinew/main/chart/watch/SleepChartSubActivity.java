/*
 * Shows one day's sleep chart and a week, month or year trend for the timestamp held in
 * historyIndex. onCreate reads that timestamp from the intent and creates the renderer and the
 * SleepDataProvider. It then wires the tab group and calls refreshTitleAndData. That method sets
 * the title, requests the day's data and makes sure the week tab is loaded. Each provider callback
 * forwards its result to SleepDayChartPresenter. onNewIntent replaces the timestamp and runs the
 * same refresh, so a reused instance redraws for the new day.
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

import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.chart.SleepDayChart;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.life.R;
import cn.pritenix.request.response.sleep.SleepDayResponse;
import cn.pritenix.storage.greendao.SleepHistoryEntity;
import cn.pritenix.uinew.main.chart.watch.view.SleepSubBoxView;

import com.sydalio.android.SydalioHelper;
import com.github.mikephil.charting.charts.LineChart;

import app.util.DateHelper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import app.activity.chart.SleepDayChartPresenter;

import app.bottle.SleepDataProvider;

import date.DateFormatHelper;

public class SleepChartSubActivity extends BaseDialogPlusActivity {

    @BindView(R.id.ctv_title)
    CustomTitleView ctvTitle;
    @BindView(cn.pritenix.app.R.id.vg_top_box)
    FrameLayout vgTopBox;
    private SleepSubBoxView topBoxView;
    @BindView(cn.pritenix.app.R.id.sdc_sleep_day)
    SleepDayChart sleepDayChart;
    @BindView(R.id.rg_wmy)
    RadioGroup rgWmy;
    @BindView(R.id.tv_average_value)
    FontsTextView tvAverageValue;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.tv_best_date)
    FontsTextView tvBestDate;
    @BindView(R.id.tv_best_value)
    FontsTextView tvBestValue;

    private SleepDayChartPresenter dataRenderer;
    /**
     * Millisecond timestamp of the shown day. It drives the title, the day request and the anchor
     * of every range load.
     */
    private long historyIndex;
    private SleepDataProvider sleepPresenter;

    /**
     * Each date change goes through here. The day result arrives later in onDay, and the range
     * result arrives through whichever tab callback fires.
     */
    private void refreshTitleAndData() {
        String title = DateFormatHelper.formatTitle(this, historyIndex);
        ctvTitle.setTitle(title);

        sleepPresenter.requestDayData(historyIndex);
        checkDefaultWeekTab();
    }

    /**
     * Turns historyIndex into the value DateHelper.getEndOfDayMillis gives for that date. All
     * three range loads use it as their anchor.
     */
    private long getDayStartMillis() {
        Date date = new Date(historyIndex);
        return DateHelper.getEndOfDayMillis(date);
    }

    private void showWeekData() {
        sleepPresenter.loadWeekAsync(getDayStartMillis());
    }

    private void showMonthData() {
        sleepPresenter.loadMonthAsync(getDayStartMillis());
    }

    private void showYearData() {
        sleepPresenter.loadYearAsync(getDayStartMillis());
    }

    private void checkDefaultWeekTab() {
        rgWmy.post(new Runnable() {
            @Override
            public void run() {
                // RadioGroup.check with the id that is already checked fires no change callback,
                // so in that case the week data is loaded directly. Otherwise check switches the
                // tab, and the listener loads the week.
                if (cn.pritenix.app.R.id.rb_week == rgWmy.getCheckedRadioButtonId()) {
                    showWeekData();
                } else {
                    rgWmy.check(cn.pritenix.app.R.id.rb_week);
                }
            }
        });
    }

    private void initTabsAndTopBox() {
        topBoxView = new SleepSubBoxView(this);
        // Clearing the frame first means a repeated call leaves a single box view in it rather
        // than stacking them.
        vgTopBox.removeAllViews();
        vgTopBox.addView(topBoxView);

        rgWmy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the three tabs fall through and load nothing.
                switch (checkedId) {
                    case cn.pritenix.app.R.id.rb_week:
                        showWeekData();
                        break;
                    case cn.pritenix.app.R.id.rb_month:
                        showMonthData();
                        break;
                    case cn.pritenix.app.R.id.rb_year:
                        showYearData();
                        break;
                }
            }
        });
    }

    private void handleIntent() {
        Intent intent = getIntent();
        // A missing extra falls back to the current time. A null intent leaves historyIndex
        // unchanged, which is 0 on first creation.
        if (intent != null) {
            historyIndex = intent.getLongExtra("extra_key_history_index", System.currentTimeMillis());
        }
    }

    /**
     * Every callback writes into dataRenderer, so initRes must create it before any request is
     * sent.
     */
    private SleepDataProvider.Listener presenterListener = new SleepDataProvider.Listener() {
        @Override
        public void onError() {
            super.onError();
        }

        @Override
        public void onDay(SleepDayResponse response) {
            super.onDay(response);
            dataRenderer.showDayResponse(response);
        }

        @Override
        public void onWeek(LinkedHashMap<String, SleepHistoryEntity> weekHistoryMap) {
            super.onWeek(weekHistoryMap);
            dataRenderer.showHistoryMap(weekHistoryMap);
        }

        @Override
        public void onMonth(LinkedHashMap<String, SleepHistoryEntity> historyMap) {
            super.onMonth(historyMap);
            dataRenderer.showHistoryMap(historyMap);
        }

        @Override
        public void onYear(LinkedHashMap<String, List<SleepHistoryEntity>> yearMap) {
            super.onYear(yearMap);
            // The year map holds a list per key, so it goes to showWeekEntries rather than
            // showHistoryMap.
            dataRenderer.showWeekEntries(yearMap);
        }

        @Override
        public void onHistory(List<SleepHistoryEntity> sleepList) {
            super.onHistory(sleepList);
        }
    };

    private void initRes() {
        dataRenderer = new SleepDayChartPresenter(sleepDayChart, tvAverageValue, lineChart, tvBestDate, tvBestValue);
        sleepPresenter = new SleepDataProvider();
        sleepPresenter.setListener(presenterListener);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return cn.pritenix.app.R.layout.activity_sleep_chart_sub;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent();
        // initRes must come before the two calls below, because the tab listener and
        // refreshTitleAndData both call sleepPresenter.
        initRes();
        initTabsAndTopBox();

        refreshTitleAndData();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // The same extra and fallback as handleIntent apply, but a null intent here skips the
            // refresh entirely.
            historyIndex = intent.getLongExtra("extra_key_history_index", System.currentTimeMillis());
            refreshTitleAndData();
        }
    }

    @OnClick({R.id.ibtn_left, R.id.ibtn_right, cn.pritenix.app.R.id.vg_top_box})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_left:
                onBackPressed();
                break;
            case R.id.ibtn_right:
                // start replaces the null bundle with an empty Bundle before launching.
                SleepHistoryBoxActivity.start(this, null);
                break;
        }
    }

}
