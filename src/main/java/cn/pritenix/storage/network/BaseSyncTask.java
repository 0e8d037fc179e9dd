/*
 * Base for the singleton sync tasks. It holds one optional primary listener, a lazily created list
 * of extra listeners, a volatile idle flag that subclasses clear when a request starts, and a
 * lazily created HandlerDispatcher. Each notify method calls the primary listener first and then
 * every listener in the list while holding the private lock. The success, failure, net-error and
 * empty paths also set idle back to true; the interrupt path leaves it as it is.
 */
package cn.pritenix.storage.network;

import app.callback3.SyncListener;
import app.util.DebugLog;
import app.util.HandlerDispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseSyncTask {
    /**
     * Guards creating, iterating and dropping the listeners list; each method that takes it holds
     * the instance monitor first, so the two locks are always taken in the same order here.
     */
    private final Object lock = new Object();
    /**
     * True when no request is outstanding; subclasses check it to refuse a second upload while one
     * is in flight.
     */
    protected volatile boolean idle = true;
    private HandlerDispatcher worker;
    protected SyncListener listener;
    /**
     * Null until the first addListener and set back to null when the last listener is removed, so
     * every reader checks for null first.
     */
    protected List<SyncListener> listeners;

    public void setListener(SyncListener listener) {
        this.listener = listener;
    }

    public synchronized void addListener(SyncListener listener) {
        synchronized (lock) {
            if (listeners == null) {
                // A synchronized list makes single add and remove calls atomic, but iteration
                // still needs the lock, which the notify methods hold.
                listeners = Collections.synchronizedList(new ArrayList<>());
            }
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(SyncListener listener) {
        synchronized (lock) {
            if (listeners == null || listeners.size() == 0) return;
            listeners.remove(listener);
            if (listeners.size() == 0) {
                // Dropping the empty list means a later addListener starts a fresh one.
                listeners = null;
            }
        }
    }

    /**
     * Created on first use without locking; later calls return the same dispatcher.
     */
    protected HandlerDispatcher getWorker() {
        if (worker == null) {
            worker = new HandlerDispatcher();
        }
        return worker;
    }

    protected synchronized void notifyInterrupt2() {
        DebugLog.logWarn(BaseSyncTask.this.getClass().getSimpleName(), "notifyInterrupt()");
        if (listener != null) {
            listener.onInterrupt();
        }
        // This notify method does not touch idle, so a rejected call never clears the flag of a
        // request that is still running.
        synchronized (lock) {
            if (listeners == null || listeners.size() <= 0) return;
            for (SyncListener ll : listeners) {
                ll.onInterrupt();
            }
        }
    }

    protected synchronized void notifyNetError() {
        if (listener != null) {
            listener.onNetError();
        }
        synchronized (lock) {
            if (listeners != null && listeners.size() > 0) {
                for (SyncListener ll : listeners) {
                    ll.onNetError();
                }
            }
            idle = true;
        }
    }

    protected synchronized void notifyFailure() {
        if (listener != null) {
            listener.onFailure();
        }
        synchronized (lock) {
            if (listeners != null && listeners.size() > 0) {
                for (SyncListener ll : listeners) {
                    ll.onFailure();
                }
            }
            idle = true;
        }
    }

    protected synchronized void notifySuccess() {
        if (listener != null) {
            listener.onSuccess();
        }
        synchronized (lock) {
            if (listeners != null && listeners.size() > 0) {
                for (SyncListener ll : listeners) {
                    ll.onSuccess();
                }
            }
            idle = true;
        }
    }

    protected synchronized void notifyEmpty() {
        if (listener != null) {
            listener.onEmpty();
        }
        synchronized (lock) {
            if (listeners != null && listeners.size() > 0) {
                for (SyncListener ll : listeners) {
                    ll.onEmpty();
                }
            }
            idle = true;
        }
    }

}
