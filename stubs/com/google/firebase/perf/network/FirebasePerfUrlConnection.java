// Stand-in for Firebase Performance URL-connection instrumentation (firebase-perf is not served): hands the connection back unchanged.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
