/*
 * Shows the day's step count, a progress ring, distance and calories on a home card, and lets the
 * user open the activity chart or change the step goal. A caller passes a SportDayData to
 * updateSportData. That method works out goal completion at once and posts the view updates to the
 * view's queue. A click with hasPermission true opens StepGoalFragment, and its confirmed value
 * returns through onConfirm. onConfirm saves the goal, requests a UserGoal sync and then calls the
 * DataChangedCallback so the owner can reload the box.
 */
package cn.pritenix.uinew.main.home.view;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.pritenix.app.R;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.RunningTextView;
import cn.pritenix.common.view.progress.CustomProgressView;
import cn.pritenix.storage.sync.SyncUtils;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout;
import cn.pritenix.uinew.main.base.BaseMyGoalFragment;
import cn.pritenix.uinew.main.chart.watch.ActivityChartSubActivity;
import cn.pritenix.uinew.main.home.common.CommonBoxGoalView;
import cn.pritenix.uinew.main.home.selection.StepGoalFragment;

import app.config.NotifyManager;
import app.format.UnitConverter;
import app.prefs2.UserInfoPrefs;
import app.util.NumberFormatter;
import app.util.ParseUtils;

import homedata.SportDayData;

public class SportHomeBoxView extends BaseHomeBoxLayout implements BaseMyGoalFragment.OnConfirmListener {


    @BindView(R.ViewId.box_goal_view)
    CommonBoxGoalView boxGoalView;
    @BindView(R.ViewId.tv_step_value)
    RunningTextView tvStepValue;
    @BindView(R.ViewId.cpv_progress)
    CustomProgressView cpvProgress;
    @BindView(R.ViewId.tv_distance_value)
    FontsTextView tvDistanceValue;
    @BindView(R.ViewId.tv_cal_value)
    FontsTextView tvCalValue;

    /**
     * Set by the owner through setDataChangedCallback; while it is null, notifyDataChanged does
     * nothing.
     */
    private DataChangedCallback dataChangedCallback;
    private StepGoalFragment stepGoalFragment;
    /**
     * Time of the data shown in the box, handed to the activity chart on click.
     */
    protected long dataTime = System.currentTimeMillis();

    public SportHomeBoxView(@NonNull Activity context) {
        super(context);
    }

    @Override
    public void onConfirm(float value) {

        // The float goal is truncated to an int before it is saved as a string, so 8500.7 is
        // stored as "8500".
        UserInfoPrefs.saveStepGoal("" + (int) value);

        /// update goal progress
        SyncUtils.getInstance().syncType(SyncUtils.SyncType.UserGoal);
        // This runs after the sync is requested, so the owner is told about the new goal once it
        // has been saved.
        notifyDataChanged();
        NotifyManager.getInstance().startNotifyService();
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
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_home_box_sport;
    }

    @Override
    public int getSpanSize() {
        return 2;
    }

    @Override
    public int getViewOrder() {
        return 10;
    }

    @Override
    public int getViewType() {
        return 10;
    }


    @Override
    public void onCardClick(boolean hasPermission) {
        // With hasPermission true the goal editor opens; otherwise the activity chart opens.
        if (hasPermission) {
            showStepGoalDialog();
        } else {
            // dataTime is reset to now here, so on this path any value given through setDataTime
            // is replaced before the chart starts.
            dataTime = System.currentTimeMillis();
            ActivityChartSubActivity.start(activity, dataTime);
        }
    }


    protected void notifyDataChanged() {
        // The field is read once into a local, so the null check and the call use the same
        // callback object.
        DataChangedCallback dataChangedCallback = this.dataChangedCallback;
        if (dataChangedCallback != null) {
            dataChangedCallback.execute();
        }
    }

    public void updateSportData(final SportDayData sportData) {

        final float processValue = sportData.getProgress();
        // The 0..1 progress becomes a whole percent by truncation: 0.85 gives 85, and 0.999 gives
        // 99, which does not count as completed.
        final int progressValue = (int) (100 * processValue);
        setGoalCompleted(progressValue >= 100);
        // The completion flag reaches the listener right away, before the posted view update runs.
        if (goalCompletedCallback != null) {
            goalCompletedCallback.onGoalCompleted(this, isGoalCompleted());
        }
        // View changes are posted to the view's message queue, so they run on the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                boxGoalView.setProgress(progressValue);
                tvStepValue.setTextConverter(new RunningTextView.TextConverter<Integer>() {
                    @Override
                    public String convert(Integer input) {
                        return NumberFormatter.formatIntString(String.valueOf(input));
                    }
                });
                // The count starts from the step total that matches the percent the ring shows
                // before setPercentAni runs. For example, a percent of 0.5 with a goal of 8000
                // starts the count at 4000, and it then runs up to the day's steps.
                float baseValue = cpvProgress.getPercent() * ParseUtils.parseIntSafe(sportData.getStepGoal());
                tvStepValue.setTextRunning((long) baseValue, ParseUtils.parseIntSafe(sportData.getSteps()), true);
                cpvProgress.setPercentAni(processValue);
                // Distance passes through parseMillisToSeconds before unit formatting, and it is
                // shown with one decimal followed by the current distance unit label.
                String distanceValue = UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_DISTANCE, NumberFormatter.parseMillisToSeconds(sportData.getDistance()));
                String distanceUnit = " " + UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_DISTANCE);
                tvDistanceValue.setText(distanceValue + distanceUnit);
                String calValue = NumberFormatter.formatIntString(sportData.getCalories()) + " " + getString(R.string.home_circle_unit_cal);
                tvCalValue.setText(calValue);
            }
        });

    }


    protected void showStepGoalDialog() {

        // A new fragment is built on each call. Setting this box as listener routes the confirmed
        // value to onConfirm, and the saved goal, parsed as a float, seeds the picker.
        stepGoalFragment = new StepGoalFragment();
        stepGoalFragment.setListener(this);
        stepGoalFragment.setClampedValue(ParseUtils.parseFloatSafe(UserInfoPrefs.getStepGoal()));
        stepGoalFragment.show(SportHomeBoxView.this.dialogActivity.getSupportFragmentManager(), StepGoalFragment.class.getSimpleName());
    }




    public void setDataChangedCallback(DataChangedCallback dataChangedCallback) {
        this.dataChangedCallback = dataChangedCallback;
    }

    public interface DataChangedCallback extends BaseHomeBoxLayout.SimpleCallback {
    }

    public void setDataTime(long dataTime) {
        this.dataTime = dataTime;
    }
}
