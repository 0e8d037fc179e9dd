/*
 * API subclass that holds a fixed message stating that connectionless clients must not call this
 * method.
 */
package app.playservices;

public class ConnectionlessUnsupportedApi extends com.google.android.gms.common.api.d_2 {
    private final String message;

    public ConnectionlessUnsupportedApi(String message) {
        this.message = "Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.";
    }
}
