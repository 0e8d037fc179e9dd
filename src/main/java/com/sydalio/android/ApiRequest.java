/*
 * Abstract base for an API request. It keeps the endpoint, HTTP method, body type, optional
 * parameters, device info and optional tag as final fields set once by the constructor. Subclasses
 * supply the headers, the URL and the parsing of the JSON root. The mutable callback gets either
 * an ApiResponse or a ResultCode.
 */
package com.sydalio.android;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import org.json.JSONObject;

import com.sydalio.android.ApiResponse;

public abstract class ApiRequest {

    public Callback2 callback;
    @NonNull
    public final String endpoint;
    @NonNull
    public final HttpMethod client;
    @NonNull
    public final HttpBodyType options;
    @Nullable
    public final Map<String, Object> params;
    @NonNull
    public final DeviceInfo handler;
    @Nullable
    public final String tag;

    public ApiRequest(@NonNull String endpoint, @NonNull HttpMethod method, @NonNull HttpBodyType options, @Nullable Map<String, Object> params, @NonNull DeviceInfo handler, @Nullable String tag) {
        this.endpoint = endpoint;
        // The method argument is stored in the field named client.
        this.client = method;
        this.options = options;
        this.params = params;
        this.handler = handler;
        this.tag = tag;
    }

    @Nullable
    public String getTag() {
        return tag;
    }

    @NonNull
    public abstract Map<String, String> getHeaders();

    public abstract void parse(JSONObject root);

    @NonNull
    public abstract String getUrl();

    /**
     * Has two outcomes: a parsed ApiResponse goes to onResponse, and a failure goes to onError as
     * a ResultCode.
     */
    public interface Callback2 {

        void onResponse(ApiResponse apiResponse);

        void onError(ResultCode resultCode);
    }
}
