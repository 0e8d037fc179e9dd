/*
 * Client proxy for the IGoogleCertificatesApi descriptor; each method writes its arguments into a
 * parcel, sends a transaction with a fixed code and reads the answer from the reply. The codes are
 * 5 for verifyCertificate, 6 for getGoogleSignature, 7 for isGoogleCertificate and 8 for
 * getPackageCertificate. These codes and the argument order must match the remote side's numbering
 * and layout.
 */
package internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.zzo;
import com.google.android.gms.common.zzq;
import com.google.android.gms.common.zzs;

import binder.BaseProxy;
import binder.ParcelHelper;
import dynamic.ObjectWrapper;

public final class BleCallback extends BaseProxy implements GoogleCertificatesApi {
    BleCallback(IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.IGoogleCertificatesApi");
    }

    @Override
    public final boolean verifyCertificate(zzs query, ObjectWrapper wrapper) throws RemoteException {
        Parcel data = this.obtainData();
        ParcelHelper.writeParcelable(data, query);
        ParcelHelper.writeStrongInterface(data, wrapper);
        Parcel reply = this.transact(5, data);
        boolean result = ParcelHelper.readBoolean(reply);
        // The reply is recycled once its value has been read, so nothing taken from it may be used
        // after this point.
        reply.recycle();
        return result;
    }

    @Override
    public final zzq getGoogleSignature(zzo request) throws RemoteException {
        Parcel data = this.obtainData();
        ParcelHelper.writeParcelable(data, request);
        Parcel reply = this.transact(6, data);
        zzq result = (zzq) ParcelHelper.createParcelable(reply, zzq.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final zzq getPackageCertificate(zzo request) throws RemoteException {
        Parcel data = this.obtainData();
        ParcelHelper.writeParcelable(data, request);
        Parcel reply = this.transact(8, data);
        zzq result = (zzq) ParcelHelper.createParcelable(reply, zzq.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isGoogleCertificate() throws RemoteException {
        // Takes no arguments, so the request is just the parcel from obtainData.
        Parcel reply = this.transact(7, this.obtainData());
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }
}
