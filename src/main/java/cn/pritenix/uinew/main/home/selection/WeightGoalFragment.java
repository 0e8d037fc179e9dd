package cn.pritenix.uinew.main.home.selection;

import app.localize.LocalizedStrings;
import app.format.UnitConverter;
import app.util.NumberFormatter;

import cn.pritenix.app.R;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.utils.ScaleCalcHelper;
import cn.pritenix.uinew.main.base.BaseMyGoalFragment;

public class WeightGoalFragment extends BaseMyGoalFragment implements BaseMyGoalFragment.ValueFormatter {

    public WeightGoalFragment() {
        setValueFormatter(this);
    }

    @Override
    protected float getMinValue() {
        return 2;
    }

    @Override
    protected float getMaxValue() {
        return 150;
    }


    @Override
    protected String getDescription() {
        return LocalizedStrings.formatString(activity, R.string.weight_goal_description, formatGoalRange());
    }

    private String formatGoalRange() {
        // Uses index 0 as the lower bound and index 1 as the upper bound, and formats each
        // separately before joining them with a hyphen.
        float[] wRange = ScaleCalcHelper.idealWeightRange();
        return getFormattedValue(wRange[0]) + "-" + getFormattedValue(wRange[1]);
    }

    @Override
    protected String getTitle() {
        return com.sydalio.android.SydalioHelper.getString(this, R.string.txt_weight_target);
    }

    @Override
    protected String getLabel() {
        return com.sydalio.android.SydalioHelper.getString(this, R.string.what_is_your_weight_goal);
    }

    @Override
    public String getFormattedValue(float value) {
        // Conversion happens only for display: with a rate of 2 a value of 50 is shown as 100 plus
        // the label, at most one fractional digit.
        return NumberFormatter.formatWithMaxDigits(value * UnitConverter.getInstance().getUnitType(UnitsType.UNIT_CATEGORY_WEIGHT).getRate(), 1)
                + UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_WEIGHT);
    }
}
