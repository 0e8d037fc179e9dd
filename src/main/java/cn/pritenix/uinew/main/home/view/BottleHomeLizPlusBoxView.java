/*
 * Bottle card for the home screen that adds a horizontal two-page pager, a seven-column weekly
 * workout reminder grid and a hydration tip line to the base bottle card. onViewReady builds the
 * pager, then the grid, then calls refreshData. The base class feeds drink figures back through
 * showBottleStats, which updates the goal view and both pages. Tapping a grid cell opens a time
 * picker or an edit/cancel menu. Each choice is saved through ReminderStore and
 * ReminderAlarmScheduler, and refreshPlusPage then decides again whether the performance page is
 * shown and which tip appears.
 */
package cn.pritenix.uinew.main.home.view;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.callback3.ResultListener;
import app.localize.LocalizedStrings;
import app.prefs2.AccountPrefs;
import app.prefs2.ReminderStore;
import app.prefs2.UserInfoPrefs;
import app.util.ParseUtils;
import app.util.TaskRunner;
import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsReadMoreTextView;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.view.BorderLightView;
import cn.pritenix.common.view.DrinkBottleCountView;
import cn.pritenix.common.view.viewpager.SimpleIndicator;
import cn.pritenix.common.view.viewpager.ViewPagerLayoutManager;
import cn.pritenix.common.widget.TextMessageBox;
import cn.pritenix.common.widget.BottomMenuBox;
import cn.pritenix.common.widget.BottomMenuBoxAdapter;
import cn.pritenix.common.widget.TimeSelectBox1;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.uices.main.profile.remind.ReminderAlarmScheduler;
import cn.pritenix.uinew.main.base.BaseBoxLayout;
import cn.pritenix.uinew.main.chart.bottle.BottleChartActivity;
import cn.pritenix.uinew.main.home.adapter.CommonBoxAdapter;
import cn.pritenix.uinew.main.home.adapter.WeekWorkoutAdapter;
import cn.pritenix.uinew.main.home.common.CommonBoxGoalView;
import cn.pritenix.uinew.main.home.data.model.WeekWorkoutModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class BottleHomeLizPlusBoxView extends BottleHomeBoxView implements View.OnClickListener {
    @BindView(R.id.vg_plus_content)
    View vgPlusContent;

    @BindView(R.id.tv_suggest)
    FontsReadMoreTextView tvSuggest;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.view_pager)
    RecyclerView viewPager;
    @BindView(R.id.simpleIndicator)
    SimpleIndicator simpleIndicator;
    @BindView(R.id.borderLightView)
    BorderLightView borderLightView;
    @BindView(R.id.box_goal_view)
    CommonBoxGoalView goalView;


    /**
     * Built on first use in showEditMenu and reused after that; only its items are rebuilt each
     * time.
     */
    private BottomMenuBox menuBox;
    private TimeSelectBox1 timeSelectBox;
    private WeekWorkoutAdapter workoutAdapter;

    private CommonBoxAdapter boxAdapter;
    private LizPlusPageNormal normalPage;
    private LizPlusPagePerformance performancePage;
    /**
     * Makes the pager jump to the performance page only the first time that page appears after
     * being hidden; setPerformanceVisible(false) resets it.
     */
    private boolean initialScrollDone;

    /**
     * The grid listener sets these two fields before any dialog opens; showTimeSelect and
     * closeWorkout read them later.
     */
    private int selectedIndex;
    private WeekWorkoutModel selectedWorkout;
    private DataChangedCallback dataChangedCallback;


    public BottleHomeLizPlusBoxView(ComponentActivity context) {
        super(context);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        initViewPager();
        initWorkoutList();
        refreshData();
    }

    @Override
    public int getViewOrder() {
        return 36;
    }

    @Override
    public int getViewType() {
        return 36;
    }

    @Override
    public void handleEventBusAction(MessageEvent event) {
        super.handleEventBusAction(event);
        MessageEvent.MessageEventType msg = MessageEvent.MessageEventType.Msg;
        event.getMsgType();
    }

    /**
     * The performance page is shown only when DeviceUtils.hasWatchOrUnsupportedFeature() is true
     * and the upcoming workout has an open reminder. The argument, despite its name, decides
     * whether bottle data is reloaded (true) or only redrawn (false). The tip is set only in the
     * second branch.
     */
    private void refreshPlusPage(boolean refreshSuggest) {
        if (!DeviceUtils.hasWatchOrUnsupportedFeature()) {
            setPerformanceVisible(false, refreshSuggest);
        } else {
            WeekWorkoutModel workout = ReminderStore.getUpcomingWorkout(AccountPrefs.getAccountId());
            boolean hasBottle = workout != null && workout.isOpen();
            setPerformanceVisible(hasBottle, refreshSuggest);
            setSuggestTip(workout);
        }
    }

    public void refreshSuggest() {
        refreshPlusPage(false);
    }

    public boolean isPlusContentVisible() {
        return vgPlusContent.getVisibility() == View.VISIBLE;
    }

    /**
     * Changing visibility also re-runs the page and tip decision without reloading bottle data.
     */
    public void setBleInfoVisibility(boolean visible) {
        vgPlusContent.setVisibility(visible ? View.VISIBLE : View.GONE);
        refreshSuggest();
    }

    @Override
    public void onCardClick(boolean isDoubleClick) {
        super.onCardClick(isDoubleClick);
    }

    @Override
    protected void showBottleStats(String drinkedTxt, int percent, String waterText, List<DrinkBottleCountView.DrinkBottleItem> totalDrinkSet1, List<DrinkBottleCountView.DrinkBottleItem> todayDrinkSet1, int totalDrinkSize) {
        if (dataChangedCallback != null) {
            dataChangedCallback.onDataChanged(totalDrinkSize);
        }
        // A percent of 100 or more counts as complete, e.g. 100 or 120, but 99 does not.
        setGoalCompleted(percent >= 100);
        if (goalCompletedCallback != null) {
            goalCompletedCallback.onGoalCompleted(this, isGoalCompleted());
        }
        goalView.setProgress(percent);
        if (normalPage != null) {
            normalPage.setDrinkText(drinkedTxt);
            normalPage.setWaveProgress(percent);
            normalPage.setProgressText(waterText);
        }
        if (performancePage != null) {
            performancePage.setBottlesData(totalDrinkSet1, todayDrinkSet1);
            // A count above one means the performance page has been added next to the normal page,
            // so only then is it redrawn.
            if (boxAdapter.getItemCount() > 1) {
                performancePage.refreshBottles();
            }
        }
    }

    @OnClick({R.id.btn_sterilize, R.id.tv_suggest})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Shows the full source text of the tip in a titled box, not the text as shown in the
        // view.
        if (id == R.id.tv_suggest) {
            TextMessageBox.showWithTitle(activity, getString(R.string.liz_plus_tips_subtitle),
                    tvSuggest.getSourceText().toString());

        }
    }

    /**
     * Both pager pages use this listener, so a tap on either opens the chart at the current time.
     */
    @Override
    public void onClick(View v) {
        BottleChartActivity.Companion.start(activity, System.currentTimeMillis());
    }

    private void setPerformanceVisible(boolean visible, final boolean refreshBottles) {
        // Returns early until initViewPager has created the page.
        if (performancePage == null) {
            return;
        }
        if (visible) {
            boxAdapter.addLayout(performancePage);
            simpleIndicator.setVisibility(View.VISIBLE);

            if (!initialScrollDone) {
                initialScrollDone = true;
                // The last adapter position is the newly added performance page.
                scrollToPage(boxAdapter.getItemCount() - 1);
            }
            // Posted so the bottle refresh runs after the pager has laid out the added page.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    if (refreshBottles) {
                        refreshBottleData();
                    } else {
                        performancePage.refreshBottles();
                    }
                }
            });
        } else {
            initialScrollDone = false;
            simpleIndicator.setVisibility(View.INVISIBLE);
            borderLightView.setVisibility(View.INVISIBLE);

            boxAdapter.removeLayout(performancePage);
        }

    }

    /**
     * The bounds are checked when the posted task runs, not when it is posted, because pages may
     * be added or removed in between. For example, pos 1 with one item left is ignored.
     */
    private void scrollToPage(final int pos) {
        if (viewPager != null && boxAdapter != null) {
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    int itemCount = boxAdapter.getItemCount();
                    if (pos > -1 && pos < itemCount) {
                        viewPager.smoothScrollToPosition(pos);
                    }
                }
            });
        }


    }

    private void initViewPager() {
        simpleIndicator.setSelectorId(R.drawable.sel_indicator_gray_black);
        // Two dots, one for the normal page and one for the performance page.
        simpleIndicator.setIndicators(2);

        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(appContext, RecyclerView.HORIZONTAL);
        viewPager.setLayoutManager(layoutManager);
        viewPager.setHasFixedSize(true);
        viewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager mgr = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Returns -1 while no page is fully visible in the middle of a swipe, so those
                // frames leave the indicator unchanged.
                int index = mgr.findFirstCompletelyVisibleItemPosition();
                if (index >= 0) {
                    simpleIndicator.setCurrentIndex(index);
                }
            }
        });


        List<BaseBoxLayout> lists = new ArrayList<>();
        normalPage = new LizPlusPageNormal(activity);
        normalPage.setAddClickListener(v -> onAddClicked(v));
        normalPage.setOnClickListener(this);

        performancePage = new LizPlusPagePerformance(activity);
        performancePage.setOnClickListener(this);
        performancePage.setSuggestTextView(tvSuggest);
        performancePage.setBorderLightView(borderLightView);

        // Only the normal page starts in the adapter; setPerformanceVisible adds or removes the
        // other page later.
        lists.add(normalPage);

        boxAdapter = new CommonBoxAdapter(lists);
        viewPager.setAdapter(boxAdapter);

        // Posted so the first page and tip decision runs once the pager is attached and laid out.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                refreshSuggest();
            }
        });
    }

    private void onAddClicked(View v) {
        updateDeviceMenu();
    }

    private void initWorkoutList() {
        // Seven spans per row, one cell per workout item.
        GridLayoutManager mgr = new GridLayoutManager(getContext(), 7);
        recyclerView.setLayoutManager(mgr);

        workoutAdapter = new WeekWorkoutAdapter(appContext);
        workoutAdapter.setListener(new ResultListener<WeekWorkoutModel>() {
            @Override
            public void onResult(int pos, WeekWorkoutModel item) {
                selectedIndex = pos;
                selectedWorkout = item;
                showWorkoutOptions();
            }
        });
        recyclerView.setAdapter(workoutAdapter);
    }

    private void showWorkoutOptions() {
        if (selectedWorkout.isOpen()) {
            // 已设置提醒, 显示提供编辑/取消功能
            showEditMenu();
        } else {
            // 未设置提醒, 显示时间选择器
            showTimeSelect();
        }
    }

    private void showTimeSelect() {
        // The selection is copied into finals so the callback still updates this cell, even if
        // another cell is tapped before the picker closes.
        final int pos = selectedIndex;
        final WeekWorkoutModel final_workout = selectedWorkout;
        timeSelectBox = new TimeSelectBox1(activity, new TimeSelectBox1.TimeSelectBox1Callback() {
            @Override
            public void onSelected(boolean isOk, int hour24, int min) {
                final_workout.setHour24(hour24);
                final_workout.setMin(min);
                final_workout.setOpen(true);

                // The whole list is saved, the alarm is scheduled with the workout's id, and only
                // this cell is redrawn. refreshPlusPage(true) then reloads bottle data, because
                // the upcoming workout may have changed.
                ReminderStore.saveWeekWorkouts(workoutAdapter.getItems(), AccountPrefs.getAccountId());
                ReminderAlarmScheduler.scheduleWorkoutAlarm(appContext, final_workout.getWeek(), final_workout.getHour24(), final_workout.getMin(), final_workout.getId());
                workoutAdapter.notifyItemChanged(pos);

                refreshPlusPage(true);
            }
        });
        timeSelectBox.setTitle(R.string.liz_workout_set_time);

        int hour = final_workout.getHour24();
        int min = final_workout.getMin();
        // A closed reminder starts the picker 30 minutes from now; e.g. at 14:50 it proposes
        // 15:20.
        if (!final_workout.isOpen()) {
            Calendar now = Calendar.getInstance();
            now.add(Calendar.MINUTE, 30);
            hour = now.get(Calendar.HOUR_OF_DAY);
            min = now.get(Calendar.MINUTE);
        }
        // The minute is passed divided by 5 with integer division, so 20 and 23 both give 4.
        timeSelectBox.setSelection(hour, min / 5);
        timeSelectBox.show();
    }

    private void showEditMenu() {
        if (menuBox == null) {
            menuBox = new BottomMenuBox(activity);
            menuBox.setCloseVisible(false);
            menuBox.setItemListener(new ResultListener<BottomMenuBoxAdapter.BottomMenuItem>() {
                @Override
                public void onResult(int pos, BottomMenuBoxAdapter.BottomMenuItem item) {
                    // Position 0 is the edit item because it is added to the list first below; any
                    // other position is treated as cancel.
                    if (pos == 0) {
                        // edit
                        showTimeSelect();
                    } else {
                        // cancel
                        closeWorkout();
                    }
                }
            });
        }
        List<BottomMenuBoxAdapter.BottomMenuItem> list = new ArrayList<>();
        BottomMenuBoxAdapter.BottomMenuItem item = new BottomMenuBoxAdapter.BottomMenuItem();
        item.setTitleRes(R.string.liz_workout_edit);
        item.setArrow(true);
        list.add(item);

        item = new BottomMenuBoxAdapter.BottomMenuItem();
        item.setTitleRes(R.string.liz_workout_cancel);
        item.setWarning(true);
        item.setArrow(true);
        list.add(item);
        menuBox.setItems(list);

        menuBox.show();
    }

    /**
     * Marks the workout closed in memory, cancels its alarm by id, saves the closure and redraws
     * the cell. It then re-runs the page decision without reloading bottle data.
     */
    private void closeWorkout() {
        final int pos = selectedIndex;
        WeekWorkoutModel final_workout = selectedWorkout;
        final_workout.setOpen(false);
        ReminderAlarmScheduler.cancelWorkoutReminder(appContext, final_workout.getId());

        ReminderStore.closeWeekWorkout(final_workout.getId(), AccountPrefs.getAccountId());
        workoutAdapter.notifyItemChanged(pos);
        refreshSuggest();
    }

    private List<HydrationTip> tipList;

    /**
     * Built lazily and rebuilt if empty. The loop keeps only the 25 ids in filterIds between 0 and
     * 56. Users who are not female also lose 10, 25 and 27, which leaves 22 tips.
     */
    private List<HydrationTip> getTipList() {
        if (tipList == null || tipList.isEmpty()) {
            boolean isNotFemale = UserInfoPrefs.isNotFemale();
            List<Integer> filterIds = Arrays.asList(5, 6, 7, 8, 10, 12, 14, 15, 18, 20, 21, 23, 24, 25, 27, 28, 35,
                    37, 45, 48, 51, 52, 53, 55, 56);
            tipList = new ArrayList<>();
            for (int i = 0; i < 57; i++) {
                if (filterIds.contains(i)) {
                    HydrationTip lj = new HydrationTip(i);
                    if (isNotFemale && (i == 10 || i == 25 || i == 27)) {
                        continue;
                    }
                    lj.setTargetGroup(LizPlusTipForType.Women);
                    tipList.add(lj);
                }
            }
        }
        return tipList;
    }

    private void setSuggestTip(WeekWorkoutModel upcomingWorkout) {
        // A tip is chosen here only when there is no open upcoming workout; otherwise the text is
        // not touched here.
        if (upcomingWorkout == null || !upcomingWorkout.isOpen()) {
            TaskRunner.runTask(new Runnable() {
                @Override
                public void run() {
                    Calendar now = Calendar.getInstance();
                    int dayOfWeek = now.get(Calendar.DAY_OF_WEEK);
                    int month = now.get(Calendar.MONTH);
                    long id = ParseUtils.parseLongSafe(AccountPrefs.getAccountId());
                    // The index mixes weekday (1–7), month (0–11) and account id. For example, day
                    // 3, month 4 and id 100 give 107 % 22 = 19 for a 22-tip list, so the tip
                    // changes by day and differs between accounts.
                    int index = (int) ((dayOfWeek + month + id) % getTipList().size());
                    HydrationTip lizPlusPlus = getTipList().get(index);

                    // The pick runs on a background task, so the text is set back on the UI
                    // thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvSuggest.setText(LocalizedStrings.localize(lizPlusPlus.getKey()));
                        }
                    });
                }
            });
        }
    }

    public void setDataChangedCallback(DataChangedCallback dataChangedCallback) {
        this.dataChangedCallback = dataChangedCallback;
    }

    /**
     * Receives totalDrinkSize each time showBottleStats runs.
     */
    public interface DataChangedCallback {
        void onDataChanged(int total);
    }

    public enum LizPlusTipForType {
        Men, Women, PregnantWomen, Both
    }

    /**
     * Maps a numeric tip id to a localization key; id 12 gives "hydration_recommendation_12".
     */
    public class HydrationTip {
        private LizPlusTipForType targetGroup = LizPlusTipForType.Both;
        private long tipId;

        public HydrationTip(long tipId) {
            this.tipId = tipId;
        }

        public String getKey() {
            return "hydration_recommendation_" + tipId;
        }

        public void setTargetGroup(LizPlusTipForType mode) {
            this.targetGroup = mode;
        }
    }
}
