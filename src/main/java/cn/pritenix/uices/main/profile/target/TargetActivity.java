/*
 * Shows one user's step, sleep, weight and hydration targets and lets each be edited in its own
 * picker dialog. onCreate reads an optional UserInfoModel from the intent, then loadGoals fetches
 * that user's goal entity, keeps it in goalEntity and renders the four text views. A tap on a row
 * opens a goal fragment seeded from goalEntity. On confirm, the handler writes the new value into
 * that same entity as a string, sets sync_status to 1, saves it, requests a UserGoal sync,
 * re-renders and posts a Target MessageEvent tagged with the goal that changed. The dialogs
 * therefore depend on loadGoals having delivered goalEntity first.
 */
package cn.pritenix.uices.main.profile.target;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.utils.TimeFormatUtils;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.request.model.UserInfoModel;
import cn.pritenix.storage.greendao.AppUserGoalEntity;
import cn.pritenix.storage.sync.SyncUtils;
import cn.pritenix.uinew.main.base.BaseMyGoalFragment;
import cn.pritenix.uinew.main.family.AppUserHelper;
import cn.pritenix.uinew.main.home.selection.HydrationGoalFragment;
import cn.pritenix.uinew.main.home.selection.SleepGoalFragment;
import cn.pritenix.uinew.main.home.selection.StepGoalFragment;
import cn.pritenix.uinew.main.home.selection.WeightGoalFragment;

import app.util.NumberFormatter;
import app.util.ParseUtils;

import app.prefs2.AccountPrefs;

import app.bottle.GoalDataProvider;

import org.greenrobot.eventbus.EventBus;

import app.format.UnitConverter;

import app.config.NotifyManager;

import app.storage.UserGoalStore;

import com.sydalio.android.SydalioHelper;

public class TargetActivity extends BaseDialogPlusActivity {

    @BindView(R.id.tv_hydration_target)
    TextView tv_hydration_target;
    @BindView(R.id.tv_weight_target)
    TextView tv_weight_target;
    @BindView(R.id.tv_steps_target)
    TextView tv_steps_target;
    @BindView(R.id.tv_sleep_target)
    TextView tv_sleep_target;

    /**
     * A new provider is created on each loadGoals call, and its listener is where goalEntity is
     * first set.
     */
    private GoalDataProvider goalPresenter;

    private StepGoalFragment stepGoalFragment;
    private SleepGoalFragment sleepGoalFragment;
    private WeightGoalFragment weightGoalFragment;
    private HydrationGoalFragment hydrationGoalFragment;


    /**
     * Null when the activity is started without the extra; the main account id is then used
     * instead.
     */
    private UserInfoModel userInfo;

    /**
     * Shared by every confirm handler, which mutates, saves and re-renders this one object rather
     * than a copy.
     */
    private AppUserGoalEntity goalEntity;

