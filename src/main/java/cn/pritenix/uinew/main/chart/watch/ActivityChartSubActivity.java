/*
 * Shows one day's step and sleep breakdown, plus step and sleep bar charts, for a timestamp taken
 * from the launching Intent. onCreate stores that timestamp in historyIndex and builds a
 * DayStatsPresenter. The presenter's listener callbacks feed an ActivityBreakdownChartPresenter
 * and the breakdown box. refreshCharts asks for the day's data and for the range picked by the
 * bottom tab, and the views change only when a callback runs. A new Intent, a watch-device event,
 * a tab change or a confirmed goal reruns refreshCharts. The top-right button opens a menu for
 * sleep edit or add, goal dialogs and history pages.
 */
package cn.pritenix.uinew.main.chart.watch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.common.widget.BottomMenuBox;
import cn.pritenix.common.widget.BottomMenuBoxAdapter;
import cn.pritenix.common.widget.SleepEditDialog;
import cn.pritenix.common.widget.TextMessageBox;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.life.R;
import cn.pritenix.request.response.sleep.SleepDayResponse;
import cn.pritenix.storage.sync.SyncUtils;
import cn.pritenix.uices.main.home.model.SleepEditDetailModel;
import cn.pritenix.uices.main.home.sleep.SleepEditActivity;
import cn.pritenix.uinew.main.base.BaseMyGoalFragment;
import cn.pritenix.uinew.main.chart.scale.view.WmyTabLayout;
import cn.pritenix.uinew.main.chart.watch.adapter.HowCanImproveAdapter;
import cn.pritenix.uinew.main.home.selection.ActivityBreakdownBoxView;
import cn.pritenix.uinew.main.home.selection.AddSleepFragment;
import cn.pritenix.uinew.main.home.selection.SleepGoalFragment;
import cn.pritenix.uinew.main.home.selection.StepGoalFragment;

import com.github.mikephil.charting.charts.BarChart;

import app.activity.chart.ActivityBreakdownChartPresenter;
import app.bottle.DayStatsPresenter;
import app.callback3.ResultListener;
import app.memory.MemoryStore;
import app.prefs2.UserInfoPrefs;
import app.util.DateHelper;
import app.util.ParseUtils;

import date.DateFormatHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 活动图表子页。
 * 功能：展示步数与睡眠的日/周/月图表，并提供目标设置与记录入口。
 */
public class ActivityChartSubActivity extends BaseDialogPlusActivity {

    // ================= 控件 =================
    @BindView(R.id.ctv_title)
    CustomTitleView ctv_title;

    /**
     * Empty container; initViews fills it with a single ActivityBreakdownBoxView created in code.
     */
    @BindView(cn.pritenix.app.R.id.vg_break_down_box)
    FrameLayout vg_break_down_box;

    /**
     * Tab bar that picks the chart range; refreshChartForTab reads its index 0, 1 or any other
     * value to choose the load.
     */
    @BindView(R.id.bottom_menu)
    WmyTabLayout bottom_menu;

    /**
     * This and the following text views and charts are never written here; initViews hands them
     * all to ActivityBreakdownChartPresenter.
     */
    @BindView(cn.pritenix.app.R.id.tv_step_day)
    FontsTextView tv_step_day;

    @BindView(cn.pritenix.app.R.id.tv_sleep_day)
    FontsTextView tv_sleep_day;

    @BindView(cn.pritenix.app.R.id.tv_cal_day)
    FontsTextView tv_cal_day;

    @BindView(cn.pritenix.app.R.id.recycler_view_imp)
    RecyclerView recycler_view_imp;

    @BindView(cn.pritenix.app.R.id.tv_step_total_value)
    TextView tv_step_total_value;

    @BindView(cn.pritenix.app.R.id.tv_step_average_value)
    TextView tv_step_average_value;

    @BindView(cn.pritenix.app.R.id.step_bar_chart)
    BarChart step_bar_chart;

    @BindView(cn.pritenix.app.R.id.tv_step_best_date)
    TextView tv_step_best_date;

    @BindView(cn.pritenix.app.R.id.tv_step_best_value)
    TextView tv_step_best_value;

    @BindView(cn.pritenix.app.R.id.tv_sleep_average_value)
    TextView tv_sleep_average_value;

