/*
 * Host for lifecycle callbacks that can start an activity for a result, may expose its activity,
 * and stores LifecycleCallback instances by tag. findCallback may return null.
 */
package app.playservices;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public interface LifecycleHost {
  void startActivityForResult(@NonNull Intent intent, int requestCode);
  
  @Nullable
  Activity getHostActivity();
  
  @Nullable
  <T extends LifecycleCallback> T findCallback(@NonNull String tag, @NonNull Class<T> callbackClass);
  
  void addCallback(@NonNull String tag, @NonNull LifecycleCallback callback);
}
