// Stand-in for the hidden platform binder interface ITelephony (not in the public SDK): only the member CallEnder calls. On a device the platform's own class answers, and CallEnder falls back when it lacks endCall.
package com.android.internal.telephony;

import android.os.IInterface;
import android.os.RemoteException;

public interface ITelephony extends IInterface {
    boolean endCall() throws RemoteException;
}
