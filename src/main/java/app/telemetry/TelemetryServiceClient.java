/*
 * Service connection for client telemetry. It supplies the interface descriptor and start action
 * strings, turns the bound IBinder into a TelemetryServiceStub, and returns a Bundle from the
 * options passed in by TelemetryClientBuilder.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;

import e6.f_2;

import app.playservices.d_2;
import app.playservices.i_2;

import n5.n_2;

public final class TelemetryServiceClient extends com.google.android.gms.common.internal.c_2 {
    private final n_2 options;

    public TelemetryServiceClient(Context context, Looper looper, n5.c_2 clientSettings,
            n_2 options, d_2 googlePlayServicesClient,
            i_2 connectionFailedListener) {
        super(context, looper, 270, clientSettings, googlePlayServicesClient, connectionFailedListener);
        this.options = options;
    }
    @Override
    public final int j() {
        return 203400000;
    }
    @Override
    public final Feature[] t() {
        return f_2.b;
    }
    @NonNull
    @Override
    protected final String C() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }
    @NonNull
    @Override
    protected final String D() {
        return "com.google.android.gms.common.telemetry.service.START";
    }
    @Nullable
    @Override
    protected final IInterface q(IBinder iBinder) {
        // A null binder yields null rather than a stub.
        if (iBinder == null) return null;
        // Uses the same descriptor string as C(). A TelemetryServiceStub that already lives in
        // this process is returned as is; otherwise a new one wraps the binder.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        if ((queryLocalInterface instanceof TelemetryServiceStub)) {
            return (TelemetryServiceStub) queryLocalInterface;
        }
        return new TelemetryServiceStub(iBinder);
    }

    @Override
    protected final Bundle y() {
        // Returns whatever options.b() gives; options is final and set once in the constructor.
        return this.options.b();
    }
    @Override
    protected final boolean G() {
        return true;
    }
}
