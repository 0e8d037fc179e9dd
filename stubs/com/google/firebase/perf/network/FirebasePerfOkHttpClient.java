// Stand-in for Firebase Performance OkHttp instrumentation (firebase-perf is not served): enqueues the call itself.
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

public class FirebasePerfOkHttpClient {
    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
