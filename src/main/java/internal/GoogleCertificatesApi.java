/*
 * Binder interface for certificate queries. BleCallback implements it as a remote proxy, and
 * GoogleCertificatesStub.asInterface returns either a local implementation or that proxy.
 */
package internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.zzo;
import com.google.android.gms.common.zzq;
import com.google.android.gms.common.zzs;

import dynamic.ObjectWrapper;

public interface GoogleCertificatesApi extends IInterface {
    boolean isGoogleCertificate() throws RemoteException;

    zzq getGoogleSignature(zzo request) throws RemoteException;

    zzq getPackageCertificate(zzo request) throws RemoteException;

    boolean verifyCertificate(zzs query, ObjectWrapper wrapper) throws RemoteException;
}
