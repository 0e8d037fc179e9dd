/*
 * Writes an optional body to an HTTP connection and then hands the response status to a listener.
 */
package com.sydalio.android;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class RequestSender {

    public interface ResponseCodeListener {
        void onResponseCode(int responseCode);
    }

    /**
     * A null body writes nothing. A write failure is logged and rethrown before the listener is
     * reached.
     */
    public void sendBody(HttpURLConnection connection, @Nullable String body, ResponseCodeListener listener) throws IOException {
        if (body != null) {
            try {
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes());
                out.flush();
            } catch (IOException e) {
                SydalioLogger.reportError(LogCode._204, e, "IOException %s - StatusCode %d", e.getLocalizedMessage(), -1);
                throw e;
            }
        }

        // getResponseCode completes the exchange. The listener runs synchronously on the calling
        // thread, so ConnectionHandler's result handling happens inside this call.
        listener.onResponseCode(connection.getResponseCode());
    }
}