    @BindView(cn.pritenix.app.R.id.sleep_bar_chart)
    BarChart sleep_bar_chart;

    @BindView(cn.pritenix.app.R.id.tv_sleep_best_date)
    TextView tv_sleep_best_date;

    @BindView(cn.pritenix.app.R.id.tv_sleep_best_value)
    TextView tv_sleep_best_value;

    // ================= UI 对象 =================
    private ActivityBreakdownBoxView breakdownBox;
    /**
     * Starts with tips built from zero inputs in initViews.
     */
    private HowCanImproveAdapter improveAdapter;
    /**
     * Both menus are created on first use and reused; their items are rebuilt every time they are
     * shown.
     */
    private BottomMenuBox addSleepMenu;
    private BottomMenuBox moreMenu;
    /**
     * Goal dialogs are created anew on each open, so these fields only hold the latest instance.
     */
    private StepGoalFragment stepGoalFragment;
    private SleepGoalFragment sleepGoalFragment;
    /**
     * Loader for day, week, month and year data; results come back only through the listener set
     * in initRes.
     */
    private DayStatsPresenter chartPresenter;
    /**
     * Created on the first edit that has several records, then reused.
     */
    private SleepEditDialog sleepEditDialog;
    /**
     * Latest model built by openSleepEditor; the dialog listener reads this field, so it acts on
     * the most recent model.
     */
    private SleepEditDetailModel sleepEditDetail;

    // ================= 参数/状态 =================
    private long historyIndex;
    /**
     * Owns the chart and summary views; the load callbacks and showMainMenu read it, so it must
     * exist before any load starts. historyIndex above holds the millisecond timestamp of the
     * shown day.
     */
    private ActivityBreakdownChartPresenter chartDataModel;

    /**
     * 以 NEW_TASK flag 打开页面。
     */
    public static void start(Activity activity, long index) {
        // Passes false, so the Intent gets FLAG_ACTIVITY_NEW_TASK.
        startActivityWithFlags(activity, index, false);
    }

    /**
     * 打开页面，已存在时将其移到前台。
     */
    public static void startNewTask(Activity activity, long index) {
        // Passes true, so the Intent gets FLAG_ACTIVITY_REORDER_TO_FRONT; an existing instance is
        // brought forward and gets the Intent in onNewIntent.
        startActivityWithFlags(activity, index, true);
    }

    /**
     * 通过 Intent 启动图表页面，统一处理 flag 与参数传递。
     */
    private static void startActivityWithFlags(Activity activity, long index, boolean singleTop) {
        Intent intent = new Intent(activity, ActivityChartSubActivity.class);
        if (singleTop) {
            // setFlags replaces any earlier flags, so exactly one of the two flags is set.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The timestamp travels under this key; handleIntent and onNewIntent read the same key.
        intent.putExtra("extra_key_history_index", index);
        activity.startActivity(intent);
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with SydalioHelper.createHelper before the activity uses it.
        super.attachBaseContext(com.sydalio.android.SydalioHelper.createHelper(newBase));
    }

    /**
     * 返回图表页面布局。
     */
    @Override
    protected int getLayoutResId() {
        return cn.pritenix.app.R.layout.activity_activity_chart_sub;
    }

    /**
     * 页面初始化：解析参数、准备数据与 UI。
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: handleIntent sets historyIndex and initRes creates the loader. initViews
        // then creates chartDataModel and breakdownBox, which the loader callbacks use, and only
        // after that does refreshCharts start any load.
        super.onCreate(savedInstanceState);
        handleIntent();
        initRes();
        initViews();
        refreshCharts();
    }

    /**
     * 交给 Sydalio 处理视图创建。
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // SydalioHelper sees each inflated view name before the default inflation runs.
        com.sydalio.android.SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    /**
     * 处理左右按钮点击事件。
     */
    @OnClick({R.id.ibtn_left, R.id.ibtn_right})
    public void onClick(View v) {
        // The left button goes back and the right one opens the menu; other ids fall through and
        // do nothing.
        switch (v.getId()) {
            case R.id.ibtn_left:
                onBackPressed();
                break;
            case R.id.ibtn_right:
                showMainMenu();
                break;
        }
    }

    /**
     * 新 Intent 到来时更新日期并刷新图表。
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Falls back to the current time when the extra is absent, so the page shows today.
            historyIndex = intent.getLongExtra("extra_key_history_index", System.currentTimeMillis());
            // Reloads the header and the current tab for the new day without rebuilding any views.
            refreshCharts();
        }
    }

    /**
     * 监听事件总线事件，收到手表设备事件时刷新页面。
     */
    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // Only WatchDevice events trigger a reload; the base class has already handled the event.
        if (MessageEvent.MessageEventType.WatchDevice == event.getMsgType()) {
            refreshCharts();
        }
    }

