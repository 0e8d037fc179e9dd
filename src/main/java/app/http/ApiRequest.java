/*
 * Sends HTTP requests over OkHttp and routes each response to an HttpCallback. send wraps the
 * target in a RequestTask and either runs it at once or first passes it to TokenManager for a
 * token refresh. execute builds the URL and headers, uses GET for a null body and POST otherwise,
 * and enqueues the call asynchronously. handleResponse then maps the status code to the callback.
 * init must run first, because appContext is needed for the User-Agent and the login redirect.
 */
package app.http;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;

import cn.pritenix.utils.ActivityUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.util.TokenManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ApiRequest {

    /**
     * Set by init, and read by getUserAgent, the 450 login redirect, and HttpClientHolder on older
     * Android versions.
     */
    public static Context appContext;

    /**
     * Prefers the WebView default agent and falls back to the http.agent property if that throws;
     * an empty agent yields the literal "null". Otherwise the agent is URL-encoded as UTF-8, so
     * "Mozilla/5.0 (Linux)" becomes "Mozilla%2F5.0+%28Linux%29".
     */
    private static String getUserAgent() {
        String userAgent = "";
        String charsetName = "UTF-8";
        try {
            userAgent = WebSettings.getDefaultUserAgent(appContext);
        } catch (Exception e) {
            userAgent = System.getProperty("http.agent");
        }
        if (TextUtils.isEmpty(userAgent)) {
            return "null";
        }
        try {
            userAgent = URLEncoder.encode(userAgent, charsetName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "Unexpected char userAgent";
        }
        return userAgent;
    }

    /**
     * Builds the 404 text from the URL and headers, then the body passed in, then HttpLogger's
     * dump; if reading the request throws, its message replaces the URL part.
     */
    private static String describeFailure(Response response, String errorMsg) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            Request request = response.request();
            stringBuilder.append(String.format("Url=%s, Headers=%s", request.url().toString(), request.headers().toString()));
        } catch (Exception ex) {
            ex.printStackTrace();
            stringBuilder.append(ex.getLocalizedMessage());
        }
        stringBuilder.append(errorMsg);
        stringBuilder.append(HttpLogger.format(response));
        return stringBuilder.toString();
    }

    private static void logResponseError(Response response) {
        try {
            HttpLogger.format(response);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The body is read before the switch, so every branch gets the same text; a read error leaves
     * it empty, and a 200 or 201 then reports a network error.
     */
    private static void handleResponse(RequestTask task, Response response) {
        String body = "";
        boolean readFailed = false;
        ResponseBody responseBody = response.body();
        try {
            // string() reads the whole body and closes it, so it is read once here and every
            // branch gets the same text.
            body = responseBody.string();
        } catch (IOException ignored) {
            readFailed = true;
        }
        int responseCode = response.code();
        switch (responseCode) {
            case 200:
            case 201:
                // Each notifying branch checks task for null; the 450 and 451 branches never
                // notify the callback.
                if (task != null) {
                    if (readFailed) {
                        task.notifyNetError();
                    } else {
                        task.notifySuccess(body);
                    }
                }
                break;
            case 400:
                if (task != null) {
                    task.notifyFailure(responseCode, body);
                }
                break;
            case 404:
                String errorValue = "";
                try {
                    errorValue = describeFailure(response, body);
                } catch (Exception e) {
                    e.printStackTrace();
                    errorValue = e.getLocalizedMessage();
                }
                if (task != null) {
                    // For example, a 404 reports "The page does not exist" followed by Url=...,
                    // Headers=..., the body, and the REQUEST/RESPONSE dump.
                    task.notifyFailure(responseCode, "The page does not exist" + errorValue);
                }
                logResponseError(response);
                break;
            case 450:
                // A 450 opens the login screen, and the callback gets neither success nor failure.
                ActivityUtils.startLoginActivity(appContext);
                break;
            case 451:
                // A 451 hands the task to refreshToken, as send does when the token is invalid.
                TokenManager.getInstance().refreshToken(task);
                break;
            default:
                if (task != null) {
                    task.notifyFailure(responseCode, body);
                }
                break;
        }
    }

    public static void init(Context context) {
        appContext = context;
    }

    public static void send(String url, RequestBody body, HttpCallback callback) {
        send(url, body, callback, HttpClientHolder.getInstance().getClient());
    }

    public static void send(String url, RequestBody body, HttpCallback callback, @NonNull OkHttpClient client) {
        RequestTask requestTask = new RequestTask(url, body, callback, client);
        // A request runs at once if the token is valid or no account id is stored; otherwise the
        // token is refreshed first, with this task passed along.
        if (TokenManager.getInstance().isTokenValid()) {
            requestTask.execute();
        } else {
            if (TextUtils.isEmpty(TokenManager.getInstance().getAccountId())) {
                requestTask.execute();
            } else {
                TokenManager.getInstance().refreshToken(requestTask);
            }
        }
    }

    public static void sendWithRetry(String url, RequestBody body, HttpCallback callback, int timeOutSeconds) {
        send(url, body, callback, HttpClientHolder.getInstance().createClient(timeOutSeconds));
    }

    /**
     * Holds everything needed to issue one request, so it can run now or be handed to
     * TokenManager.refreshToken. The notify methods skip a null callback.
     */
    public static class RequestTask {
        HttpCallback callback;
        String path;
        RequestBody body;
        OkHttpClient client;

        public RequestTask(String path, RequestBody body, HttpCallback callback, OkHttpClient client) {
            this.path = path;
            this.body = body;
            this.callback = callback;
            this.client = client;
        }

        public void execute() {
            String fullUrl = HandConfig.baseUrl + HandConfig.deviceInfo + "/" + path;

            Request.Builder requestBuilder = new Request.Builder().url(fullUrl);
            // Replaces any User-Agent with the encoded one, which is computed again for every
            // request.
            requestBuilder.removeHeader("User-Agent").addHeader("User-Agent", getUserAgent());

            // The token is sent unchanged as the authorization header, with no scheme prefix, and
            // is omitted when empty.
            String token = TokenManager.getInstance().getAppToken();
            if (!TextUtils.isEmpty(token)) {
                requestBuilder.addHeader("authorization", token);
            }

            Request request;
            if (body == null) {
                request = requestBuilder.get().build();
            } else {
                request = requestBuilder.post(body).build();
            }

            // onStart fires on the caller's thread before enqueueing; the result callbacks come
            // later on an OkHttp thread.
            notifyStart();
            Call call = client.newCall(request);
            FirebasePerfOkHttpClient.enqueue(call, new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    // Any transport IOException, such as a timeout, becomes onNetError with no
                    // status code.
                    RequestTask.this.notifyNetError();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    handleResponse(RequestTask.this, response);
                }
            });
        }

        public OkHttpClient getClient() {
            return client;
        }

        public void notifyFailure(int status, String errorMsg) {
            if (callback != null) {
                callback.onFailure(status, errorMsg);
            }
        }

        public void notifyNetError() {
            if (callback != null) {
                callback.onNetError();
            }
        }

        public void notifyStart() {
            if (callback != null) {
                callback.onStart();
            }
        }

        public void notifySuccess(String jsonResult) {
            if (callback != null) {
                callback.onSuccess(jsonResult);
            }
        }
    }
}
