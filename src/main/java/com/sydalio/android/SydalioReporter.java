/*
 * Builds two kinds of request and queues them on WebService. Error reports are LogRequests
 * carrying app, device and SDK details, a stack trace and the log trail. Translation updates are
 * MobileAppRequests that list, for each language, the version held for each group. An update
 * becomes a POST when it carries missing strings, a due MAU report or a draft flag. Loaded
 * responses go to TranslationManager, and completion arrives as onError with a ResultCode. That
 * completion can trigger one follow-up update for permitted languages that were left out. update
 * tries a proxy host first and falls back to the default host when the result is UNKNOWN.
 */
package com.sydalio.android;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.content.LogRequest;
import app.content.MobileAppRequest;
import app.content.PreferenceStore;
import app.content.TaskResult;
import app.content.TranslationManager;
import app.content.TranslationState;
import com.sydalio.android.ApiResponse;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SydalioReporter {

    public final TranslationState appInfo;
    public final AppConfig appConfig;
    /**
     * Holds the last MAU time and the flag that blocks exception reports.
     */
    public final PreferenceStore mauStore;
    public final TranslationManager projectConfig;
    /**
     * Static, so it is shared by all instances. The first update response to arrive clears it and
     * logs the one-time initialized message.
     */
    public static boolean initialized = true;
    public final AppRuntime deviceInfo;
    public final WebService requestQueue;

    public interface UpdateCallback {
        void onResult(ResultCode resultCode);
    }

    public SydalioReporter(
            TranslationState appInfo,
            AppConfig appConfig,
            PreferenceStore mauStore,
            TranslationManager projectConfig,
            AppRuntime deviceInfo,
            WebService requestQueue) {
        this.appInfo = appInfo;
        this.appConfig = appConfig;
        this.mauStore = mauStore;
        this.projectConfig = projectConfig;
        this.deviceInfo = deviceInfo;
        this.requestQueue = requestQueue;
    }

    public void sendErrorReport(@NonNull TaskResult report, @Nullable final ApiRequest.Callback2 callback) {

        Map<String, Object> errorReport = new HashMap<>();

        Map<String, Object> errorAppInfo = new HashMap<>();
        errorAppInfo.put("name", appInfo.getName());
        errorAppInfo.put("packageName", deviceInfo.getStoreValue());
        errorAppInfo.put("isDebuggerConnected", deviceInfo.isDebuggerAttached());
        errorAppInfo.put("version", appInfo.getPath());
        errorReport.put("appInfo", errorAppInfo);

        errorReport.put("errorCode", report.getKind());
        errorReport.put("errorMessage", report.getMessage());
        errorReport.put("errorTimestamp", report.getSource());

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // Without an exception the stack trace field is an empty string.
        if (report.getException() != null) {
            report.getException().printStackTrace(pw);
        }
        errorReport.put("errorStackTrace", sw.toString());

        Map<String, Object> errorDeviceInfo = new HashMap<>();
        errorDeviceInfo.put("model", AppRuntime.deviceModel);
        errorDeviceInfo.put("osVersion", AppRuntime.osVersion);
        errorReport.put("deviceInfo", errorDeviceInfo);

        Map<String, Object> errorSdkInfo = new HashMap<>();
        errorSdkInfo.put("name", "Android SDK");
        errorSdkInfo.put("platform", "Java");
        errorSdkInfo.put("version", "4.0.214");
        errorReport.put("sdk", errorSdkInfo);

        List<Map<String, Object>> errorLogTrails = new ArrayList<>();
        // Each log entry becomes a map of message, timestamp and level name, in the entries'
        // order.
        for (int i = 0; i < report.getDetails().size(); i++) {
            LogEntry logtrail = report.getDetails().get(i);

            Map<String, Object> errorLogTrail = new HashMap<>();
            errorLogTrail.put("message", logtrail.getMessage());
            errorLogTrail.put("timestamp", logtrail.getTimestamp());
            errorLogTrail.put("level", logtrail.getLevelName());
            errorLogTrails.add(errorLogTrail);
        }

        errorReport.put("logTrails", errorLogTrails);

        final ApiRequest request = new LogRequest(projectConfig.getCurrentLanguage(), Integer.toString(projectConfig.getVersion()),
                errorReport, new DeviceInfo(deviceInfo));
        request.callback = new ApiRequest.Callback2() {
            @Override
            public void onError(@NonNull ResultCode result) {
                SydalioLogger.verbose("Error report sent: %s", result);
                // BLOCKED comes from a 405 response, and it is stored so that exception reports
                // are marked as blocked.
                if (result == ResultCode.BLOCKED) {
                    mauStore.setExceptionReportBlocked(true);
                }
                if (callback != null) {
                    callback.onError(result);
                }
            }

            @Override
            public void onResponse(@NonNull ApiResponse response) {
                SydalioLogger.verbose("Response content length (in Bytes): %d", response.contentLength);
                if (callback != null) {
                    callback.onResponse(response);
                }
            }
        };
        try {
            requestQueue.execute2(request);
        } catch (DatabaseNotInitialisedException | HandConfig e) {
            SydalioLogger.error(e.getMessage());
        }
    }

    /**
     * A null host leaves the choice of host to MobileAppRequest. resolveMissingLangs allows at
     * most one follow-up request for permitted languages that were not requested.
     */
    public final void executeUpdate(@Nullable String host, @Nullable List<String> groups, @Nullable List<String> languages, @Nullable Map<String, Map<String, String>>  missingStrings, final boolean resolveMissingLangs, @Nullable final UpdateCallback callback) {

        List<String> groupsCopy = groups;

        boolean postRequest = false;
        ArrayList<String> groupRequest = new ArrayList<>();
        // Explicit groups win; otherwise AppConfig's update groups are used. "main" is always
        // appended. Groups ["main"] give ["main","main"], which the per-language map below
        // collapses to one key.
        if (groups != null && groups.size() > 0)
            groupRequest.addAll(groups);
        else if (appConfig.getUpdateGroups() != null) {
            groupsCopy = appConfig.getUpdateGroups();
            groupRequest.addAll(groupsCopy);
        }

        groupRequest.add("main");

        final Set<String> langsRequest;
        // A null or empty language list falls back to AppConfig's update languages. Either list is
        // passed through deviceInfo.getSupportedLanguages with the project config.
        if (languages != null && languages.size() > 0) {
            langsRequest = deviceInfo.getSupportedLanguages(projectConfig, languages);
        } else {

            langsRequest = deviceInfo.getSupportedLanguages(projectConfig, appConfig.getUpdateLanguages());
        }

        SydalioLogger.debug("update will execute with groups: %s and languages: %s", groupRequest, langsRequest);

        Map<String, Object> requestedData = new HashMap<>();

        Map<String, Object> data = new HashMap<>();

        // Missing strings are sent as {language: {key: value}}, with null values sent as "". Their
        // presence alone forces a POST.
        if( missingStrings != null && missingStrings.size() > 0) {
            JSONObject jsonObject = new JSONObject();
            try {

                for (Map.Entry<String,Map<String,String>> entry : missingStrings.entrySet()){

                    Map<String,String> thisHashMap = entry.getValue();
                    JSONObject languageJsonObject = new JSONObject();

                    for (Map.Entry<String,String> thisEntry : thisHashMap.entrySet()){
                        languageJsonObject.put(thisEntry.getKey(),
                                thisEntry.getValue() != null ? thisEntry.getValue() : "");
                    }
                    jsonObject.put(entry.getKey(), languageJsonObject);

                    // a language that has missing strings but was not requested is added to the request
                    if(!langsRequest.contains(entry.getKey())){
                        langsRequest.add(entry.getKey());
                        SydalioLogger.debug("Add missing string lang which was not requested = " + entry.getKey());
                    }
                }
            }catch (JSONException exception) {
                // On a JSONException, the entries added so far are still sent.
                SydalioLogger.getInstance().handleError(LogCode._209, exception, "Error preparing Missing Strings", new Object[0]);
            }

            data.put("missingEntries", jsonObject);
            SydalioLogger.debug("missing json %s", jsonObject);

            postRequest = true;
        }

        // Builds {language: {group: version}}. For example, non-draft languages {en} and groups
        // [x, main] give {"en":{"x":vx,"main":vmain}}, while a draft sends version 0 for every
        // group.
        for (String currentLang : langsRequest) {

            Map<String, Integer> currentLangMap = new HashMap<>();

            for (String group : groupRequest) {
                Integer version = 0;

                if (!appInfo.isDraft())
                    version = projectConfig.getGroupVersion(group, currentLang);

                currentLangMap.put(group, version);
            }

            requestedData.put(currentLang, currentLangMap);
        }
        data.put("requestedData", requestedData);

        // A due MAU report forces a POST, and markMauSent runs only after a POST response loads. A
        // POST caused by missing strings or a draft therefore also records the MAU time.
        if (shouldSendMau())
            postRequest = true;

        if (appInfo.isDraft()) {
            data.put("returnDraft", true);
            postRequest = true;
        }

        // The language code is sent only when the project has converted text; the request is POST
        // if any condition above set postRequest.
        final ApiRequest request = new MobileAppRequest(projectConfig.getCurrentLanguage(),
                Integer.toString(projectConfig.getVersion()), projectConfig.hasConvertedText() ? projectConfig.getLanguageCode() : null,
                host, data, postRequest ? HttpMethod.POST : HttpMethod.GET, new DeviceInfo(deviceInfo));

        request.callback = new ApiRequest.Callback2() {
            @Override
            public void onResponse(@NonNull ApiResponse response) {
                boolean isLoaded = false;
                try {
                    isLoaded = projectConfig.loadFile(response);
                } catch (IOException exception) {
                    SydalioLogger.reportError(LogCode._210, exception, "IOException %s - StatusCode %d", exception.getLocalizedMessage(), 200);
                }

                if (isLoaded) {
                    SydalioLogger.verbose("Response content length (in Bytes): %d", response.contentLength);
                    // The MAU time is recorded only when the response loaded and the request went
                    // as a POST.
                    if (request.client == HttpMethod.POST)
                        markMauSent();
                }

                if (initialized) {
                    initialized = false;
                    SydalioLogger.info("%s initialized!", isLoaded ? "successfully " : "");
                }
            }

            @Override
            public void onError(@NonNull ResultCode result) {
                // SUCCESS is the completion signal after a 200 response, so the app info is marked
                // loaded.
                if (result == ResultCode.SUCCESS) {
                    appInfo.markLoaded();
                }

                if (resolveMissingLangs) {

                    List<String> missingLangs = new ArrayList<>();

                    if (!appInfo.isDraft()) {
                        Set<String> permitedLangs = new HashSet<>();
                        // Permitted languages are computed from the original languages argument
                        // and compared with the set actually requested, which may have grown
                        // through missing strings.
                        permitedLangs = deviceInfo.getSupportedLanguages(projectConfig, languages);
                        for (String permitedLang : permitedLangs) {
                            if (!langsRequest.contains(permitedLang))
                                missingLangs.add(permitedLang);
                        }

                        if (!missingLangs.isEmpty()) {
                            // The follow-up passes false for resolveMissingLangs, so it cannot
                            // chain again. It reuses the callback, and this result is not
                            // reported.
                            executeUpdate(host, null, missingLangs, null, false, callback);
                            return;
                        }
                    }
                }

                if (callback != null) {
                    callback.onResult(result);
                }
            }
        };
        try {
            requestQueue.execute2(request);
        } catch (DatabaseNotInitialisedException | HandConfig e) {
            SydalioLogger.error(e.getMessage());
        }
    }

    /**
     * Without a proxy host the caller's callback is used directly. With one, the wrapping callback
     * passes through every result except UNKNOWN.
     */
    public void update(@Nullable final List<String> groups, @Nullable final List<String> languages, @Nullable final Map<String, Map<String, String>> missingStrings, final UpdateCallback callback) {
        String host = null;
        UpdateCallback hostCallback = callback;
        if (appConfig.getProxyHost() != null) {
            host = appConfig.getProxyHost();
            hostCallback = new UpdateCallback() {
                @Override
                public void onResult(ResultCode result) {

                    if(result != ResultCode.UNKNOWN) {
                        callback.onResult(result);
                    } else {
                        // loading through the proxy failed, so load from the sydalio host
                        SydalioLogger.warn(String.format("Failed to use proxy: %s, fallback using the sydalio host", appConfig.getProxyHost()));
                        // The retry uses host null and the original callback, so a second UNKNOWN
                        // is reported rather than retried.
                        executeUpdate(null, groups, languages, missingStrings, true, callback);
                    }
                }
            };
        }

        executeUpdate(host, groups, languages, missingStrings, true, hostCallback);
    }

    /**
     * Returns true when there is no deviceInfo, when no time has been saved, or when the month or
     * year differs from now. For example, 31 January then 1 February gives true, while 1 January
     * then 31 January gives false.
     */
    public final boolean shouldSendMau() {
        if (deviceInfo == null)
            return true;

        // negative if no time was saved
        long lastMauRequest = mauStore.getLastMauTime();
        if (lastMauRequest < 0)
            return true;

        Calendar now = Calendar.getInstance();
        Calendar lastCalendar = Calendar.getInstance();
        lastCalendar.setTimeInMillis(lastMauRequest);

        boolean differentDays = now.get(Calendar.MONTH) != lastCalendar.get(Calendar.MONTH) ||
                now.get(Calendar.YEAR) != lastCalendar.get(Calendar.YEAR);

        SydalioLogger.debug("should send Mau now month: %s last month: %s , result : %s", now.get(Calendar.MONTH), lastCalendar.get(Calendar.MONTH), differentDays);

        return differentDays;
    }

    public final void markMauSent() {
        // Stores the current wall-clock time, which shouldSendMau compares by month and year.
        long time = System.currentTimeMillis();
        mauStore.setLastMauTime(time);
    }
}
