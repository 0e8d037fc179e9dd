/*
 * Two-argument consumer whose accept may throw RemoteException.
 */
package app.playservices;

import android.os.RemoteException;

import androidx.annotation.NonNull;

public interface RemoteConsumer<T, U> {
  void accept(@NonNull T first, @NonNull U second) throws RemoteException;
}