    private void loadGoals() {
        goalPresenter = new GoalDataProvider();
        goalPresenter.setListener(new GoalDataProvider.GoalListener() {
            @Override
            public void onGoal(AppUserGoalEntity goal, boolean isNotifyDb) {
                goalEntity = goal;
                updateTargetViews(goal);
                // Only when the provider reports isNotifyDb is a plain Target event posted, so
                // other subscribers refresh. Otherwise only this screen's views change.
                if (isNotifyDb) {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.Target));
                }
            }

            // On failure goalEntity stays unset and the views keep their layout text.
            @Override
            public void onFailure() {

            }


        });

        goalPresenter.fetchGoal(userInfo != null ? userInfo.getUser_id() : AccountPrefs.getMainUserId());
    }


    /**
     * The OrDefault getters give a fallback when a goal field is empty. Steps, sleep and hydration
     * are always rewritten, but weight only when a weight unit type is found.
     */
    private void updateTargetViews(AppUserGoalEntity goal) {
        // Steps.
        tv_steps_target.setText(NumberFormatter.formatIntString(AppUserHelper.getStepGoalOrDefault(goal)) + " " + SydalioHelper.getString(mContext.getResources(), R.string.txt_step));
        // sleep.
        tv_sleep_target.setText(TimeFormatUtils.formatSleepDuration(AppUserHelper.getSleepGoalOrDefault(goal), mContext));
        // weight.
        UnitsType unitsType = UnitConverter.getInstance().getUnitType(UnitsType.UNIT_CATEGORY_WEIGHT);
        // The stored weight string is parsed and scaled by the unit rate for display. With a rate
        // of 2, a stored "70.5" shows as "141.0" plus the unit label. When unitsType is null, the
        // weight view keeps its previous text.
        if (unitsType != null)
            tv_weight_target.setText(NumberFormatter.formatOneDecimal(ParseUtils.parseFloatSafe(AppUserHelper.getWeightGoalOrDefault(goal)) * unitsType.getRate()) + UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_WEIGHT));

        // Hydration conversion and rounding are left to UnitConverter's category formatter, while
        // weight is scaled by hand above.
        tv_hydration_target.setText(UnitConverter.getInstance().formatOneDecimal(UnitsType.UNIT_CATEGORY_HYDRATION, AppUserHelper.getDrinkGoalOrDefault(goal)) + UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_HYDRATION));
    }

    private void showHydrationGoalDialog() {
        hydrationGoalFragment = new HydrationGoalFragment();

        hydrationGoalFragment.setListener(new BaseMyGoalFragment.OnConfirmListener() {
            @Override
            public void onConfirm(float value) {
                // The float from the dialog is truncated, not rounded, so 1999.7 is stored as
                // "1999".
                goalEntity.setDrink_goal("" + (int) value);
                goalEntity.setSync_status(1);
                // The save comes before the sync request and the re-render, so both see the
                // updated entity.
                UserGoalStore.getInstance().save(goalEntity);
                SyncUtils.getInstance().syncType(SyncUtils.SyncType.UserGoal);
                updateTargetViews(goalEntity);
                // The message tag tells subscribers which goal changed: "target_drink" here, and
                // target_sleep, target_sport or target_weight in the other handlers.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.Target).setMsg("target_drink"));
            }
        });
        // The dialog opens at the current goal, parsed from its stored string.
        hydrationGoalFragment.setClampedValue(ParseUtils.parseFloatSafe(AppUserHelper.getDrinkGoalOrDefault(goalEntity)));

        hydrationGoalFragment.show(getSupportFragmentManager(), HydrationGoalFragment.class.getSimpleName());
    }

    private void showSleepGoalDialog() {
        // The sleep goal is stored as "HH:mm"; the dialog works in milliseconds. A zero goal seeds
        // it with 28,800,000 ms; that default is saved only if the user confirms a value.
        long goal = ParseUtils.parseHourMinuteToMillis(AppUserHelper.getSleepGoalOrDefault(goalEntity));
        // Default to 8 hours when no sleep goal is set.
        if (goal == 0)
            goal = 8 * 60 * 60 * 1000L;

        sleepGoalFragment = new SleepGoalFragment();
        sleepGoalFragment.setListener(new BaseMyGoalFragment.OnConfirmListener() {
            @Override
            public void onConfirm(float value) {
                // The dialog's milliseconds are stored as "HH:mm".
                goalEntity.setSleep_goal(ParseUtils.formatDurationHm((long) value));
                goalEntity.setSync_status(1);
                UserGoalStore.getInstance().save(goalEntity);
                SyncUtils.getInstance().syncType(SyncUtils.SyncType.UserGoal);
                updateTargetViews(goalEntity);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.Target).setMsg("target_sleep"));
            }
        });
        // The seed is in milliseconds, matching the units that onConfirm returns.
        sleepGoalFragment.setClampedValue(goal);

        sleepGoalFragment.show(getSupportFragmentManager(), SleepGoalFragment.class.getSimpleName());
    }

    private void showStepGoalDialog() {
        stepGoalFragment = new StepGoalFragment();
        stepGoalFragment.setListener(new BaseMyGoalFragment.OnConfirmListener() {
            @Override
            public void onConfirm(float value) {
                // Truncated to a whole number the same way as the drink goal.
                goalEntity.setStep_goal("" + (int) value);
                goalEntity.setSync_status(1);
                UserGoalStore.getInstance().save(goalEntity);
                SyncUtils.getInstance().syncType(SyncUtils.SyncType.UserGoal);
                updateTargetViews(goalEntity);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.Target).setMsg("target_sport"));
                // Of the four confirm handlers, only the step goal restarts the notify service.
                NotifyManager.getInstance().startNotifyService();
            }
        });
        stepGoalFragment.setClampedValue(ParseUtils.parseFloatSafe(AppUserHelper.getStepGoalOrDefault(goalEntity)));

        stepGoalFragment.show(getSupportFragmentManager(), StepGoalFragment.class.getSimpleName());
    }

    private void showWeightGoalDialog() {
        weightGoalFragment = new WeightGoalFragment();
        weightGoalFragment.setListener(new BaseMyGoalFragment.OnConfirmListener() {
            @Override
            public void onConfirm(float value) {
                // Stored with one decimal in the dialog's own units. updateTargetViews applies the
                // display rate when it reads the value back.
                goalEntity.setWeight_goal(NumberFormatter.formatOneDecimal(value));
                goalEntity.setSync_status(1);
                UserGoalStore.getInstance().save(goalEntity);
                SyncUtils.getInstance().syncType(SyncUtils.SyncType.UserGoal);
                updateTargetViews(goalEntity);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.Target).setMsg("target_weight"));
            }
        });
        // Seeded from the stored weight string, not from the rate-scaled value on screen.
        weightGoalFragment.setClampedValue(ParseUtils.parseFloatSafe(AppUserHelper.getWeightGoalOrDefault(goalEntity)));
        weightGoalFragment.show(getSupportFragmentManager(), WeightGoalFragment.class.getSimpleName());
    }

    /**
     * Passing a null model is allowed; handleIntent then leaves userInfo null and the main
     * account's goals load.
     */
    public static void start(Context context, UserInfoModel userInfoModel) {
        Intent intent = new Intent(context, TargetActivity.class);
        intent.putExtra("extra_key_user_info", userInfoModel);
        context.startActivity(intent);
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Read back under the same key that start writes.
            userInfo = (UserInfoModel) intent.getSerializableExtra("extra_key_user_info");
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before the activity is set up, so later resource lookups go
        // through the helper.
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_target;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before loadGoals, because the user id to fetch comes from userInfo.
        handleIntent();
        loadGoals();

    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Each inflated view is passed to the helper before default view creation.
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    /**
     * The back button's id comes from a different R class than the four goal rows.
     */
    @OnClick({cn.pritenix.life.R.id.ibtn_left, R.id.vg_hydration, R.id.vg_steps, R.id.vg_weight, R.id.vg_sleep})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case cn.pritenix.life.R.id.ibtn_left:
                finish();
                break;
            case R.id.vg_hydration:
                showHydrationGoalDialog();
                break;
            case R.id.vg_steps:
                showStepGoalDialog();
                break;
            case R.id.vg_weight:
                showWeightGoalDialog();
                break;
            case R.id.vg_sleep:
                showSleepGoalDialog();
                break;

        }
    }
}
