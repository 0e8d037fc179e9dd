/*
 * Counts connection attempts and reports whether the next one should be skipped. The answer
 * depends on the count, a stored preference and a ready flag.
 */
package device;

import app.util.DebugLog;
import device.core.PrefsStore;

public class ConnectionFilter {

    private int connectCount = 0;

    private boolean ready = false;

    public void increaseCount() {
        connectCount++;
    }

    /**
     * True 过滤不执行
     */
    public boolean shouldFilter() {
        DebugLog.logMessage("connState", String.format("isFilter count:%s,reconnect:%s,isReady:%s", connectCount <= 2,
                PrefsStore.getInstance().isAuthor(), ready));
        // Example: after three increaseCount calls connectCount is 3, so this returns false
        // whatever the other flags are.
        return connectCount <= 2 && PrefsStore.getInstance().isAuthor() && ready;
    }

    public void setReady() {
        ready = true;
    }

    public void reset() {
        ready = false;
        connectCount = 0;
    }

}
