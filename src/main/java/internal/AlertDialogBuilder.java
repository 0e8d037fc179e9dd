/*
 * Abstract binder stub registered under the IGmsCallbacks descriptor; it unmarshals incoming
 * transactions and hands them to the DisplayConfig methods that a subclass implements. Code 1
 * carries a status, a binder and a Bundle for onConnection. Code 2 carries a status and a Bundle
 * for onStatus. Code 3 carries a status, a binder and zzj data for onServiceConnected, and any
 * other code returns false.
 */
package internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zzj;

import binder.BaseStub;
import binder.ParcelHelper;

/**
 * IGmsCallbacks 的接收端,按事务码分发回调
 */
public abstract class AlertDialogBuilder extends BaseStub implements DisplayConfig {

    public AlertDialogBuilder() {
        super("com.google.android.gms.common.internal.IGmsCallbacks");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    return false;
                }
                // Fields are read in the exact order the sender wrote them, so reordering these
                // reads would misparse the parcel.
                int statusCode = data.readInt();
                IBinder binder = data.readStrongBinder();
                zzj connectionInfo = (zzj) ParcelHelper.createParcelable(data, zzj.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                onServiceConnected(statusCode, binder, connectionInfo);
            } else {
                int statusCode = data.readInt();
                Bundle bundle = (Bundle) ParcelHelper.createParcelable(data, Bundle.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                onStatus(statusCode, bundle);
            }
        } else {
            int statusCode = data.readInt();
            IBinder binder = data.readStrongBinder();
            Bundle bundle = (Bundle) ParcelHelper.createParcelable(data, Bundle.CREATOR);
            ParcelHelper.enforceNoDataAvail(data);
            onConnection(statusCode, binder, bundle);
        }
        // Only handled codes reach this point; they write the no-exception marker to the reply
        // before reporting true.
        reply.writeNoException();
        return true;
    }
}
