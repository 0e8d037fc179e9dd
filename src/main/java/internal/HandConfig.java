/*
 * Binder interface with a single call that asks the remote side for a service, passing
 * DisplayConfig callbacks and an optional GetServiceRequest.
 */
package internal;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.GetServiceRequest;

public interface HandConfig extends IInterface {
    /**
     * 获取远端的Service
     */
    void getService(@NonNull DisplayConfig callbacks, @Nullable GetServiceRequest request) throws RemoteException;
}
