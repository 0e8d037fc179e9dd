/*
 * asInterface turns an IBinder into a GoogleCertificatesApi. A null binder gives null, and a local
 * object registered under the interface descriptor is returned as it is. Any other binder is
 * wrapped in a new BleCallback proxy.
 */
package internal;

import android.os.IBinder;
import android.os.IInterface;

import binder.BaseStub;

public abstract class GoogleCertificatesStub extends BaseStub implements GoogleCertificatesApi {

    public static GoogleCertificatesApi asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IGoogleCertificatesApi");
            if (localInterface instanceof GoogleCertificatesApi) {
                return (GoogleCertificatesApi) localInterface;
            } else {
                return new BleCallback(binder);
            }
        }
    }

    protected GoogleCertificatesStub() {
        super((String) null);
    }
}
