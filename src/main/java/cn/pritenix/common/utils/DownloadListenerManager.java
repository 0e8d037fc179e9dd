/*
 * Keeps process-wide download bookkeeping keyed by a tag the caller chooses: stored tasks, a list
 * of caller listeners per tag, and one dispatcher listener per tag that is attached to the task.
 * The download library calls the dispatcher, which posts each event to the main thread and
 * forwards it to a copy of the tag's current listener list. Listeners are looked up when each
 * event is delivered, so addListener works before or after startTask. Every public method
 * synchronizes on the singleton.
 */
package cn.pritenix.common.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadListenerManager {
    /**
     * Lazily created singleton; getInstance creates it under a lock on the class.
     */
    private static DownloadListenerManager instance;

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Tag to its single dispatcher, reused for every task bound to that tag.
     */
    private HashMap<Object, DownloadListener1> listeners;
    /**
     * Tag to the caller listeners that receive forwarded events; a listener added twice appears
     * twice and is then called twice for each event.
     */
    private HashMap<Object, List<DownloadListener1>> listenerLists;
    private HashMap<Object, DownloadTask> tasks;

    public static DownloadListenerManager getInstance() {
        synchronized (DownloadListenerManager.class) {
            if (instance==null) {
                instance=new DownloadListenerManager();
            }
        }
        return instance;
    }

    public synchronized void addListener(Object tag, DownloadListener1 listener) {
        if(listenerLists == null) {
            listenerLists = new HashMap<Object, List<DownloadListener1>>();
        }

        List<DownloadListener1> listenerList;
        if (!listenerLists.containsKey(tag)) {
            listenerList = new ArrayList<DownloadListener1>();
            listenerLists.put(tag, listenerList);
        } else {
            listenerList = listenerLists.get(tag);
        }

        listenerList.add(listener);
    }

    /**
     * Keeps the first task stored for a tag; a later call with the same tag does not replace it.
     */
    public synchronized void addTask(Object tag, DownloadTask task) {
        if(tasks == null) {
            tasks = new HashMap<Object, DownloadTask>();
        }

        if (!tasks.containsKey(tag)) {
            tasks.put(tag, task);
        }
    }

    /**
     * Drops every caller listener for every tag but keeps dispatchers and tasks, so running
     * downloads still post events that reach no listener.
     */
    public synchronized void clearListeners() {
        if(listenerLists != null) {
            listenerLists.clear();
        }
    }

    /**
     * Reuses the tag's dispatcher if one exists, so several tasks with the same tag report to the
     * same listener list; replaceListener makes it the task's listener.
     */
    public synchronized void bindListener(Object tag, DownloadTask task) {
        if(listeners == null) {
            listeners = new HashMap<Object, DownloadListener1>();
        }
        DownloadListener1 listener = listeners.get(tag);
        if(listener == null) {
            listener = new ListenerDispatcher(tag);
            listeners.put(tag, listener);
        }
        task.replaceListener(listener);
    }

    /**
     * Starts the task with the tag's dispatcher as its listener.
     */
    public synchronized void startTask(Object tag, DownloadTask task) {
        bindListener(tag, task);
        // bindListener has just filled the map, so this lookup returns the same dispatcher it
        // attached.
        task.enqueue(listeners.get(tag));
    }

    /**
     * Returns null when nothing was stored, including before the first addTask.
     */
    public synchronized DownloadTask getTask(Object tag) {
        if(tasks != null && tasks.size() > 0) {
            return tasks.get(tag);
        }

        return null;
    }

    /**
     * Unknown tags and listeners are ignored; a list emptied here stays in the map under its tag.
     */
    public synchronized void removeListener(Object tag, DownloadListener1 listener) {
        if (listenerLists == null || listenerLists.size() == 0){
            return;
        }

        if (!listenerLists.containsKey(tag)){
            return;
        }

        listenerLists.get(tag).remove(listener);
    }

    /**
     * Copies under the manager lock, so the main-thread loop can iterate while other threads add
     * or remove listeners, and a listener can remove itself during a callback without disturbing
     * the loop.
     */
    private synchronized List<DownloadListener1> snapshotListeners(Object key) {
        if (listenerLists == null) {
            return null;
        }
        List<DownloadListener1> list = listenerLists.get(key);
        return list == null ? null : new ArrayList<DownloadListener1>(list);
    }

    /**
     * Each callback posts to the main thread, so caller listeners always run there, in the order
     * the events were posted, and the listener list is read at delivery time rather than when the
     * event fired.
     */
    public class ListenerDispatcher extends DownloadListener1 {
        private Object key;
        public ListenerDispatcher(Object key) {
            this.key = key;
        }

        @Override
        public void connected(@NonNull DownloadTask task,
                              int blockCount, long currentOffset, long totalLength) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // This check skips the lookup when no listener was ever added;
                    // snapshotListeners checks again under the lock.
                    if(listenerLists != null) {
                        List<DownloadListener1> listenerList = snapshotListeners(key);
                        if(listenerList != null && listenerList.size() > 0) {
                            for(DownloadListener1 listener : listenerList) {
                                listener.connected(task,
                                        blockCount, currentOffset, totalLength);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause,
                            @Nullable Exception e, @NonNull Listener1Assist.Listener1Model info) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(listenerLists != null) {
                        List<DownloadListener1> listenerList = snapshotListeners(key);
                        if(listenerList != null && listenerList.size() > 0) {
                            for(DownloadListener1 listener : listenerList) {
                                listener.taskEnd(task, cause, e, info);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(listenerLists != null) {
                        List<DownloadListener1> listenerList = snapshotListeners(key);
                        if (listenerList != null && listenerList.size() > 0) {
                            for (DownloadListener1 listener : listenerList) {
                                listener.progress(task, currentOffset, totalLength);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model info) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(listenerLists != null) {
                        List<DownloadListener1> listenerList = snapshotListeners(key);
                        if (listenerList != null && listenerList.size() > 0) {
                            for (DownloadListener1 listener : listenerList) {
                                listener.taskStart(task, info);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(listenerLists != null) {
                        List<DownloadListener1> listenerList = snapshotListeners(key);
                        if (listenerList != null && listenerList.size() > 0) {
                            for (DownloadListener1 listener : listenerList) {
                                listener.retry(task, cause);
                            }
                        }
                    }
                }
            });
        }
    }
}
