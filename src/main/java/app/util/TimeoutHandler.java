/*
 * One-shot timeout on a Handler message queue that calls the listener when the delay ends without
 * a stopTimer call. The default delay is 40000 ms.
 */
package app.util;

import android.os.Handler;
import android.os.Message;

public class TimeoutHandler extends Handler {
    private static final int TIMEOUT_MSG_ID = 99;
    private int timeoutMillis = 40000;
    private TimeoutListener listener;

    public TimeoutHandler() {
    }

    public TimeoutHandler(int millis) {
        timeoutMillis = millis;
    }

    /**
     * Affects only the next startTimer call, not a countdown already running.
     */
    public void setTimeoutMillis(int millis) {
        timeoutMillis = millis;
    }

    public void setListener(TimeoutListener listener) {
        this.listener = listener;
    }

    public void startTimer() {
        // Removing the pending message first makes a repeated start reset the countdown instead of
        // queueing a second timeout.
        removeMessages(TIMEOUT_MSG_ID);
        sendEmptyMessageDelayed(TIMEOUT_MSG_ID, timeoutMillis);
    }

    public void stopTimer() {
        removeMessages(TIMEOUT_MSG_ID);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == TIMEOUT_MSG_ID) {
            if (listener != null) {
                listener.onTimeout();
            }
            // This runs after the listener, so a startTimer call made inside onTimeout is
            // cancelled here.
            stopTimer();
        }
    }

    public interface TimeoutListener {
        void onTimeout();
    }
}
