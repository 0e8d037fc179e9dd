/*
 * Runnable that holds off BaseClient.handleSignInResponse for the given client and response until
 * it is run, so whichever thread executes it makes the call.
 */
package app.playservices;

import com.google.android.gms.signin.internal.zak;

final class SignInResultRunnable implements Runnable {
    final BaseClient client;
    final zak response;

    SignInResultRunnable(BaseClient client,zak response) {
        this.client = client;
        this.response = response;
    }

    @Override
    public final void run() {
        BaseClient.handleSignInResponse(this.client,response);
    }
}