    /**
     * 解析 Intent 中传入的日期索引。
     */
    private void handleIntent() {
        Intent intent = getIntent();

        if (intent != null) {
            // If getIntent returned null, historyIndex keeps its default of 0.
            historyIndex = intent.getLongExtra("extra_key_history_index", System.currentTimeMillis());
        }

    }

    /**
     * 初始化数据加载器与回调。
     */
    private void initRes() {
        // The guard keeps a single loader and listener even if initRes runs again.
        if(chartPresenter==null) {
            chartPresenter = new DayStatsPresenter();
            chartPresenter.setListener(new DayStatsPresenter.HistoryListener() {
                @Override
                public void onWeekLoaded(DayStatsPresenter.HistoryMap result) {
                    // Week and month results share the daily-chart update, while year results use
                    // the grouped update.
                    chartDataModel.updateDailyCharts(result.getStepMap(), result.getSleepMap());
                }

                @Override
                public void onYearLoaded(DayStatsPresenter.HistoryLists result) {
                    chartDataModel.updateGroupedCharts(result.getStepLists(), result.getSleepLists());
                }

                @Override
                public void onDayLoaded(DayStatsPresenter.DayData result) {
                    // Reads historyIndex as it is when the callback runs, so it pairs the data
                    // with whatever day the latest refresh set.
                    breakdownBox.updateDayData(historyIndex, result.getSportResponse(), result.getSleepResponse());
                    chartDataModel.updateDay(historyIndex, result.getSportResponse(), result.getSleepResponse());

                }

                @Override
                public void onMonthLoaded(DayStatsPresenter.HistoryMap result) {
                    chartDataModel.updateDailyCharts(result.getStepMap(), result.getSleepMap());
                }
            });
        }

    }

    /**
     * 初始化视图：图表数据管理器、底栏切换等。
     */
    private void initViews() {
        breakdownBox = new ActivityBreakdownBoxView(this);
        // Clears the container first so it holds exactly one breakdown box.
        vg_break_down_box.removeAllViews();
        vg_break_down_box.addView(breakdownBox);
        // 子页面禁用卡片点击。
        breakdownBox.setCardCanPress(false);
        breakdownBox.setCardMargins(18, 8, 18, 8);

        improveAdapter = new HowCanImproveAdapter();
        recycler_view_imp.setAdapter(improveAdapter);
        // The first tips are built from four zero values, so the list has content before any data
        // loads.
        List<HowCanImproveAdapter.ImprovementItem> tips = ActivityBreakdownChartPresenter.buildImproveItems(mContext, 0L, 0L, 0L, 0L);
        improveAdapter.setSuggestionClickListener(new HowCanImproveAdapter.OnSuggestionClickListener() {

            @Override
            public void onSuggestionClick(String suggestionText) {
                // Tapping a suggestion shows its full text in a message box.
                TextMessageBox.show(ActivityChartSubActivity.this, suggestionText);
            }

        });
        improveAdapter.setItems(tips);

        // The presenter keeps these views and updates them from the load callbacks; the argument
        // order must match its constructor.
        chartDataModel = new ActivityBreakdownChartPresenter(
                tv_step_day,
                tv_sleep_day,
                tv_cal_day,
                breakdownBox,
                recycler_view_imp,
                tv_step_total_value,
                tv_step_average_value,
                step_bar_chart,
                tv_step_best_date,
                tv_step_best_value,
                tv_sleep_average_value,
                sleep_bar_chart,
                tv_sleep_best_date,
                tv_sleep_best_value
        );
        // 底栏切换日/周/月。
        bottom_menu.setTabSelectedChangedListener(new WmyTabLayout.TabSelectedChangedListener() {
            @Override
            public void onTabSelected(int tabIndex) {
                // Ignores tabIndex and re-reads the tab from bottom_menu inside
                // refreshChartForTab.
                refreshChartForTab();
            }
        });
    }

