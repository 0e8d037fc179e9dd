/*
 * Single callback that receives the ConnectionResult when a connection attempt fails.
 */
package app.playservices;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailedListener {
  void onConnectionFailed(@NonNull ConnectionResult result);
}
