/*
 * Shows the day's sleep summary on a home card, with a progress ring, animated total duration and
 * light and deep sleep times. The host pushes data in through updateSleepData, which reports goal
 * completion at once and posts the view updates. The card also opens a two-item menu for adding
 * night sleep or a nap, a goal dialog for which this class is the confirm listener, and the
 * activity chart. Saving a goal persists it, syncs it and notifies the host through
 * SleepDataChangedCallback.
 */
package cn.pritenix.uinew.main.home.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.RunningTextView;
import cn.pritenix.common.view.progress.CustomProgressView;
import cn.pritenix.common.widget.BottomMenuBox;
import cn.pritenix.common.widget.BottomMenuBoxAdapter;
import cn.pritenix.storage.sync.SyncUtils;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout;
import cn.pritenix.uinew.main.base.BaseMyGoalFragment;
import cn.pritenix.uinew.main.chart.watch.ActivityChartSubActivity;
import cn.pritenix.uinew.main.home.common.CommonBoxGoalView;
import cn.pritenix.uinew.main.home.selection.AddSleepFragment;
import cn.pritenix.uinew.main.home.selection.SleepGoalFragment;

import app.util.ParseUtils;

import app.prefs2.UserInfoPrefs;

import app.callback3.ResultListener;

import homedata.SleepSummary;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SleepHomeBoxView extends BaseHomeBoxLayout implements BaseMyGoalFragment.OnConfirmListener, AddSleepFragment.SleepSavedListener {

    @BindView(R.id.v_add)
    View vAdd;
    @BindView(R.id.cpv_progress)
    CustomProgressView cpvProgress;
    @BindView(R.id.tv_lt_sleep_duration)
    FontsTextView tvLtSleepDuration;
    @BindView(R.id.tv_dp_sleep_duration)
    FontsTextView tvDpSleepDuration;
    @BindView(R.id.tv_sleep_duration)
    RunningTextView tvSleepDuration;
    @BindView(R.id.box_goal_view)
    CommonBoxGoalView boxGoalView;
    /**
     * Set by the host and called after a goal change. It may be null, in which case nothing is
     * notified.
     */
    private SleepDataChangedCallback dataChangedCallback;
    /**
     * The hour unit label, loaded lazily on the first format call and then cached.
     */
    private String durationUnit;

    public SleepHomeBoxView(@NonNull Activity activity) {
        super(activity);
    }

    /**
     * Turns an "H:M" string into hours, the unit label and two-digit minutes. For example, "7:5"
     * becomes "7" + unit + "05". Empty, "0" and "00" give "0" + unit + "00", and any other string
     * without a colon is returned unchanged.
     */
    private String formatSleepDuration(String durationStore) {
        if (TextUtils.isEmpty(durationUnit)) {
            durationUnit = com.sydalio.android.SydalioHelper.getString(appContext, R.string.sleep_duration_unit_hour);
        }
        String defaultText = "0" + durationUnit + "00";
        if (TextUtils.isEmpty(durationStore)) {
            return defaultText;
        }
        if (durationStore.contains(":")) {
            String[] arr = durationStore.split(":");
            // Non-integer parts before or after the colon make Integer.parseInt throw.
            int duration = Integer.parseInt(arr[0].trim());
            int minuteValue = Integer.parseInt(arr[1].trim());
            String unit = "%d" + durationUnit + "%02d";
            return String.format(Locale.getDefault(), unit, duration, minuteValue);

        } else if ("0".equals(durationStore) || "00".equals(durationStore)) {
            return defaultText;
        }

        return durationStore;
    }

    private BottomMenuBox addMenu;

    private void showAddSleepMenu() {
        // The menu and its listener are built once. The two items are rebuilt on each show, and
        // their order must match the positions handled in onResult.
        if (addMenu == null) {
            addMenu = new BottomMenuBox(activity);
            addMenu.setItemListener(new ResultListener<BottomMenuBoxAdapter.BottomMenuItem>() {
                @Override
                public void onResult(int pos, BottomMenuBoxAdapter.BottomMenuItem data) {
                    switch (pos) {
                        case 0:
                            showAddSleepDialog(false);
                            break;

                        case 1:
                            showAddSleepDialog(true);
                            break;
                    }
                }

                private void showAddSleepDialog(boolean isNap) {
                    // Type 1 is a nap and 0 is night sleep, both stamped with the current time.
                    AddSleepFragment dialogFragment = AddSleepFragment.newInstance(isNap ? 1 : 0, System.currentTimeMillis());
                    dialogFragment.setListener(new AddSleepFragment.SleepSavedListener() {
                        @Override
                        public void onSleepSaved() {
                            onSleepAdded();
                        }
                    });
                    dialogFragment.show(dialogActivity.getSupportFragmentManager(), AddSleepFragment.class.getSimpleName());
                }

                private void onSleepAdded() {
                }
            });
        }

        List<BottomMenuBoxAdapter.BottomMenuItem> listData = new ArrayList<>();
        BottomMenuBoxAdapter.BottomMenuItem item = new BottomMenuBoxAdapter.BottomMenuItem();
        item.setIconText(getString(R.string.glyph_unicode_sleep));
        item.setTitleRes(R.string.add_last_night_sleep);
        listData.add(item);

        item = new BottomMenuBoxAdapter.BottomMenuItem();
        item.setIconText(getString(R.string.glyph_unicode_nap));
        item.setTitleRes(R.string.add_nap);
        listData.add(item);

        addMenu.setItems(listData);
        addMenu.show();
    }

    private SleepGoalFragment goalFragment;

    private void showSleepGoalDialog() {
        String sleepGoal = UserInfoPrefs.getSleepGoal();
        long millis = ParseUtils.parseHourMinuteToMillis(sleepGoal);
        // An unset or unparsable goal parses to 0.
        if (millis == 0) {
            // 8 hours when no goal is stored
            millis = 28800000L;
        }

        // A fresh dialog is created on each call, with this card as its confirm listener.
        goalFragment = new SleepGoalFragment();
        goalFragment.setListener(this);
        goalFragment.setClampedValue(millis);

        goalFragment.show(dialogActivity.getSupportFragmentManager(), SleepGoalFragment.class.getSimpleName());
    }

    @Override
    public void onConfirm(float minute) {
        // The cast drops fractional minutes, so 450.9 is stored as the duration of 450 minutes.
        String durationStr = ParseUtils.formatDurationHm((long) minute);
        UserInfoPrefs.saveSleepGoal(durationStr);
        SyncUtils.getInstance().syncType(SyncUtils.SyncType.UserGoal);
        notifyDataChanged();
    }


    @Override
    public void onActivityCreated2(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated2(savedInstanceState);
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        vAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddSleepMenu();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_home_box_sleep;
    }

    @Override
    public int getSpanSize() {
        return 2;
    }

    @Override
    public int getViewOrder() {
        return 20;
    }

    @Override
    public int getViewType() {
        return 20;
    }

    protected long lastChartTime = System.currentTimeMillis();

    @Override
    public void onCardClick(boolean isGoalClicked) {
        if (isGoalClicked) {
            showSleepGoalDialog();
        } else {
            // Records when the chart was last opened and passes that time to the chart screen.
            lastChartTime = System.currentTimeMillis();
            ActivityChartSubActivity.start(activity, lastChartTime);
        }
    }

    protected void notifyDataChanged() {
        if (dataChangedCallback != null) {
            dataChangedCallback.execute();
        }
    }

    @Override
    public void onSleepSaved() {
    }


    public void updateSleepData(SleepSummary summary) {
        // percent is a fraction of the goal. The cast truncates, so 0.999 gives 99 and the goal
        // does not count as completed.
        float percent = summary.getPercent();
        final int percentNum = (int) (percent * 100);
        setGoalCompleted(percentNum >= 100);
        // The host hears about completion right away, before the posted view update runs.
        if (goalCompletedCallback != null) {
            goalCompletedCallback.onGoalCompleted(this, isGoalCompleted());
        }

        post(new Runnable() {
            @Override
            public void run() {
                // The add button is hidden once a legal sleep record exists for the summary.
                vAdd.setVisibility(summary.getSleepRecord() != null && summary.getSleepRecord().isLegal() ? View.INVISIBLE : View.VISIBLE);

                boxGoalView.setProgress(percentNum);

                tvSleepDuration.setTextConverter(new RunningTextView.TextConverter<Integer>() {
                    @Override
                    public String convert(Integer value) {
                        String minuteStr = ParseUtils.formatDurationHm(value);
                        return formatSleepDuration(minuteStr);
                    }
                });
                // Reads the ring's current percent before setPercentAni changes it. The count then
                // starts from the share of the goal already shown and runs to the total duration.
                float currentTime = ParseUtils.parseHourMinuteToMillis(summary.getGoalDuration()) * cpvProgress.getPercent();
                tvSleepDuration.setTextRunning((long) currentTime,
                        (long) ParseUtils.parseHourMinuteToMillis(summary.getTotalDuration()), true);
                cpvProgress.setPercentAni(percent);
                tvLtSleepDuration.setText(formatSleepDuration(summary.getLightDuration()));
                tvDpSleepDuration.setText(formatSleepDuration(summary.getDeepDuration()));
            }
        });
    }


    public void setDataChangedCallback(SleepDataChangedCallback dataChangedCallback) {
        this.dataChangedCallback = dataChangedCallback;
    }

    public interface SleepDataChangedCallback extends BaseHomeBoxLayout.SimpleCallback {
    }
}
