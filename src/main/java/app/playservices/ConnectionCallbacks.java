/*
 * Callbacks for a connection being suspended with a cause code, or established with an optional
 * bundle.
 */
package app.playservices;

import android.os.Bundle;

import androidx.annotation.Nullable;

public interface ConnectionCallbacks {
  void onConnectionSuspended(int cause);
  
  void onConnected(@Nullable Bundle bundle);
}
