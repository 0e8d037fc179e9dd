/*
 * Client for sending TelemetryData. Its api is registered under the name ClientTelemetry.API with
 * TelemetryClientBuilder, which creates TelemetryServiceClient connections. Each b call wraps one
 * TelemetryData in a TelemetrySendOp and submits it through the inherited g.
 */
package app.telemetry;

import android.content.Context;

import com.google.android.gms.common.api.c_2;
import com.google.android.gms.common.api.internal.h_2;
import com.google.android.gms.common.internal.TelemetryData;

import e6.f_2;

import n5.m_2;
import n5.n_2;

import u6.g_2;

public final class TelemetryClient extends c_2 implements m_2 {
    private static final com.google.android.gms.common.api.a_2.g_2 clientKey =
            new com.google.android.gms.common.api.a_2.g_2<>();
    private static final com.google.android.gms.common.api.a_2.a_3 clientBuilder = new TelemetryClientBuilder();
    /**
     * flags is 0, and TelemetrySendOp only reads it into a local.
     */
    public static final int flags = 0;
    private static final com.google.android.gms.common.api.a_2 api =
            new com.google.android.gms.common.api.a_2("ClientTelemetry.API", clientBuilder, clientKey);

    public TelemetryClient(Context context, n_2 options) {
        super(context, api, options, c_2.a_2.c);
    }

    @Override
    public final g_2<Void> b(TelemetryData telemetry) {
        h_2.a_2 builder = h_2.a();
        builder.d(f_2.a);
        builder.c(false);
        builder.b(new TelemetrySendOp(telemetry));
        return g(builder.a());
    }
}
