/*
 * Shows the user's latest weight measurement in a box: its date, the weight with the unit label,
 * the change from the measurement before it, the distance to the goal weight and a BMI level
 * badge. When the activity is created, up to two stored records for the account are read off the
 * UI thread. They are wrapped as older and latest, and `setData` is posted back to the UI thread,
 * which calls `refreshView`. Without a current entity the content area is hidden and the empty
 * layout is shown. Tapping the measure button finishes the host activity and posts a scale-measure
 * event on the default EventBus.
 */
package cn.pritenix.uinew.main.chart.scale.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.utils.ScaleCalcHelper;
import cn.pritenix.common.view.LevelTipView;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.ScaleEntityLocal;
import cn.pritenix.uices.main.home.scale.ces.view.UpDownTextView;
import cn.pritenix.uinew.main.base.BaseBoxLayout;

import app.util.NumberFormatter;
import app.util.ParseUtils;
import app.util.TaskRunner;
import app.prefs2.AccountPrefs;
import app.prefs2.UserInfoPrefs;
import app.format.UnitConverter;
import date.DateFormatHelper;
import scale.data.ScaleEntityWrapper;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class BodyCompTopView extends BaseBoxLayout {


    @BindView(R.ViewId.tv_date)
    FontsTextView tvDate;
    @BindView(R.ViewId.tv_weight)
    FontsTextView tvWeight;
    @BindView(R.ViewId.ltv_level)
    LevelTipView ltvLevel;
    @BindView(R.ViewId.tv_last_measure)
    FontsTextView tvLastMeasure;
    @BindView(R.ViewId.udtv_last_measure)
    UpDownTextView udtvLastMeasure;
    @BindView(R.ViewId.tv_goal_diff)
    FontsTextView tvGoalDiff;
    @BindView(R.ViewId.udtv_goal_diff)
    UpDownTextView udtvGoalDiff;
    @BindView(R.ViewId.vg_content)
    LinearLayout vgContent;
    @BindView(R.ViewId.vg_empty)
    LinearLayout vgEmpty;


    /**
     * The wrapper's `getEntity` is the measurement shown and `getOriginEntity` is the one compared
     * against; null shows the empty state.
     */
    private ScaleEntityWrapper data;
    /**
     * Created lazily in `setLevelView` and reused on later refreshes.
     */
    private ScaleCalcHelper calcHelper;

    @Override
    public void onActivityCreated2(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated2(savedInstanceState);
        loadLatestScales();
    }

    private void loadLatestScales() {
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                // Index 0 is taken as the latest record and index 1 as the one before it; a null
                // or empty list leaves both null.
                List<ScaleEntityLocal> scaleList = DBService.getInstance().queryScaleLocalByAccountIdLimit2(AccountPrefs.getAccountId());
                ScaleEntityLocal scaleLatestOld = null;
                ScaleEntityLocal scaleLatest = null;
                if (scaleList != null) {
                    int size = scaleList.size();
                    if (size > 0) {
                        ScaleEntityLocal scaleEntityLocal = scaleList.get(0);
                        scaleLatest = scaleEntityLocal;
                        if (size > 1) {
                            scaleLatestOld = scaleList.get(1);
                        }
                    }
                }
                // The older record is passed first and the latest second; the wrapper is built
                // even when both are null.
                ScaleEntityWrapper entity = new ScaleEntityWrapper(scaleLatestOld, scaleLatest);
                // `setData` touches views, so it is posted back to the UI thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        setData(entity);
                    }
                });
            }
        });
    }

    private void refreshView() {
        if (data == null || data.getEntity() == null) {
            // INVISIBLE keeps the content's space in the layout, so the box height does not jump
            // between states.
            vgContent.setVisibility(View.INVISIBLE);
            vgEmpty.setVisibility(View.VISIBLE);
            return;
        }
        ScaleEntityLocal prevEntity = data.getOriginEntity();
        ScaleEntityLocal entity = data.getEntity();

        String dateStr = entity.getMeasure_time();
        // With no measure time the date view keeps whatever text it had.
        if (!TextUtils.isEmpty(dateStr)) {
            String formatDate = DateFormatHelper.formatDate(appContext, dateStr);
            tvDate.setText(formatDate);
        }

        String unit = UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_WEIGHT);
        String localWeight = UnitConverter.getInstance().formatOneDecimal(UnitsType.UNIT_CATEGORY_WEIGHT, entity.getWeight());
        tvWeight.setText(localWeight + unit);
        // The weight is parsed back from the formatted display string, so current, previous and
        // goal weights are all compared in the same displayed form.
        float currentWeight = ParseUtils.parseFloatSafe(localWeight);
        // without an earlier measurement the difference stays 0
        float lastDiff = 0.0F;
        if (prevEntity != null) {
            String lastLocalWeight = UnitConverter.getInstance().formatOneDecimal(UnitsType.UNIT_CATEGORY_WEIGHT, prevEntity.getWeight());
            // For example, a previous weight of 69.8 and a current weight of 70.3 give a
            // `lastDiff` of 0.5. The text shows the absolute value, and the up/down view gets the
            // signed 0.5.
            lastDiff = currentWeight - ParseUtils.parseFloatSafe(lastLocalWeight);
        }

        tvLastMeasure.setText(NumberFormatter.formatWithMaxDigits(Math.abs(lastDiff), 1) + unit);
        udtvLastMeasure.setUpDownValue(lastDiff);


        String goalStr = UserInfoPrefs.getWeightGoal();
        String goalWLocal = UnitConverter.getInstance().formatOneDecimal(UnitsType.UNIT_CATEGORY_WEIGHT, goalStr);
        // Computed as goal minus current: a goal of 65.0 with a current weight of 70.3 gives -5.3,
        // shown as "5.3" plus the unit, with a negative sign on the up/down view.
        float weightGoalDiff = ParseUtils.parseFloatSafe(goalWLocal) - currentWeight;
        tvGoalDiff.setText(NumberFormatter.formatWithMaxDigits(Math.abs(weightGoalDiff), 1) + unit);
        udtvGoalDiff.setUpDownValue(weightGoalDiff);

        setLevelView(entity.getBmi());
        vgContent.setVisibility(View.VISIBLE);
        vgEmpty.setVisibility(View.INVISIBLE);
    }

    /**
     * Maps the parsed BMI to chart data and copies its status text, text color and background onto
     * the level badge.
     */
    private void setLevelView(String bmiStr) {
        float bmi = ParseUtils.parseFloatSafe(bmiStr);

        if (calcHelper == null) {
            calcHelper = new ScaleCalcHelper(appContext);
        }
        ScaleCalcHelper.ScaleDetailChartData levelData = calcHelper.buildBmiChart(bmi);
        ltvLevel.setLevelTv(levelData.getStatusText());
        ltvLevel.setLevelTvColor(levelData.getTextColor());
        ltvLevel.setLevelBg(levelData.getBgDrawableId());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.page_item_body_comp;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getViewOrder() {
        return 0;
    }

    @OnClick({R.ViewId.tv_measure})
    public void onViewClicked() {
        // The host activity is finished before the event is posted; the event carries the
        // ScaleDevice type and the message "scale_measure".
        activity.finish();

        EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.ScaleDevice).setMsg("scale_measure"));
    }

    /**
     * Replaces the shown data and redraws at once, so it must be called on the UI thread.
     */
    public void setData(ScaleEntityWrapper data) {
        this.data = data;
        refreshView();
    }

    protected BodyCompTopView() {
        super(null);
    }
}
