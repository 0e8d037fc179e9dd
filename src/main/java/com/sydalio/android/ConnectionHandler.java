package com.sydalio.android;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import app.content.JsonConverter;
import app.content.TranslationManager;
import com.sydalio.android.ApiResponse;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one HTTP exchange for an ApiRequest: builds the body, opens the connection, sets headers
 * including hmac, sends, then reports through request.callback and listener.
 */
public class ConnectionHandler {

    public interface StateListener {
        void onStateChanged(ConnectionState state);
    }

    public static enum ConnectionState {
        CLOSED, TIMEOUT
    }

    public final AppRuntime deviceInfo;


    public final String url;
    public final ApiRequest request;
    public final TranslationManager config;
    public StateListener listener;
    public HttpURLConnection connection;
    public String requestBody;
    public final RequestSender sender;

    public ConnectionHandler(String host, ApiRequest request, TranslationManager config, AppRuntime deviceInfo, RequestSender sender) {

        this.url = host;
        this.request = request;
        this.config = config;
        this.deviceInfo = deviceInfo;
        this.sender = sender;
    }

    /**
     * Only 200 and 405 get their own results. Every other status, including other 2xx codes,
     * becomes UNKNOWN, and update() treats UNKNOWN as the cue to leave the proxy.
     */
    public static ResultCode toResult(int code) {
        switch (code) {
            case HttpURLConnection.HTTP_OK:
                return ResultCode.SUCCESS;
            case HttpURLConnection.HTTP_BAD_METHOD:
                return ResultCode.BLOCKED;
            default:
                return ResultCode.UNKNOWN;
        }
    }

    public static String buildIntegrationHeader(AppRuntime deviceInfo) {
        PlatformResolver resolver = new PlatformResolver();
        return resolver.platformCode(resolver.detectPlatform(deviceInfo));
    }

    public final void setRequestHeaders() {
        connection.setRequestProperty("timestamp", request.endpoint);

        if (request.client == HttpMethod.POST)
            connection.setRequestProperty("X-Integration", buildIntegrationHeader(deviceInfo));

        if (request.options != null && request.options == HttpBodyType.JSON)
            connection.setRequestProperty("Content-Type", "application/json");

        // GET has no body, so the device params go into headers; POST carries them in the body
        // instead (see buildRequestBody).
        Map<String, String> headers = request.getHeaders();
        //Get deviceId header
        if (request.client == HttpMethod.GET) {
            headers.putAll(request.handler.toMap());
        }

        for (Map.Entry<String, String> entry : headers.entrySet()) {
            connection.setRequestProperty(entry.getKey(), entry.getValue());
        }
    }

    /**
     * The signature covers endpoint + body + endpoint, keyed with the app id. It is skipped when
     * no JSON body was built, and it must run after requestBody is set and the connection is open.
     */
    public final void setHmacHeader() {
        if (this.requestBody == null) {
            return;
        }
        assert (request.endpoint != null);
        String code = request.endpoint + requestBody + request.endpoint;
        String hex = AppRuntime.hmacSha256(code, config.getAppId());
        connection.setRequestProperty("hmac", hex);
    }

