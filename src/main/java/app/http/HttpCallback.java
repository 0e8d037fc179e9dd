/*
 * Receives request events from ApiRequest: start, success body, HTTP failure, and network error.
 */
package app.http;

public interface HttpCallback {
    void onStart();

    void onSuccess(String body);

    void onFailure(int code, String body);

    void onNetError();
}
