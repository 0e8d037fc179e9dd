/*
 * Offers a daily step goal from 5,000 to 50,000 in steps of 1,000. Each value is shown as a
 * formatted number followed by a localized unit word. The description always quotes a fixed 10,000
 * steps.
 */
package cn.pritenix.uinew.main.home.selection;

import android.os.Bundle;

import app.localize.LocalizedStrings;
import app.util.NumberFormatter;

import cn.pritenix.app.R;
import cn.pritenix.uinew.main.base.BaseMyGoalFragment;

public class StepGoalFragment extends BaseMyGoalFragment{
    /**
     * Filled in onPrepareData, not in the constructor, because reading the localized string needs
     * a prepared fragment.
     */
    private String unit;

    public StepGoalFragment() {
        setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Reads unit when it is called, not when the formatter is built, so it relies on
                // onPrepareData having run before any value is shown.
                return NumberFormatter.formatNumber(value) + " " + unit;
            }
        });
    }

    @Override
    protected float getMinValue() {
        return 5000;
    }

    @Override
    protected float getMaxValue() {
        // With the 1,000 step size below, the range gives 46 selectable values.
        return 50_000;
    }

    @Override
    protected void onPrepareData(Bundle savedInstanceState) {
        super.onPrepareData(savedInstanceState);
        unit = com.sydalio.android.SydalioHelper.getString(this, R.string.txt_step);

    }

    @Override
    protected String getDescription() {
        float steps = 10000f;
        String stepsText =NumberFormatter.formatNumber(steps);
        return  LocalizedStrings.formatString(activity,R.string.steps_goal_description, stepsText);
    }

    @Override
    protected String getTitle() {
        return com.sydalio.android.SydalioHelper.getString(this, R.string.txt_walk_target);
    }

    @Override
    protected float getStepSize() {
        return 1_000;
    }

    @Override
    protected String getLabel() {
        return com.sydalio.android.SydalioHelper.getString(this, R.string.what_is_your_step_goal);
    }
}