    /**
     * Reads the whole error stream and logs its "message" field. onError(toResult(code)) is called
     * at the end even if reading or parsing fails.
     */
    public final void handleErrorResponse(int responseCode) {
        assert (responseCode != HttpURLConnection.HTTP_OK);

        BufferedReader reader = null;

        try {
            StringBuilder sb = new StringBuilder();
            InputStream errorStream = connection.getErrorStream();
            reader = new BufferedReader(new InputStreamReader(
                    errorStream != null ? errorStream : new ByteArrayInputStream(new byte[0])));

            String line;

            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            String response = sb.toString();
            SydalioLogger.debug("Server response : %s", response);

            connection.disconnect();

            JSONObject jsonResponse = null;
            try {
                jsonResponse = new JSONObject(response);
            } catch (Exception exception) {
                SydalioLogger.debug("Exception while parsing response. (%s, StatusCode = %d)", exception.getLocalizedMessage(), responseCode);
            }
            if (jsonResponse == null) {
                SydalioLogger.debug("Failed to parse json response. (%s, StatusCode = %d)", response, responseCode);
            } else {
                String msg = null;
                try {
                    msg = jsonResponse.getString("message");
                } catch (JSONException exception) {
                    SydalioLogger.reportError(LogCode._206c, exception, "Error doesn't contain a message. (%s, StatusCode = %d)", response, responseCode);
                }
                SydalioLogger.reportError(LogCode._206d, null, "Response ErrorMessage: %s - StatusCode: %d", msg == null ? "No message found" : msg, responseCode);
            }
        } catch (IOException e) {
            SydalioLogger.reportError(LogCode._206e, e, "IOException %s - StatusCode %d", e.getLocalizedMessage(), responseCode);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                    // nothing more to release
                }
            }
            connection.disconnect();
        }

        request.callback.onError(toResult(responseCode));
    }

    public final void openConnection2() {
        String url = this.url;
        try {
            // GET carries the body as a URL-encoded "params" query value. If requestBody is null,
            // encoding throws, the catch-all logs it, connection stays unassigned, and send()
            // reports NO_REQUEST_SENT.
            if (request.client == HttpMethod.GET)
                url += "?params=" + URLEncoder.encode(requestBody, "UTF-8");

            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            SydalioLogger.debug("sydalio host url '%s'", url);

        } catch (MalformedURLException exception) {
            SydalioLogger.reportError(LogCode._203a, exception, "MalformedURLException %s", exception.getLocalizedMessage());
        } catch (IOException exception) {
            SydalioLogger.reportError(LogCode._203b, exception, "IOException %s", exception.getLocalizedMessage());
        } catch (Exception exception) {
            SydalioLogger.reportError(LogCode._203c, exception, "Exception %s", exception.getLocalizedMessage());
        }
    }

    public final JSONObject buildRequestBody() {

        // When request.params is non-null, device params are added to that same map in place.
        Map<String, Object> body = request.params;

        if (body == null) {
            body = new HashMap<>();
        }

        if (request.client == HttpMethod.POST) {
            body.putAll(request.handler.toMap());
        }

        return JsonConverter.toJsonObject(body);
    }

    /**
     * Any method other than POST is sent as GET.
     */
    public final String getHttpMethodName() {
        String returnValue = "GET";

        switch (request.client) {

            case POST:
                returnValue = "POST";
                break;

            case GET:

            default:
                break;
        }

        return returnValue;
    }

    public final ApiResponse readResponse() {
        ApiResponse result = null;
        try {

            // Only an exact "gzip" encoding is unzipped.
            if ((connection.getContentEncoding() != null) && connection.getContentEncoding().equals("gzip")) {
                GZIPInputStream in = new GZIPInputStream(connection.getInputStream());
                result = new ApiResponse(new InputStreamReader(in, "UTF-8"));
            } else {
                result = new ApiResponse(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            }

        } catch (UnsupportedEncodingException exception) {
            SydalioLogger.reportError(LogCode._207, exception, "UnsupportedEncodingException %s - StatusCode %d", exception.getLocalizedMessage(), HttpURLConnection.HTTP_OK);
        } catch (IOException e) {
            SydalioLogger.reportError(LogCode._207, e, "IOException %s - StatusCode %d", e.getLocalizedMessage(), HttpURLConnection.HTTP_OK);
        }

        return result;
    }

    public final boolean configureBody() {
        if (request.client == HttpMethod.POST) {
            connection.setDoOutput(true);
            // stream the body with a fixed content length
            connection.setFixedLengthStreamingMode(requestBody.getBytes().length);
            return true;
        }
        return true;
    }

    /**
     * The order matters: the body is built before openConnection2 because GET puts it in the URL,
     * and headers and hmac are set only after the connection exists and requestBody is set.
     */
    public void send() {

        // check if there is a device ID in the params
        String deviceIDKey = null;
        if (request.options == HttpBodyType.JSON) {

            JSONObject bodyJson = buildRequestBody();

            this.request.parse(bodyJson);
            requestBody = bodyJson.toString();

            Object uid = null;
            if (bodyJson.has("did")) {
                try {
                    uid = bodyJson.get("did");
                } catch (JSONException exception) {
                    // no device id in the body
                }
            }


            deviceIDKey = (uid != null) ? uid.toString() : null;

        }

        openConnection2();

        if (connection != null) {
            try {
                connection.setRequestMethod(getHttpMethodName());
            } catch (ProtocolException exception) {
                // the connection keeps its default method
            }

            setRequestHeaders();

            setHmacHeader();
            // make sure the device id is set either in the body or as a request property
            String didValueSet = (deviceIDKey != null && !deviceIDKey.isEmpty()) ? deviceIDKey : connection.getRequestProperty("did");
            if (didValueSet == null || didValueSet.isEmpty()) {
                logRequest();
                assert false;
            }

            if (configureBody()) {

                try {
                    this.sender.sendBody(connection, request.client == HttpMethod.POST ? requestBody : null,
                            new RequestSender.ResponseCodeListener() {
                                @Override
                                public void onResponseCode(int code) {
                                    if (code != HttpURLConnection.HTTP_OK) {
                                        handleErrorResponse(code);
                                        if (listener != null) {
                                            listener.onStateChanged(ConnectionState.CLOSED);
                                        }
                                    } else {
                                        // On success, onResponse runs first, then onError(SUCCESS)
                                        // marks completion.
                                        ApiResponse response = readResponse();
                                        if (response != null) {
                                            request.callback.onResponse(response);
                                        }
                                        connection.disconnect();

                                        if (listener != null) {
                                            listener.onStateChanged(ConnectionState.CLOSED);
                                        }
                                        request.callback.onError(response != null ? ResultCode.SUCCESS : ResultCode.UNKNOWN);
                                    }
                                }
                            });
                } catch (SocketTimeoutException | NoRouteToHostException | UnknownHostException e) {
                    // Unreachable-host errors only notify the listener with TIMEOUT;
                    // request.callback is not called on this path.
                    if (listener != null) {
                        listener.onStateChanged(ConnectionState.TIMEOUT);
                    }
                } catch (IOException e) {
                    SydalioLogger.reportError(LogCode._208, e, "IOException %s - StatusCode %d", e.getLocalizedMessage(), -1);
                    if (listener != null) {
                        listener.onStateChanged(ConnectionState.CLOSED);
                    }
                    request.callback.onError(ResultCode.UNKNOWN);
                }
                return;
            }
        }
        // Reached only when no connection could be opened.
        request.callback.onError(ResultCode.NO_REQUEST_SENT);
    }

    public void logRequest() {
        SydalioLogger.verbose("ConnectionHandler performing a request");
        SydalioLogger.verbose("Request headers:");
        for (Map.Entry<String, List<String>> entry : connection.getRequestProperties().entrySet()) {
            SydalioLogger.verbose("Header: %s", entry.getKey());
            for (String str : entry.getValue()) {
                SydalioLogger.verbose("Value: %s", str);
            }
        }
        SydalioLogger.verbose("Request body: %s", requestBody);
    }
}
