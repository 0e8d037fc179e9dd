package app.callback3;

/**
 * Result of a sync or upload task (cn.pritenix.storage.network.BaseSyncTask); each call comes once
 * per run. Listeners override only the results they handle.
 */
public abstract class SyncListener {
    public void onSuccess() {
    }

    public void onFailure() {
    }

    public void onNetError() {
    }

    public void onEmpty() {
    }

    public void onInterrupt() {
    }

    public void onParseSuccess() {
    }
}
