/*
 * Fluent handle for queuing Runnables to run when an activity stops. wrap fetches or creates the
 * activity's observer and wraps it in a WeakLifecycleRunner.
 */
package app.playservices;

import android.app.Activity;

import androidx.annotation.NonNull;

public abstract class OnStopRunner {
  @NonNull
  public static final OnStopRunner wrap(@NonNull Activity activity) {
    return new WeakLifecycleRunner(LifecycleStopObserver.getOrCreate(activity));
  }

  @NonNull
  public abstract OnStopRunner then(@NonNull Runnable runnable);
}
