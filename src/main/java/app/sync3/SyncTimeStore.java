/*
 * Process-wide holder for one last sync time, which is null until set and becomes null again after
 * clear.
 */
package app.sync3;

import java.util.Date;

public class SyncTimeStore {
    private Date syncTime;

    private SyncTimeStore() {
    }

    private static SyncTimeStore instance;

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public synchronized static SyncTimeStore getInstance() {
        if (instance == null) {
            instance = new SyncTimeStore();
        }
        return instance;
    }

    public void clear() {
        syncTime = null;
    }

    public Date getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(Date syncTime) {
        this.syncTime = syncTime;
    }
}
