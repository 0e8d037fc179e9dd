package model;

import android.text.TextUtils;

/**
 * The newest weighing not yet assigned to a user, as display texts for the home box. Empty texts
 * mean there is none.
 */
public class UnassignedWeightData {
    private String weightText;
    private String timeText;

    public boolean isEmpty() {
        return TextUtils.isEmpty(weightText);
    }

    public String getWeightText() {
        return weightText;
    }

    public void setWeightText(String weightText) {
        this.weightText = weightText;
    }

    public String getTimeText() {
        return timeText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }
}
