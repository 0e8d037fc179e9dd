/*
 * Operation carrying one TelemetryData. accept casts the result of the connected client's B() to
 * TelemetryServiceStub, logs the data through it, and then calls c(null) on the pending result.
 */
package app.telemetry;

import android.os.RemoteException;

import com.google.android.gms.common.internal.TelemetryData;

import app.playservices.j_2;

import u6.h_2;

public final class TelemetrySendOp implements j_2 {
    public final TelemetryData telemetry;

    public TelemetrySendOp(TelemetryData telemetry) {
        this.telemetry = telemetry;
    }

    @Override
    public final void accept(Object api, Object basePendingResult) throws RemoteException {
        TelemetryData telemetry = this.telemetry;
        com.google.android.gms.common.internal.b_2 client = (TelemetryServiceClient)api;
        h_2 source =  (h_2)basePendingResult;
        int flags = TelemetryClient.flags;
        ((TelemetryServiceStub)client.B()).logTelemetry(telemetry);
        // Reached only if logTelemetry returns normally; a RemoteException propagates and skips
        // this call.
        source.c(null);
    }
}
