package app.mvp;

import app.util.HandlerUtils;

import app.view.MvpView;

/**
 * Presenter that schedules one delayed task on the main handler
 * and cancels it when the view is cleared.
 */
public abstract class DelayedTaskPresenter<V extends MvpView> extends WeakViewPresenter<V> {
    /**
     * Holds only the latest task, so a task replaced by a later scheduleTask call can no longer be
     * removed here.
     */
    private Runnable pendingTask;

    @Override
    public void clearView() {
        super.clearView();
        if (pendingTask != null) {
            HandlerUtils.getMainHandler().removeCallbacks(pendingTask);
        }
    }

    protected void cancelPendingTask() {
        if (pendingTask != null) {
            HandlerUtils.getMainHandler().removeCallbacks(pendingTask);
        }
    }

    protected void scheduleTask(Runnable task) {
        pendingTask = task;
        // Runs 5000 ms (5 s) later on the main handler.
        HandlerUtils.getMainHandler().postDelayed(task, 5000L);
    }
}
