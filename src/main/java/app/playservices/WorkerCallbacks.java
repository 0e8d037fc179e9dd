/*
 * Worker-thread callbacks for a finished request: success with an optional target and a raw Set,
 * or failure with a ConnectionResult.
 */
package app.playservices;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.ConnectionResult;

import java.util.Set;

@WorkerThread
public interface WorkerCallbacks {
  void onSuccess(@Nullable com.google.android.gms.common.internal.e_2 target, @Nullable Set items);
  
  void onFailure(ConnectionResult result);
}
