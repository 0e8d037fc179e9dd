/*
 * Shows the activity section of the home screen: a sport box and a sleep box listed in a
 * RecyclerView, plus a breakdown box placed alone in vgBoxes. initBoxes builds the three views and
 * wires the box callbacks. loadActivityData, loadSportData and loadSleepData all ask
 * CESHomeDataFactory for data, and the single shared dataCallback pushes every result into all
 * three views. setViewStatus uses the goal-completed flags to choose which boxes the adapter holds
 * and whether the list runs horizontally or vertically. Event-bus messages about targets, units
 * and watch devices trigger reloads.
 */
package cn.pritenix.uinew.main.home.selection;

import homeorder.HomeOrderManager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pritenix.app.R;
import cn.pritenix.common.widget.BottomMenuBoxAdapter;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.uinew.main.base.BaseBoxLayout;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout;
import cn.pritenix.uinew.main.base.BaseHomeBoxSelection;
import cn.pritenix.uinew.main.home.adapter.HomeBoxAdapter;
import cn.pritenix.uinew.main.home.data.CESHomeDataFactory;
import cn.pritenix.uinew.main.home.selection.recorder.HomeSelectionType;
import cn.pritenix.uinew.main.home.view.SleepHomeBoxView;
import cn.pritenix.uinew.main.home.view.SportHomeBoxView;

import java.util.ArrayList;
import java.util.List;

import homedata.HomeData;

public class ActivityHomeBoxSelection extends BaseHomeBoxSelection {
    @BindView(R.ViewId.recycler_view)
    protected RecyclerView recyclerView;
    private SportHomeBoxView sportView;
    private SleepHomeBoxView sleepView;
    private ActivityBreakdownBoxView breakdownView;
    private HomeBoxAdapter boxAdapter;
    /**
     * Both layout managers are built once in initBoxes so setViewStatus can switch the list
     * orientation by swapping managers.
     */
    private LinearLayoutManager horizontalManager;
    private LinearLayoutManager verticalManager;
    private List<BaseBoxLayout> boxes;

    public ActivityHomeBoxSelection(@NonNull Activity context, String title) {
        super(context, title);
    }

