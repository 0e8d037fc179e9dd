package model;

import com.smart.alarmcomponent.WeekType;

/**
 * One weekday button of an alarm: its short label, whether it is on, and which day it is.
 */
public class WeekItem {
    private String name;
    private boolean selected;
    private WeekType type;

    public WeekItem(String name, boolean selected, WeekType type) {
        this.name = name;
        this.selected = selected;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public WeekType getType() {
        return type;
    }
}
