/*
 * Keeps one process-wide list of activities and a settable name. addActivity drops stale entries
 * as it adds, and finishAll closes every activity still held and then empties the list.
 */
package app.activity;

import android.app.Activity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ActivityStack {

    private String name;

    private ActivityStack() {}

    private static class SingletonHolder {
        /**
         * Built when SingletonHolder is first used, which is the first getInstance call, and JVM
         * class initialisation makes that happen once.
         */
        private static final ActivityStack instance = new ActivityStack();
    }

    public static ActivityStack getInstance() {
        return ActivityStack.SingletonHolder.instance;
    }


      private List<Activity> activities = new LinkedList<Activity>();

    public void addActivity(Activity activity) {
        // Before adding, this removes null entries and activities that are already finishing, so
        // closed screens do not pile up. The contains check then stops the same activity from
        // being listed twice.
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity existing = iterator.next();
            if (existing == null || existing.isFinishing()) {
                iterator.remove();
            }
        }
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void resetName() {
        // After this, getName returns an empty string rather than the null it holds before any
        // setName call.
        setName("");
    }

    public void finishAll() {
        // The list is cleared afterwards; an exception ends the loop and is ignored.
        try {
            for (Activity activity : activities) {
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception ex) {
        } finally {
            activities.clear();
        }
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

}
