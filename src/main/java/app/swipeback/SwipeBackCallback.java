/*
 * Handles SwipeBackLayout events for one activity, held through a WeakReference so this listener
 * does not keep it alive. b finishes the activity with no exit animation, and d passes swipe state
 * changes to SwipeActivityUtils.
 */
package app.swipeback;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import app.swipeback.util.SwipeActivityUtils;
import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * @Description 滑动返回 监听事件
 */
public class SwipeBackCallback implements SwipeBackLayout.c_2 {

    private final WeakReference<Activity> activityRef;

    public SwipeBackCallback(@NonNull Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void b() {
        Activity activity = activityRef.get();
        if (null != activity && !activity.isFinishing()) {
            activity.finish();
            // Called right after finish, so the closing transition uses no animation.
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void d(int state) {
        Activity activity = activityRef.get();
        if (null != activity) {
            SwipeActivityUtils.onSwipeStateChanged(activity);
        }
    }

    @Override
    public void c() {
    }

    @Override
    public void a(int edgeFlag, float scrollPercent) {
    }
}
