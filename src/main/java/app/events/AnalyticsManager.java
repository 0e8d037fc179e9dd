/*
 * Process-wide singleton that fans tracking events out to registered listeners. It also starts and
 * stops sessions through a lazily created PushManager. init must be called with the Application
 * before getInstance, because the constructor and the handler factory both read the static context
 * that init stores. Listener add, remove and copy are synchronized on the instance, while dispatch
 * calls listeners outside the lock on a copied list.
 */
package app.events;

import android.app.Application;
import android.content.Context;

import cn.pritenix.common.utils.AppUtils;

import push.PushManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnalyticsManager {

    private static AnalyticsManager instance;
    private static Application application;
    private static Context context;

    private SessionHandler handler;
    private List<TrackListener> listeners;

    public AnalyticsManager() {
        // Reads the static context, so this depends on init having run first.
        AppUtils.createPushChannel(context);
    }

    public static AnalyticsManager getInstance() {
        if (null == instance) {
            synchronized (AnalyticsManager.class) {
                if (null == instance) {
                    instance = new AnalyticsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Created on first use and discarded by reset, so a start after stop builds a fresh
     * PushManager.
     */
    private SessionHandler getHandler() {
        if (null == handler) {
            handler = new PushManager(context);
        }
        return handler;
    }

    public static void init(Application application) {
        AnalyticsManager.application = application;
        AnalyticsManager.context = application.getApplicationContext();
    }

    public synchronized void addListener(TrackListener listener) {
        if (null == listeners) listeners = new ArrayList<>();
        listeners.add(listener);
    }

    public void start(String id) {
        getHandler().start(id);
    }

    public void reset() {
        this.handler = null;
    }

    public void dispatch(Context context, String category, String action, Map<String, String> params) {
        List<TrackListener> snapshot;
        synchronized (this) {
            // With no listeners the event is dropped. Copying inside the lock lets listeners add
            // or remove themselves during onTrack without disturbing this loop.
            if (null == this.listeners || this.listeners.isEmpty()) return;
            snapshot = new ArrayList<>(listeners);
        }
        for (TrackListener listener : snapshot) {
            listener.onTrack(context, category, action, params);
        }
    }

    public synchronized void removeListener(TrackListener listener) {
        if (null == this.listeners || this.listeners.isEmpty()) return;
        listeners.remove(listener);
        // The list goes back to null once empty, matching the lazy creation in addListener; each
        // call removes one occurrence of a duplicate listener.
        if (listeners.isEmpty()) {
            this.listeners = null;
        }
    }

    /**
     * Stops with the current handler, then drops it so the next start creates a new one.
     */
    public void stop(String id) {
        getHandler().stop(id);
        reset();
    }
}
