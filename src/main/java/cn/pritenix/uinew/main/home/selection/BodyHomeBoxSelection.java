/*
 * Groups the weight, biometrics and baby weight cards into one home section and feeds all three
 * from one WeightRecord loaded by CESHomeDataFactory. Card callbacks route back here: execute
 * triggers a reload not flagged as app refresh, a weight change passes its record to every card,
 * and a biometrics change reloads only that card. Event-bus messages about targets, units, scale
 * history, reordering, baby weight and scale pushes also reload. setViewStatus sets card and
 * section visibility from goal flags and the infant-with-supported-scale case. initBoxes must
 * create the cards before any other method uses them.
 */
package cn.pritenix.uinew.main.home.selection;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.prefs2.FitnessPrefs;

import app.util.DebugLog;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.HealthConnectHelper;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.widget.BottomMenuBoxAdapter;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout;
import cn.pritenix.uinew.main.base.BaseHomeBoxSelection;
import cn.pritenix.uinew.main.family.AppUserHelper;
import cn.pritenix.uinew.main.home.adapter.HomeBoxAdapter;
import cn.pritenix.uinew.main.home.data.CESHomeDataFactory;
import cn.pritenix.uinew.main.home.selection.recorder.HomeSelectionType;

import homeorder.HomeOrderManager;

import java.util.ArrayList;
import java.util.List;

import homedata.WeightRecord;

public class BodyHomeBoxSelection extends BaseHomeBoxSelection {

    private WeightHomeBoxView weightBox;
    private BiometricHomeBoxView biometricBox;
    private WeightBabyHomeBoxView babyBox;

    public BodyHomeBoxSelection(@NonNull Activity activity, String title) {
        super(activity, title);
    }

    /**
     * Loads with false as the factory's flag and rebinds only the biometrics card. The caller's
     * isFromAppRefresh decides whether its list rows are refreshed.
     */
    private void refreshBiometricData(boolean isFromAppRefresh) {
        CESHomeDataFactory.getInstance().loadBodyComp(new CESHomeDataFactory.HomeDataCallback() {
            @Override
            public void onBodyCompData(WeightRecord model) {
                biometricBox.bindData(model, isFromAppRefresh);
            }
        }, false);
    }

    private void dispatchData(WeightRecord model) {
        weightBox.updateWithRecord(model);

        // Goes through refreshData, so the biometrics list is always refreshed on a full dispatch
        // whatever flag the load used.
        biometricBox.refreshData(model);

        babyBox.updateView(model);
    }

    @Override
    public void onActivityCreated2(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated2(savedInstanceState);

        // The first load is flagged as app refresh and also allows the Health Connect release in
        // loadData.
        loadData(true, true);
    }


    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    protected List<BottomMenuBoxAdapter.BottomMenuItem> getMenuItems() {
        BottomMenuBoxAdapter.BottomMenuItem menuItem;
        List<BottomMenuBoxAdapter.BottomMenuItem> menuItems = new ArrayList<>();
        // An infant user gets no menu items at all.
        if (!AppUserHelper.isCurrentUserInfant()) {
            menuItem = new BottomMenuBoxAdapter.BottomMenuItem();
            menuItem.setIconText(getString(R.string.glyph_unicode_sensori));
            menuItem.setTitleRes(R.string.edit_weight_goal);
            menuItems.add(menuItem);

            menuItem = new BottomMenuBoxAdapter.BottomMenuItem();
            menuItem.setIconText(getString(R.string.glyph_unicode_body_score));
            menuItem.setTitleRes(R.string.edit_biometrics_goal);
            menuItems.add(menuItem);
        }
        return menuItems;
    }

    /**
     * True when at least one of the weight and biometrics goals is completed. The baby card is not
     * considered.
     */
    @Override
    public boolean isSelectionEnabled() {
        return weightBox.isGoalCompleted() || biometricBox.isGoalCompleted();
    }

    @Override
    public int getViewOrder() {
        return HomeOrderManager.getInstance().getOrder(HomeSelectionType.Body.getName());
    }

    @Override
    public int getViewType() {
        return HomeBoxAdapter.bodyType;
    }


    @Override
    protected void initBoxes(Activity activity) {
        weightBox = new WeightHomeBoxView(activity);
        biometricBox = new BiometricHomeBoxView(activity);
        babyBox = new WeightBabyHomeBoxView(activity);

        // Cards are added in a fixed order, weight, biometrics, baby, and any earlier children are
        // removed first.
        vgBoxes.removeAllViews();
        vgBoxes.addView(weightBox);
        vgBoxes.addView(biometricBox);
        vgBoxes.addView(babyBox);

        weightBox.setDataChangedCallback(new WeightHomeBoxView.DataChangedCallback() {
            @Override
            public void execute() {
                refreshData(false);
            }

            @Override
            public void onDataChanged(WeightRecord record) {
                dispatchData(record);
            }
        });

        biometricBox.setDataChangedCallback(new BiometricHomeBoxView.DataChangedListener() {
            @Override
            public void execute() {
                refreshData(false);
            }

            @Override
            public void onDataChanged(boolean isFromAppRefresh) {
                refreshBiometricData(isFromAppRefresh);
            }
        });

        babyBox.setDataChangedCallback(new WeightBabyHomeBoxView.DataChangedCallback() {

            @Override
            public void execute() {
                refreshData(false);
            }
        });
    }

