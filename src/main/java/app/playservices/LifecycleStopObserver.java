/*
 * Lifecycle callback that queues Runnables per activity and runs them when its k() hook fires.
 * getOrCreate returns the observer stored for the activity under a fixed tag, creating and
 * registering one on first use. Producers add tasks through enqueue, and k() drains the queue.
 */
package app.playservices;

import android.app.Activity;

import androidx.annotation.MainThread;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.util.ArrayList;
import java.util.List;

@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
final class LifecycleStopObserver extends LifecycleCallback {
  private List<Runnable> pendingRunnables;

  private LifecycleStopObserver(LifecycleHost fragmentForCallback) {
    super(fragmentForCallback);
    this.pendingRunnables = new ArrayList<>();
    // Registering under this tag is what lets later getOrCreate calls find this same observer
    // instead of creating another.
    a.addCallback("LifecycleObserverOnStop", this);
  }

  static LifecycleStopObserver getOrCreate(Activity activity) {
    LifecycleStopObserver callback;
    // Locking on the activity makes lookup and creation one step, so two threads asking for the
    // same activity get a single observer.
    synchronized (activity) {
      LifecycleHost fragment = c(activity);
      callback = (LifecycleStopObserver)fragment.findCallback("LifecycleObserverOnStop", LifecycleStopObserver.class);
      if (callback == null)
        callback = new LifecycleStopObserver(fragment);
    } 
    return callback;
  }

  static void enqueue(LifecycleStopObserver fragment, Runnable runnable) {
    fragment.addPending(runnable);
  }

  private final synchronized void addPending(Runnable runnable) {
    this.pendingRunnables.add(runnable);
  }

  // runs every queued task once the host activity stops
  @Override
  @MainThread
  public final void k() {
    List<Runnable> oldList;
    // The list is swapped under the lock and run outside it. Tasks enqueued during the run
    // therefore land in the fresh list for the next stop instead of changing the list being
    // iterated.
    synchronized (this) {
      oldList = this.pendingRunnables;
      this.pendingRunnables = new ArrayList<>();
    } 
    for (Runnable runnable : oldList)
      runnable.run(); 
  }
}
