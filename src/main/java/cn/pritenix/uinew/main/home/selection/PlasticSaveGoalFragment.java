/*
 * Offers a daily plastic-bottle goal from 1 to 20 in steps of 1, and shows each value as a whole
 * number. The description works out a water target from the stored body weight. It then says how
 * many 500-unit bottles cover that target.
 */
package cn.pritenix.uinew.main.home.selection;

import app.localize.LocalizedStrings;
import app.prefs2.UserInfoPrefs;
import app.util.ParseUtils;
import app.format.UnitConverter;

import cn.pritenix.app.R;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.uinew.main.base.BaseMyGoalFragment;

public class PlasticSaveGoalFragment extends BaseMyGoalFragment {

    public PlasticSaveGoalFragment() {
        setValueFormatter(PlasticSaveGoalFragment::toIntString);
    }

    /**
     * Casting to int drops the fraction rather than rounding, so 3.9 is shown as "3".
     */
    private static String toIntString(float v) {
        return String.valueOf((int) v);
    }

    @Override
    protected float getMinValue() {
        return 1;
    }

    @Override
    protected float getMaxValue() {
        return 20;
    }

    @Override
    protected String getDescription() {
        String weightKgString = UserInfoPrefs.getWeight();
        float weightKg = ParseUtils.parseFloatSafe(weightKgString);
        // Multiplies weight by 35 to get the daily amount; a weight of 70 gives 2450, and a weight
        // of zero gives 0 and zero bottles.
        double targetMlDaily = weightKg * 35;
        // round up to the next 100 ml
        float v = (float) Math.ceil(targetMlDaily / 100.0) * 100;
        // Continuing the 70 example, 2450 rounds up to 2500, and 2500 / 500 gives 5 bottles; 2600
        // would give ceil(5.2) = 6.
        int nBottle = (int) Math.ceil(v / 500);
        String toShowValue = UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_HYDRATION, v);
        String bottleVolune = UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_HYDRATION, 500);
        String unitLabel = UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_HYDRATION);

        String result = LocalizedStrings.formatString(
                activity,
                R.string.plastic_bottles_goal_description,
                toShowValue + unitLabel,
                bottleVolune + unitLabel,
                nBottle);
        return result;
    }

    @Override
    protected String getTitle() {
        return com.sydalio.android.SydalioHelper.getString(this, R.string.plastic_bottles_goal);
    }

    @Override
    protected float getStepSize() {
        return 1;
    }

    @Override
    protected String getLabel() {
        return com.sydalio.android.SydalioHelper.getString(this, R.string.what_is_your_plastic_bottles_goal);
    }
}
