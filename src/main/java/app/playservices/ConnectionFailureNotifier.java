/*
 * Runnable that, when run, reports a ConnectionResult built with code 4 to the failure callbacks
 * obtained from the given client.
 */
package app.playservices;

import com.google.android.gms.common.ConnectionResult;

final class ConnectionFailureNotifier implements Runnable {

    final BaseClient client;

    ConnectionFailureNotifier(BaseClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        BaseClient.getFailureCallbacks(this.client).onFailure(new ConnectionResult(4));
    }
}
