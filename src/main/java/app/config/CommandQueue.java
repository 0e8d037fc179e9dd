/*
 * Background worker that keeps device command names in a FIFO queue and routes each one to a
 * SyncRequests call while the watch is connected. Callers enqueue from other threads. The worker
 * wakes every 800 ms and, when the device is connected, waits on the queue for the next command. A
 * separate map records whether each name has been enqueued and not since marked unsent.
 */
package app.config;

import androidx.annotation.NonNull;

import device.core.DeviceManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

class CommandQueue extends Thread {
    private BlockingQueue<String> pendingCommands = new LinkedBlockingQueue<>();
    private volatile boolean stopped = false;
    /**
     * Keyed by command name: enqueue sets true and markUnsent sets false. Names never seen read as
     * false through isSent.
     */
    private Map<String, Boolean> sentFlags = new HashMap<>();
    private SyncRequests listener;

    public CommandQueue(@NonNull SyncRequests listener) {
        this.stopped = false;
        this.listener = listener;
    }

    public void enqueue(@NonNull String action) {
        try {
            pendingCommands.put(action);
            sentFlags.put(action, true);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void markUnsent(@NonNull String result) {
        sentFlags.put(result, false);
    }

    public boolean isSent(@NonNull String result) {
        Boolean sent = sentFlags.get(result);
        return sent == null ? false : sent.booleanValue();
    }

    public void clear() {
        sentFlags.clear();
        pendingCommands.clear();
    }

    public void shutdown() {
        this.stopped = true;
    }

    @Override
    public void run() {
        while(!stopped) {
            try {
                Thread.sleep(800);
                if (DeviceManager.getInstance().isDeviceConnected()) {
                    // take blocks while the queue is empty, so the stopped flag is read again only
                    // after a command arrives.
                    String action = pendingCommands.take();
                    dispatchCommand(action);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void dispatchCommand(String action) {
        // A command taken just as the link drops is discarded here and not put back. Names other
        // than the two cases fall through the switch with no effect.
        if( !DeviceManager.getInstance().isDeviceConnected() ) {
            return;
        }

        switch (action) {
            case "ACTION_SET_SPORT_TARGET":
                listener.syncDeviceInfo();
                break;
            case "ACTION_SET_DISTURB_DISABLE":
                listener.syncDailyData();
                break;
        }
    }
}
