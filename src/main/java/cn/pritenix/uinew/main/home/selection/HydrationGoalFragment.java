/*
 * Sets up the shared goal picker for a daily drink amount: a range of 500 to 5000 ml in steps of
 * 100, three texts from string resources, and a formatter that turns each raw ml value into the
 * user's volume unit. The base fragment does the picking; this class only supplies the values.
 */
package cn.pritenix.uinew.main.home.selection;

import app.format.UnitConverter;
import cn.pritenix.app.R;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.uinew.main.base.BaseMyGoalFragment;

/**
 * The daily drink goal, in ml (shown in the user's volume unit), in whole hundreds.
 */
public class HydrationGoalFragment extends BaseMyGoalFragment {

    public HydrationGoalFragment() {
        setValueFormatter(HydrationGoalFragment::toVolumeString);
    }

    /**
     * The value stays in ml internally. Only the shown text is converted, with one decimal and the
     * unit label appended.
     */
    private static String toVolumeString(float ml) {
        return UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_HYDRATION, ml) + UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_HYDRATION);
    }

    @Override
    protected float getMinValue() {
        return 500;
    }

    @Override
    protected float getMaxValue() {
        return 5000;
    }

    @Override
    protected float getStepSize() {
        return 100;
    }

    @Override
    protected String getDescription() {
        return com.sydalio.android.SydalioHelper.getString(this, R.string.hydration_goal_top_info_body);
    }

    @Override
    protected String getTitle() {
        return com.sydalio.android.SydalioHelper.getString(this, R.string.edit_hydration_goal);
    }

    @Override
    protected String getLabel() {
        return com.sydalio.android.SydalioHelper.getString(this, R.string.what_is_your_hydration_goal);
    }
}