    @Override
    public void onActivityCreated2(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated2(savedInstanceState);
        // The first load's result reaches dataCallback, which dereferences sportView, sleepView
        // and breakdownView, so initBoxes must have built them before any data arrives.
        loadActivityData();
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    protected List<BottomMenuBoxAdapter.BottomMenuItem> getMenuItems() {
        // Item order is a contract: onMenuItemSelected treats index 0 as the steps goal and index
        // 1 as the sleep goal.
        List<BottomMenuBoxAdapter.BottomMenuItem> menuItems = new ArrayList<>();
        BottomMenuBoxAdapter.BottomMenuItem menu1 = new BottomMenuBoxAdapter.BottomMenuItem();
        menu1.setIconText(getString(R.string.glyph_unicode_steps));
        menu1.setTitleRes(R.string.edit_steps_goal);
        menuItems.add(menu1);

        BottomMenuBoxAdapter.BottomMenuItem menu2 = new BottomMenuBoxAdapter.BottomMenuItem();
        menu2.setIconText(getString(R.string.glyph_unicode_sleep));
        menu2.setTitleRes(R.string.edit_sleep_goal);
        menuItems.add(menu2);
        return menuItems;
    }

    @Override
    public boolean isSelectionEnabled() {
        // True when at least one box reports its goal completed; both views must already exist.
        return sportView.isGoalCompleted() || sleepView.isGoalCompleted();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_home_box_selection_rv;
    }

    @Override
    public int getViewOrder() {
        return HomeOrderManager.getInstance().getOrder(HomeSelectionType.Activity.getName());
    }

    @Override
    public int getViewType() {
        return HomeBoxAdapter.activityType;
    }

    @Override
    protected void initBoxes(Activity context) {
        // The cast requires the passed Activity to be a ComponentActivity, otherwise it throws
        // ClassCastException.
        ComponentActivity activity = (ComponentActivity) context;
        sportView = new SportHomeBoxView(activity);
        // When a box reports changed data, only that box's data type is reloaded, and the result
        // still refreshes all three views through dataCallback.
        sportView.setDataChangedCallback(new SportHomeBoxView.DataChangedCallback() {
            @Override
            public void execute() {
                loadSportData(true);
            }
        });
        sleepView = new SleepHomeBoxView(activity);
        sleepView.setDataChangedCallback(new SleepHomeBoxView.SleepDataChangedCallback() {
            @Override
            public void execute() {
                loadSleepData(true);
            }
        });
        horizontalManager = new LinearLayoutManager(appContext, RecyclerView.HORIZONTAL, false);
        verticalManager = new LinearLayoutManager(appContext);
        // The list starts horizontal; setViewStatus switches to verticalManager when the section
        // is not in the goal-completed state.
        recyclerView.setLayoutManager(horizontalManager);
        boxes = new ArrayList<>();
        boxes.add(sportView);
        boxes.add(sleepView);
        boxAdapter = new HomeBoxAdapter(appContext, boxes);
        recyclerView.setAdapter(boxAdapter);
        breakdownView = new ActivityBreakdownBoxView(activity);
        // Clearing vgBoxes first leaves the breakdown view as its only child, even if initBoxes
        // runs again.
        vgBoxes.removeAllViews();
        vgBoxes.addView(breakdownView);
    }

    @Override
    public void handleEventBusAction(MessageEvent event) {
        super.handleEventBusAction(event);
        // Target messages "target_sport" or "target_sleep" (case-insensitive) reload that one
        // type, a Unit message "unit_distance" reloads sport data, and any WatchDevice message
        // reloads the whole activity data; other messages are handled only by super.
        if (MessageEvent.MessageEventType.Target == event.getMsgType()) {
            if ("target_sport".equalsIgnoreCase(event.getMsg())) {
                loadSportData(true);
            } else if ("target_sleep".equalsIgnoreCase(event.getMsg())) {
                loadSleepData(true);
            }
        } else if (MessageEvent.MessageEventType.Unit == event.getMsgType()) {
            if ("unit_distance".equalsIgnoreCase(event.getMsg())) {
                loadSportData(false);
            }
        } else if (MessageEvent.MessageEventType.WatchDevice == event.getMsgType()) {
            loadActivityData();
        }
    }

    @Override
    protected void onMenuItemSelected(int index, BottomMenuBoxAdapter.BottomMenuItem item) {
        super.onMenuItemSelected(index, item);
        // Indexes follow the order built in getMenuItems; any other index is ignored.
        switch (index) {
            case 0:
                sportView.onCardClick(true);
                break;
            case 1:
                sleepView.onCardClick(true);
                break;
        }
    }

    /**
     * The three load methods differ only in the DateType they request, and all three deliver into
     * the same dataCallback.
     */
    public void loadActivityData() {
        CESHomeDataFactory.getInstance().loadHomeData(dataCallback, CESHomeDataFactory.DateType.ACTIVITY);
    }

    public void loadSleepData(boolean onChartDataChanged) {
        CESHomeDataFactory.getInstance().loadHomeData(dataCallback, CESHomeDataFactory.DateType.SLEEP);
    }

    public void loadSportData(boolean onChartDataChanged) {
        CESHomeDataFactory.getInstance().loadHomeData(dataCallback, CESHomeDataFactory.DateType.SPORT);
    }

    @Override
    public void setGoalCompletedCallbackDelegate(BaseHomeBoxLayout.GoalCompletedCallback goalCompletedCallbackDelegate) {
        sportView.setGoalCompletedCallback(goalCompletedCallbackDelegate);
        sleepView.setGoalCompletedCallback(goalCompletedCallbackDelegate);
    }

    @Override
    public void setViewStatus(boolean isGoalCompleted, boolean... objects) {
        super.setViewStatus(isGoalCompleted, objects);
        boolean sportGoalCompleted = objects[0];
        boolean sleepGoalCompleted = objects[1];
        sportView.setGoalCompleted(sportGoalCompleted);
        sleepView.setGoalCompleted(sleepGoalCompleted);
        if (isGoalCompleted) {
            recyclerView.setLayoutManager(horizontalManager);
            if (sportGoalCompleted) {
                boxAdapter.removeLayout(sportView);
            } else {
                boxAdapter.addLayout(sportView);
            }

            if (sleepGoalCompleted) {
                boxAdapter.removeLayout(sleepView);
            } else {
                boxAdapter.addLayout(sleepView);
            }
            breakdownView.setVisibility(View.VISIBLE);
            setVisibility(View.VISIBLE);
        } else {
            recyclerView.setLayoutManager(verticalManager);
            if (sportGoalCompleted) {
                boxAdapter.addLayout(sportView);
            } else {
                boxAdapter.removeLayout(sportView);
            }

            if (sleepGoalCompleted) {
                boxAdapter.addLayout(sleepView);
            } else {
                boxAdapter.removeLayout(sleepView);
            }
            breakdownView.setVisibility(View.GONE);
            // In the non-completed state the whole section hides when neither box has anything to
            // show.
            setVisibility(sportGoalCompleted || sleepGoalCompleted ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setViewStatus(boolean isGoalCompleted) {
        super.setViewStatus(isGoalCompleted);
        // Re-applies the layout using the flags each box currently holds.
        setViewStatus(isGoalCompleted, sportView.isGoalCompleted(), sleepView.isGoalCompleted());
    }

    /**
     * Each HomeData result, whatever type was requested, updates the sport box, the sleep box and
     * the breakdown view in turn; data is dereferenced without a null check.
     */
    private CESHomeDataFactory.HomeDataCallback dataCallback = new CESHomeDataFactory.HomeDataCallback() {
        @Override
        public void onHomeData(HomeData data) {
            super.onHomeData(data);
            sportView.updateSportData(data.getSportData());
            sleepView.updateSleepData(data.getSleepData());
            breakdownView.updateFromData(data);
            onDataRefresh();
        }

        private void onDataRefresh() {
        }
    };
}