    @Override
    public void handleEventBusAction(MessageEvent event) {
        super.handleEventBusAction(event);

        // Target and Unit events reload only for their weight-specific messages. ScaleHistory,
        // ReorderBiometrics and BabyWeight always reload. Only a "scale_push" PushData runs the
        // full load with the Health Connect step.
        if (MessageEvent.MessageEventType.Target == event.getMsgType()) {
            if ("target_weight".equalsIgnoreCase(event.getMsg())) {
                refreshData(false);
            }
        } else if (MessageEvent.MessageEventType.Unit == event.getMsgType()) {
            if ("unit_weight".equalsIgnoreCase(event.getMsg())) {
                refreshData(false);
            }
        } else if (MessageEvent.MessageEventType.ScaleHistory == event.getMsgType()
                || MessageEvent.MessageEventType.ReorderBiometrics == event.getMsgType()
                || MessageEvent.MessageEventType.BabyWeight == event.getMsgType()) {
            refreshData(false);
        } else if (MessageEvent.MessageEventType.PushData == event.getMsgType()) {
            if ("scale_push".equalsIgnoreCase(event.getMsg())) {
                loadData(true, true);
            }

        }
    }

    @Override
    protected void onMenuItemSelected(int code, BottomMenuBoxAdapter.BottomMenuItem result) {
        super.onMenuItemSelected(code, result);

        // Items are matched by title resource, not by position, because the list is empty for
        // infant users.
        if (result.getTitleRes() == R.string.edit_weight_goal) {
            weightBox.onCardClick(true);
        } else if (result.getTitleRes() == R.string.edit_biometrics_goal) {
            biometricBox.onCardClick(true);
        }
    }

    public void refreshAll() {
        refreshData(true);
    }

    public void refreshData(boolean isFromAppRefresh) {
        loadData(isFromAppRefresh, false);
    }

    /**
     * Every loaded record is dispatched to all three cards and its isUpdated flag is logged. When
     * needRefreshBle is set and Health Connect is active for the current bottle,
     * HealthConnectHelper is released.
     */
    public void loadData(boolean isFromAppRefresh, boolean needRefreshBle) {
        CESHomeDataFactory.getInstance().loadBodyComp(new CESHomeDataFactory.HomeDataCallback() {
            @Override
            public void onBodyCompData(WeightRecord model) {
                dispatchData(model);

                DebugLog.logWarn("BodyHomeBoxSelection", "refreshData isNewData=" + model.isUpdated());

                if (needRefreshBle
                        && FitnessPrefs.isCurrentUserHealthConnectActivated(DeviceUtils.getCurrentBottleId())) {
                    HealthConnectHelper.getInstance().release();
                }
            }
        }, isFromAppRefresh);
    }


    @Override
    public void setGoalCompletedCallbackDelegate(BaseHomeBoxLayout.GoalCompletedCallback goalCompletedCallback) {
        // Only the weight and biometrics cards get the goal callback, matching the two flags used
        // in setViewStatus.
        weightBox.setGoalCompletedCallback(goalCompletedCallback);
        biometricBox.setGoalCompletedCallback(goalCompletedCallback);
    }

    @Override
    public void setViewStatus(boolean isOrderByGoal, boolean... booleans) {
        super.setViewStatus(isOrderByGoal, booleans);

        boolean isWeightCompleted = booleans[0];
        boolean isBiometricMissed = booleans[1];

        weightBox.setGoalCompleted(isWeightCompleted);
        biometricBox.setGoalCompleted(isBiometricMissed);

        if (isOrderByGoal) {
            // Only boxes whose goal is not completed are shown
            weightBox.setVisibility(isWeightCompleted ? View.GONE : View.VISIBLE);
            biometricBox.setVisibility(isBiometricMissed ? View.GONE : View.VISIBLE);
            this.setVisibility((isWeightCompleted && isBiometricMissed) ? View.GONE : View.VISIBLE);
        } else {
            // Only boxes whose goal is completed are shown
            weightBox.setVisibility(isWeightCompleted ? View.VISIBLE : View.GONE);
            biometricBox.setVisibility(isBiometricMissed ? View.VISIBLE : View.GONE);
            this.setVisibility((isWeightCompleted || isBiometricMissed) ? View.VISIBLE : View.GONE);
        }

        // For an infant with a supported scale, weight and biometrics are always hidden. The baby
        // card and the section show only when ordering by goal. In every other case the baby card
        // is hidden.
        if (DeviceUtils.hasMinimiOrSensoriPlusScale() && AppUserHelper.isCurrentUserInfant()) {
            weightBox.setVisibility(View.GONE);
            biometricBox.setVisibility(View.GONE);
            if (isOrderByGoal) {
                babyBox.setVisibility(View.VISIBLE);
                this.setVisibility(View.VISIBLE);
            } else {
                babyBox.setVisibility(View.GONE);
                this.setVisibility(View.GONE);
            }
        } else {
            babyBox.setVisibility(View.GONE);
        }
    }

    public void refreshHome() {
        // The baby card measures only when all three device and user checks hold. Otherwise the
        // weight card handles the request.
        if (DeviceUtils.hasMinimiOrSensoriPlusScale() && DeviceUtils.isP1Scale()
                && AppUserHelper.isCurrentUserInfant()) {
            babyBox.measureNow();
        } else {
            weightBox.onMeasureRequested();
        }
    }

    public void refreshWeight() {
        weightBox.refreshData();
    }

    @Override
    public void setViewStatus(boolean isOrderByGoal) {
        super.setViewStatus(isOrderByGoal);
        // Re-applies visibility using each card's current completion flag, in the order expected
        // by the varargs overload.
        this.setViewStatus(isOrderByGoal, weightBox.isGoalCompleted(), biometricBox.isGoalCompleted());
    }
}
