package cn.pritenix.uinew.main.home.selection;

import app.localize.LocalizedStrings;
import app.util.ParseUtils;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.TimeFormatUtils;
import cn.pritenix.uinew.main.base.BaseMyGoalFragment;

public class SleepGoalFragment extends BaseMyGoalFragment implements BaseMyGoalFragment.ValueFormatter {

    public SleepGoalFragment() {
        setValueFormatter(this);
    }

    @Override
    protected float getMinValue() {
        // 3600_000 is one hour in milliseconds, so the minimum is 7,200,000 and the maximum below
        // is 50,400,000.
        return 2 * 3600_000f;
    }

    @Override
    protected float getMaxValue() {
        return 14 * 3600_000f;
    }

    @Override
    public String getFormattedValue(float value) {
        // Casting to long drops any fraction of a millisecond before formatting.
        String formattedText = ParseUtils.formatDurationHm((long) value);
        return TimeFormatUtils.formatSleepDuration(formattedText, activity);
    }

    @Override
    protected String getDescription() {
        return LocalizedStrings.formatString(activity, R.string.sleep_goal_description, 8);
    }

    @Override
    protected String getTitle() {
        return com.sydalio.android.SydalioHelper.getString(this, R.string.txt_sleep_target);
    }

    @Override
    protected float getStepSize() {
        // 1,800,000 ms is 30 minutes, so the picker has 25 positions from 2 to 14 hours.
        return 0.5f * 3600_000f;
    }

    @Override
    protected String getLabel() {
        return com.sydalio.android.SydalioHelper.getString(this, R.string.what_is_your_sleep_goal);
    }
}
