/*
 * Callback interface whose three methods receive the transactions AlertDialogBuilder dispatches: a
 * connection with a binder and a Bundle, a status with a Bundle, and a service connection with zzj
 * data.
 */
package internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.zzj;

public interface DisplayConfig extends IInterface {

    void onConnection(int statusCode, @NonNull IBinder binder, @NonNull Bundle bundle) throws RemoteException;

    void onStatus(int statusCode, @NonNull Bundle bundle) throws RemoteException;

    void onServiceConnected(int statusCode, IBinder binder, zzj connectionInfo) throws RemoteException;
}
