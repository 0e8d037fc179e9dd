/*
 * Factory that the telemetry api uses to create TelemetryServiceClient instances from the
 * framework's context, looper, settings and listeners.
 */
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import app.playservices.d_2;
import app.playservices.i_2;

import n5.c_2;
import n5.n_2;

final class TelemetryClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
    @Override
    public final com.google.android.gms.common.api.a_2.f_2 b(Context context,
            Looper looper, c_2 clientSettings,
            Object apiOptions,
            d_2 googlePlayServicesClient,
            i_2 connectionFailedListener) {
        // apiOptions arrives untyped and is cast to n_2; any other type throws ClassCastException
        // here.
        n_2 options = (n_2) apiOptions;
        return new TelemetryServiceClient(context, looper, clientSettings, options,
                googlePlayServicesClient, connectionFailedListener);
    }
}
