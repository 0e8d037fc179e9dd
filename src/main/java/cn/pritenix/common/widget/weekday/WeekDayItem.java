/*
 * Serializable weekday entry holding a key, a display label, and a checked flag that the adapter
 * rewrites on each tap.
 */
package cn.pritenix.common.widget.weekday;

import java.io.Serializable;

public class WeekDayItem implements Serializable {

    public int key;
    public String label;
    public boolean isChecked;


    public WeekDayItem(int key, String label, boolean checked) {
        this.key = key;
        this.label = label;
        isChecked = checked;
    }


}
