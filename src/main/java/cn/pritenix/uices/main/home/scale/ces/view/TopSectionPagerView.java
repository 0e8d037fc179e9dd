/*
 * Shows the top summary for the latest scale record: its date and time, its weight in the user's
 * unit, the change since the previous record and the distance to the weight goal. bindData runs
 * once from the constructor, so each view keeps the values of the beans it was built with. The
 * text views show only absolute values, and UpDownTextView draws the signs of both differences.
 */
package cn.pritenix.uices.main.home.scale.ces.view;

import android.content.Context;
import android.text.TextUtils;

import butterknife.BindView;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseViewLayout;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.request.response.scale.ScaleAllResponse;

import com.sydalio.android.SydalioHelper;

import app.format.AppDateFormat;
import app.format.UnitConverter;
import app.prefs2.UserInfoPrefs;
import app.util.DateHelper;
import app.util.NumberFormatter;
import app.util.ParseUtils;

public class TopSectionPagerView extends BaseViewLayout {
    private ScaleAllResponse.WeekDataBean.DataListBean latestBean;
    private ScaleAllResponse.WeekDataBean.DataListBean previousBean;

    @BindView(R.id.tv_date)
    FontsTextView tvDate;
    @BindView(R.id.tv_time)
    FontsTextView tvTime;
    @BindView(R.id.tv_weight)
    FontsTextView tvWeight;

    @BindView(R.id.udtv_last_measure)
    UpDownTextView udtvLastMeasure;
    @BindView(R.id.tv_last_measure)
    FontsTextView tvLastMeasure;

    @BindView(R.id.udtv_goal_diff)
    UpDownTextView udtvGoalDiff;
    @BindView(R.id.tv_goal_diff)
    FontsTextView tvGoalDiff;

    @BindView(R.id.tv_weight_title)
    FontsTextView tvWeightTitle;
    @BindView(R.id.tv_last_measure_title)
    FontsTextView tvLastMeasureTitle;
    @BindView(R.id.tv_goal_diff_title)
    FontsTextView tvGoalDiffTitle;

    /**
     * @param latestBean   最新一条记录
     * @param previousBean 上一条记录
     */
    public TopSectionPagerView(Context context, ScaleAllResponse.WeekDataBean.DataListBean latestBean, ScaleAllResponse.WeekDataBean.DataListBean previousBean) {
        super(context);
        this.latestBean = latestBean;
        this.previousBean = previousBean;
        bindData();
    }

    public static TopSectionPagerView newInstance(Context context, ScaleAllResponse.WeekDataBean.DataListBean latestBean, ScaleAllResponse.WeekDataBean.DataListBean previousBean) {
        return new TopSectionPagerView(context, latestBean, previousBean);
    }

    private void bindData() {
        SydalioHelper.setText(tvWeightTitle, R.string.txt_weight);
        SydalioHelper.setText(tvLastMeasureTitle, R.string.ces_home_bpm_desc); // 上次测量
        SydalioHelper.setText(tvGoalDiffTitle, R.string.circle_txv_goal_aim); // 目标差
        // Titles are set before this check, so a view built without a latest record still shows
        // its labels.
        if (latestBean == null) {
            return;
        }

        String measureTime = latestBean.getMeasure_time();
        if (!TextUtils.isEmpty(measureTime)) {
            // The date and time views stay unchanged when the record has no measure time.
            String date = DateHelper.formatDateTimeAs(measureTime, "EEE, MMM dd");
            String time = DateHelper.reformatDate(measureTime, "yyyy-MM-dd HH:mm:ss", AppDateFormat.getInstance().getTimePattern());
            tvDate.setText(date);
            tvTime.setText(time);
        }

        String unit = UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_WEIGHT);
        String weight = UnitConverter.getInstance().formatOneDecimal(UnitsType.UNIT_CATEGORY_WEIGHT, latestBean.getWeight());
        tvWeight.setText(weight + unit);


        // 体重差值
        float weightValue = ParseUtils.parseFloatSafe(weight);
        // Both weights go through the same display formatting before the subtraction, so the
        // difference is taken from the shown numbers in the chosen unit. With no previous record
        // the difference stays 0, which leaves the sign empty.
        float weightDiffValue = 0.0f;
        if(previousBean != null) {
            String previousWeight = UnitConverter.getInstance().formatOneDecimal(UnitsType.UNIT_CATEGORY_WEIGHT, previousBean.getWeight());
            weightDiffValue = weightValue - ParseUtils.parseFloatSafe(previousWeight);
        }

        // For 70.0 after 71.5 the difference is -1.5, so the text reads 1.5 plus the unit and the
        // sign view shows minus.
        tvLastMeasure.setText(NumberFormatter.formatOneDecimal(Math.abs(weightDiffValue)) + unit);
        udtvLastMeasure.setUpDownValue(weightDiffValue);

        // 目标差值
        float weightGoalValue = ParseUtils.parseFloatSafe(UnitConverter.getInstance().formatOneDecimal(UnitsType.UNIT_CATEGORY_WEIGHT, UserInfoPrefs.getWeightGoal()));
        // This is goal minus current weight. A goal of 65.0 and a weight of 70.0 give -5.0, shown
        // as 5.0 with a minus sign, so minus means the goal is below the current weight.
        float goalDiffValue = weightGoalValue - weightValue;
        tvGoalDiff.setText(NumberFormatter.formatOneDecimal(Math.abs(goalDiffValue)) + unit);
        udtvGoalDiff.setUpDownValue(goalDiffValue);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.page_item_scale_top_section;
    }
}
