/*
 * Keeps one shared, ordered list of activities so that all of them can be finished together.
 * Adding skips activities already in the list. Clearing or finishing sets the list to null, and
 * the next add builds a fresh one.
 */
package cn.pritenix.common.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * activity栈管理类
 *
 *
 */
public class ActivityStack {
    /**
     * Lazily created by getInstance, but the public constructor still lets callers build separate
     * stacks that share nothing with it.
     */
    private static ActivityStack mInstance;

    // 管理activity的列表
    private List<Activity> activities = new LinkedList<>();

    public ActivityStack() {
    }

    public static ActivityStack getInstance() {
        // The lock covers both the null test and the creation, so two threads cannot each build an
        // instance.
        synchronized (ActivityStack.class) {
            if (mInstance == null) {
                mInstance = new ActivityStack();
            }
        }
        return mInstance;
    }

    public void addActivity(Activity ac) {
        if (activities == null) {
            // Rebuilt here after clearActivities or finishAll has nulled the list.
            activities = new ArrayList();
        }
        if (!activities.contains(ac)) activities.add(ac);
    }

    public void clearActivities() {
        if (activities != null && !activities.isEmpty()) {
            activities.clear();
            // Only nulled when the list was non-empty, so clearing an empty list leaves it in
            // place.
            activities = null;
        }
    }

    public void finishAll() {
        if (activities != null && !activities.isEmpty()) {
            try {
                // Any exception thrown while finishing is swallowed, which stops the loop at that
                // point, but the list is still cleared below.
                for (Activity activity : activities) {
                    if (activity == null) continue;
                    activity.finish();
                }
            } catch (Exception e) {
            }
            activities.clear();
            activities = null;
        }
    }

}
