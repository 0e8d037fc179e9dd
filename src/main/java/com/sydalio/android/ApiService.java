/*
 * Declares the requests a client can make for translated strings, data and payloads, plus hooks
 * for a received project and the language list.
 */
package com.sydalio.android;

import app.content.Project;
import app.content.ValueConsumer;

import java.util.List;

public interface ApiService {
    void requestStrings(String language, String translation, ApiRequest.Callback2 callback);

    void onResponse(Project project);

    void onLanguages(ValueConsumer<List<String>> listValueConsumer);

    void requestData(String url, ApiRequest.Callback2 callback);

    void requestPayload(String path, ApiRequest.Callback2 callback);
}
