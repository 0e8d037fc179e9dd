/*
 * Binder interface that delivers a Status result, with an abstract stub that decodes incoming
 * transactions.
 */
package app.playservices;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

public interface IStatusCallback extends IInterface {
  void onResult(@NonNull Status status) throws RemoteException;
  
  public static abstract class StatusCallbackStub extends e6.b_2 implements IStatusCallback {
    public StatusCallbackStub() {
      super("com.google.android.gms.common.api.internal.IStatusCallback");
    }
    
    /**
     * Only transaction code 1 is handled: a Status is read from the parcel with Status.CREATOR and
     * passed to onResult. Any other code returns false, so the transaction counts as unhandled.
     */
    @Override
    protected final boolean F0(int code, @NonNull Parcel data, @NonNull Parcel reply, int flags) throws RemoteException {
      if (code == 1) {
        Status status = (Status)e6.c_2.a(data, Status.CREATOR);
        e6.c_2.b(data);
        onResult(status);
        return true;
      } 
      return false;
    }
  }
}