    /**
     * 根据 tab 切换刷新图表数据。
     */
    private void refreshChartForTab() {
        // Tab 0 requests month data and tab 1 week data; for example, tab index 2 runs
        // loadMonthChart, which calls loadYear.
        if (bottom_menu.getTabIndex() == 0) {
            loadDayChart();
        } else if (bottom_menu.getTabIndex() == 1) {
            loadWeekChart();
        } else {
            loadMonthChart();
        }
    }

    /**
     * 展示右上角主菜单（编辑睡眠、添加睡眠、设目标、查看记录）。
     */
    private void showMainMenu() {
        // The listener is attached once; the item order built below must stay in step with this
        // switch's positions.
        if (moreMenu == null) {
            moreMenu = new BottomMenuBox(ActivityChartSubActivity.this);
            moreMenu.setItemListener(new ResultListener<BottomMenuBoxAdapter.BottomMenuItem>() {
                @Override
                public void onResult(int position, BottomMenuBoxAdapter.BottomMenuItem item) {
                    switch (position) {
                        case 0:
                            // Position 0 is either edit or add sleep; the title set when the menu
                            // was built tells them apart.
                            if (item.getTitleRes() == cn.pritenix.app.R.string.edit_sleep) {
                                openSleepEditor();
                            } else {
                                showAddMenu();
                            }
                            break;
                        case 1:
                            showStepGoalDialog();
                            break;
                        case 2:
                            showSleepGoalDialog();
                            break;
                        case 3:
                            // Both history pages are started with null as their second argument.
                            SportHistoryBoxActivity.start(ActivityChartSubActivity.this, null);
                            break;
                        case 4:
                            SleepHistoryBoxActivity.start(ActivityChartSubActivity.this, null);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        // Items are rebuilt on each open, so the first entry follows the current day's sleep
        // state; the order of adds gives positions 0 to 4.
        List<BottomMenuBoxAdapter.BottomMenuItem> menuItems = new ArrayList<>();
        BottomMenuBoxAdapter.BottomMenuItem dailyItems = new BottomMenuBoxAdapter.BottomMenuItem();
        // hasLegalSleep picks between the edit and add entries.
        if (chartDataModel.hasLegalSleep()) {
            dailyItems.setIconText(com.sydalio.android.SydalioHelper.getString(ActivityChartSubActivity.this, cn.pritenix.app.R.string.glyph_unicode_edit));
            dailyItems.setTitleRes(cn.pritenix.app.R.string.edit_sleep);
        } else {
            dailyItems.setIconText(com.sydalio.android.SydalioHelper.getString(ActivityChartSubActivity.this, cn.pritenix.app.R.string.glyph_unicode_add));
            dailyItems.setTitleRes(cn.pritenix.app.R.string.add_sleep);
        }

        menuItems.add(dailyItems);
        BottomMenuBoxAdapter.BottomMenuItem editStepsItem = new BottomMenuBoxAdapter.BottomMenuItem();
        editStepsItem.setIconText(com.sydalio.android.SydalioHelper.getString(this, cn.pritenix.app.R.string.glyph_unicode_steps));
        editStepsItem.setTitleRes(cn.pritenix.app.R.string.edit_steps_goal);
        menuItems.add(editStepsItem);

        BottomMenuBoxAdapter.BottomMenuItem sleepGoalItem = new BottomMenuBoxAdapter.BottomMenuItem();
        sleepGoalItem.setIconText(com.sydalio.android.SydalioHelper.getString(this, cn.pritenix.app.R.string.glyph_unicode_sleep));
        sleepGoalItem.setTitleRes(cn.pritenix.app.R.string.edit_sleep_goal);
        menuItems.add(sleepGoalItem);

        BottomMenuBoxAdapter.BottomMenuItem stepHistoryItem = new BottomMenuBoxAdapter.BottomMenuItem();
        stepHistoryItem.setIconText(com.sydalio.android.SydalioHelper.getString(this, cn.pritenix.app.R.string.glyph_unicode_history));
        stepHistoryItem.setTitleRes(cn.pritenix.app.R.string.txt_step_form);
        menuItems.add(stepHistoryItem);

        BottomMenuBoxAdapter.BottomMenuItem sleepHistoryItem = new BottomMenuBoxAdapter.BottomMenuItem();
        sleepHistoryItem.setIconText(com.sydalio.android.SydalioHelper.getString(this, cn.pritenix.app.R.string.glyph_unicode_history));
        sleepHistoryItem.setTitleRes(cn.pritenix.app.R.string.txt_sleep_form);
        menuItems.add(sleepHistoryItem);

        moreMenu.setItems(menuItems);
        moreMenu.show();
    }

    /**
     * 打开睡眠编辑页面，如果有多条睡眠则展示选择对话框。
     */
    private void openSleepEditor() {
        SleepDayResponse sleepDayResponse = chartDataModel.getSleepDayResponse();
        String dateKey = chartDataModel.getDate();
        // Nothing happens without a date key and a legal sleep response for the day.
        if (TextUtils.isEmpty(dateKey) || sleepDayResponse == null || !sleepDayResponse.isLegal()) {
            return;
        }
        sleepEditDetail = new SleepEditDetailModel(dateKey, sleepDayResponse);
        // With more than one record, the user first picks one, and its position becomes the edit
        // index.
        if (sleepEditDetail.getSleepCount() > 1) {
            if (sleepEditDialog == null) {
                sleepEditDialog = new SleepEditDialog(this, new SleepEditDialog.SleepItemEditListener() {
                    @Override
                    public void onItemEdited(int pos, SleepEditDetailModel.SleepEditItem item) {
                        sleepEditDetail.setEditIndex(pos);
                        // The model is placed in MemoryStore before SleepEditActivity starts; the
                        // Intent carries no sleep data.
                        MemoryStore.getInstance().setSleepDetail(sleepEditDetail);
                        SleepEditActivity.startActivity(ActivityChartSubActivity.this);
                    }
                });
            }
            sleepEditDialog.setItems(sleepEditDetail.getSleepEditItems());
        } else {
            // A single record skips the chooser and is stored as built.
            MemoryStore.getInstance().setSleepDetail(sleepEditDetail);
            SleepEditActivity.startActivity(this);
        }
    }

    /**
     * 展示新增睡眠/小睡菜单。
     */
    private void showAddMenu() {
        if (addSleepMenu == null) {
            addSleepMenu = new BottomMenuBox(ActivityChartSubActivity.this);
            addSleepMenu.setItemListener(new ResultListener<BottomMenuBoxAdapter.BottomMenuItem>() {
                @Override
                public void onResult(int position, BottomMenuBoxAdapter.BottomMenuItem item) {
                    // Position 0 (last night's sleep) passes false and position 1 (nap) passes
                    // true; the item order below must match.
                    switch (position) {
                        case 0:
                            addSleepRecord(false);
                            break;
                        case 1:
                            addSleepRecord(true);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        List<BottomMenuBoxAdapter.BottomMenuItem> menuItems = new ArrayList<>();
        BottomMenuBoxAdapter.BottomMenuItem item0 = new BottomMenuBoxAdapter.BottomMenuItem();

        item0.setIconText(com.sydalio.android.SydalioHelper.getString(ActivityChartSubActivity.this, cn.pritenix.app.R.string.glyph_unicode_sleep));
        item0.setTitleRes(cn.pritenix.app.R.string.add_last_night_sleep);
        menuItems.add(item0);
        BottomMenuBoxAdapter.BottomMenuItem item1 = new BottomMenuBoxAdapter.BottomMenuItem();

        item1.setIconText(com.sydalio.android.SydalioHelper.getString(ActivityChartSubActivity.this, cn.pritenix.app.R.string.glyph_unicode_nap));
        item1.setTitleRes(cn.pritenix.app.R.string.add_nap);
        menuItems.add(item1);

        addSleepMenu.setItems(menuItems);
        addSleepMenu.show();

    }

    /**
     * 打开添加睡眠弹窗。
     */
    private void addSleepRecord(boolean isSleep) {
        // isSleep becomes type 1 when true and 0 when false, and historyIndex is passed as the
        // day.
        AddSleepFragment addSleepFragment = AddSleepFragment.newInstance(isSleep ? 1 : 0, historyIndex);
        addSleepFragment.setListener(new AddSleepFragment.SleepSavedListener() {
            @Override
            public void onSleepSaved() {
                // 保存后不做额外处理。
            }
        });
        addSleepFragment.show(getSupportFragmentManager(), AddSleepFragment.class.getSimpleName());
    }

    /**
     * 打开步数目标弹窗，允许用户设置步数目标。
     */
    protected void showStepGoalDialog() {
        stepGoalFragment = new StepGoalFragment();
        stepGoalFragment.setListener(new BaseMyGoalFragment.OnConfirmListener() {
            @Override
            public void onConfirm(float confirmValue) {
                // The float is cut to an int and stored as text; for example, 8000.9 becomes
                // "8000".
                UserInfoPrefs.saveStepGoal("" + (int) confirmValue);
                // The goal is synced and the page reloaded, then a Target event with
                // "target_sport" tells other listeners the step goal changed.
                SyncUtils.getInstance().syncType(SyncUtils.SyncType.UserGoal);

                refreshCharts();
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.Target).setMsg("target_sport"));

            }
        });
        // The dialog opens on the saved goal, parsed with parseFloatSafe.
        stepGoalFragment.setClampedValue(ParseUtils.parseFloatSafe(UserInfoPrefs.getStepGoal()));
        stepGoalFragment.show(getSupportFragmentManager(), StepGoalFragment.class.getSimpleName());
    }

    /**
     * 打开睡眠目标弹窗，允许用户配置睡眠目标。
     */
    private void showSleepGoalDialog() {
        long savedMillis = ParseUtils.parseHourMinuteToMillis(UserInfoPrefs.getSleepGoal());
        // A zero result falls back to 8 hours: 8 * 60 * 60 * 1000 = 28,800,000 ms.
        if (savedMillis == 0) {
            savedMillis = 8 * 60 * 60 * 1000;
        }
        sleepGoalFragment = new SleepGoalFragment();
        sleepGoalFragment.setListener(new BaseMyGoalFragment.OnConfirmListener() {
            @Override
            public void onConfirm(float confirmValue) {

                // The confirmed value is treated as milliseconds and saved with formatDurationHm;
                // parseHourMinuteToMillis above reads it back.
                UserInfoPrefs.saveSleepGoal(ParseUtils.formatDurationHm((long) confirmValue));
                SyncUtils.getInstance().syncType(SyncUtils.SyncType.UserGoal);
                refreshCharts();
                // Same sync, refresh and event steps as the step goal, tagged "target_sleep".
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.Target).setMsg("target_sleep"));

            }
        });

        sleepGoalFragment.setClampedValue(savedMillis);
        sleepGoalFragment.show(getSupportFragmentManager(), SleepGoalFragment.class.getSimpleName());
    }

    /**
     * 刷新顶部标题与图表数据。
     */
    private void refreshCharts() {
        // The day's data loads on every refresh, in addition to the tab's range.
        updateHeader();
        refreshChartForTab();
    }

    /**
     * 根据当前索引更新标题与日数据显示。
     */
    private void updateHeader() {
        // The title is historyIndex formatted by DateFormatHelper.
        ctv_title.setTitle(DateFormatHelper.formatDate(this, historyIndex));
        chartPresenter.loadDay(getDayKey());

    }

    private long getDayKey(){
        // Each load uses this value derived from historyIndex, so all requests in one refresh
        // share the same key.
        return DateHelper.getEndOfDayMillis(new Date(historyIndex));
    }

    /**
     * 第二个标签页：请求周数据绘制图表。
     */
    private void loadWeekChart() {
        // Week results arrive in onWeekLoaded.
        chartPresenter.loadWeek(getDayKey());

    }

    /**
     * 第一个标签页：请求月数据绘制图表。
     */
    private void loadDayChart() {
        // Runs for tab 0 and requests month data; results arrive in onMonthLoaded.
        chartPresenter.loadMonth(getDayKey());

    }

    /**
     * 其余标签页：请求年数据绘制图表。
     */
    private void loadMonthChart() {
        // Runs for any tab other than 0 and 1 and requests year data; results arrive in
        // onYearLoaded.
        chartPresenter.loadYear(getDayKey());

    }

}
