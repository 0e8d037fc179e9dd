/*
 * Central singleton that connects string translation, network calls and UI helpers for the host
 * app. init stores the context, runs initialize through initRunnable (on a worker thread unless
 * tests disable it) and blocks until that run ends; initialize then builds the database, apiUrls,
 * updater, syncManager and translator, which share displaySettings, preferences and config. A
 * screenshot request passes a mode gate, moves to the main thread to walk the visible views into
 * StringPosition entries, captures an image and posts it as multipart data from a one-off executor
 * thread. Issue creation, screenshot upload and screen-tag loading sign their JSON body with an
 * HMAC over timestamp, body and timestamp. Toolbar, menu, hint and text helpers set translated
 * text and tag views with string names that the collector reads back later.
 */
package com.sydalio.android;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.LocaleList;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.internal.NavigationMenuView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import app.content.AnimationConfig;
import app.content.ContextInitializer;
import app.content.DefaultPreferenceStore;
import app.content.ImageFrame;
import app.content.Localizer;
import app.content.MenuModel;
import app.content.PreferenceStore;
import app.content.Project;
import app.content.ProjectModule;
import app.content.ResourceResolver;
import app.content.StateCallback;
import app.content.ToolbarTitleInterceptor;
import app.content.TransitionSettings;
import app.content.TranslationManager;
import app.content.TranslationState;
import app.content.ValueConsumer;
import com.sydalio.android.ApiResponse;

import io.github.inflationx.viewpump.Interceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main Sydalio SDK manager class. Initializes the SDK components and handles menus, toolbars,
 * screenshots and the draft mode overlay.
 */
class SydalioManager {
    /**
     * Holds the singleton created lazily by getInstance; the field is public and not final, so
     * code that assigns it directly bypasses the synchronized creation.
     */
    public static SydalioManager instance;
    /**
     * Set to true by collectStringsInView when a visited view's class name contains
     * AndroidComposeView; nothing in this class sets it back to false, and uploadScreen reads it
     * to decide the useOCR flag.
     */
    public boolean composeDetected;
    /**
     * Read and cleared by the update callback: while true, the first update result switches it to
     * false and runs the one-time follow-up work (exception reporter plus missing-string tasks).
     */
    public static boolean sdkEnabled = true;

    /**
     * Built in initialize and used by update; stays null until initialize has run outside a test
     * environment.
     */
    public SydalioReporter updater;
    /**
     * Null until initialize builds it, and it stays null if that construction throws; network
     * methods check isInitialized on it before use or assume it is present.
     */
    @Nullable
    public TranslationManager database;
    /**
     * Built in initialize with the updater and later given the final translator through
     * setTranslator, because each needs the other.
     */
    public MissingTranslationHandler syncManager;
    /**
     * Settings of the Sydalio SDK.
     */
    public AppConfig preferences;
    /**
     * State of display settings like draft mode and ID mode.
     */
    public final TranslationState displaySettings = new TranslationState();
    /**
     * First built in the constructor from contextProvider, displaySettings and preferences only,
     * then replaced in initialize by a resolver that also has config, database and syncManager.
     */
    public TranslationResolver translator;
    /**
     * Null before initialize and in test environments; many methods dereference it without a
     * check, so they need initialize to have completed.
     */
    @Nullable
    public AppRuntime config;
    /**
     * Current Sydalio overlay which can be activated in draft mode.
     */
    @Nullable
    public OverlayManager overlay = null;
    /**
     * Name of the application resource package.
     */
    public String appName;
    /**
     * Created in initialize and handed to WebService as its request sender.
     */
    public RequestSender stringStore;
    /**
     * Builds the full request URLs and the X-Integration header used by every upload and download
     * in this class.
     */
    public WebService apiUrls;
    /**
     * Created in the update callback, not in initialize, since its constructor can throw
     * UpdateNotCalledException before a successful update.
     */
    public ExceptionReporter exceptionReporter;
    public final Localizer contextProvider;
    /**
     * Set in initialize to AnimationConfig(1) on an emulator and AnimationConfig(2) otherwise.
     */
    public AnimationConfig platform;
    /**
     * Callback for the gesture action that toggles the overlay.
     */
    public ValueConsumer<Object> toggleCallback;
    /**
     * Weak reference to the last seen resources.
     */
    public WeakReference<Resources> resourcesRef = new WeakReference<>(null);
    /**
     * Weak reference to the last seen {@link LocaleList}.
     */
    public WeakReference<Object> localeListRef = new WeakReference<>(null);
    /**
     * Flag for ID mode.
     */
    public boolean showIdMode = false;
    /**
     * Created lazily by postToWorkerThread together with workerHandler; both stay null until the
     * first post.
     */
    public HandlerThread workerThread = null;
    public Handler workerHandler = null;
    public volatile boolean initialized = false;
    /**
     * Incremented by initRunnable after every run, success or failure; init compares it with the
     * value seen before posting so a failed run still wakes the waiting thread.
     */
    private volatile int initRunCount = 0;
    /**
     * Cleared by the constructor when JUnit is present, so init, update and issue creation then
     * run their work inline on the calling thread.
     */
    public boolean useWorkerThread = true;
    /**
     * Set to a DefaultPreferenceStore in initialize and passed to WebService, SydalioReporter and
     * ExceptionReporter.
     */
    public PreferenceStore contextInfo = null;
    /**
     * Handler on the main looper, or null when JUnit is present; postToMainThread dereferences it
     * without a check.
     */
    public final Handler mainHandler;
    public String cdnUrl = "https://sdkapicdn.sydalio.com";
    public String liveHostFormat = "live%s.sydalio.com";
    public int primaryPort = 58080;
    public int secondaryPort = 58124;


    /**
     * Clears the logs and sets up the main thread handler unless unit tests are running.
     */
    public SydalioManager() {
        // preferences starts with a null context; initPreferences replaces it once a context with
        // which it can be read is available.
        preferences = new AppConfig(null);
        // The resolver receives a callback into init, so a request for a context from
        // contextProvider can start SDK initialization.
        contextProvider = new ResourceResolver(new ContextInitializer() {
            @Override
            public void initialize(Context context) {
                init(context);
            }
        });
        // Provisional resolver with no database; until initialize replaces it, lookups can only
        // use contextProvider and the preferences.
        translator = new TranslationResolver(contextProvider, displaySettings, preferences);

        // Logs are cleared before the test checks so that output from earlier runs does not carry
        // into this instance.
        SydalioLogger.getInstance().clearLogs();

        // Under JUnit there is no main looper, so mainHandler stays null and all work that would
        // be posted runs inline instead.
        if (AppRuntime.isJUnitPresent()) {
            mainHandler = null;
            useWorkerThread = false;
            SydalioLogger.getInstance().init(null);
            if(AppRuntime.isRobolectric()) SydalioLogger.info("Robolectric in use.");
        } else {
            // Instrumentation tests still get a real main handler; only the logger setup differs.
            if (AppRuntime.isEspressoPresent()) {
                SydalioLogger.getInstance().init(null);
                SydalioLogger.info("Instrumentation tests running.");
            }
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Reports the shared flag that the update callback uses as a one-shot switch.
     */
    public static boolean isSdkEnabled() {
        return sdkEnabled;
    }

    /**
     * Sets the flag and returns the value passed in, so the call can be used inside an expression.
     */
    static public boolean setSdkEnabled(boolean enabled) {
        sdkEnabled = enabled;
        return enabled;
    }

    /**
     * Returns the singleton instance, creating it on first use.
     *
     * @return {@link com.sydalio.android.SydalioManager}
     */
    public static synchronized SydalioManager getInstance() {
        // Creation happens under the class lock, so concurrent first calls share a single
        // instance.
        if (instance == null) {
            instance = new SydalioManager();
        }
        return instance;
    }

    /**
     * Posts an issue with summary and description, then screenshots the current screen under the
     * tag the server returns. The callback always gets its result through onError, including
     * ResultCode.SUCCESS; NO_REQUEST_SENT means the database or config was not ready or the
     * request failed before a status was read. The request runs on the worker thread unless
     * useWorkerThread is false.
     */
    public final void createJiraIssue(final String summary, final String description, @NonNull final ApiRequest.Callback2 callback) {
        if (database != null && database.isInitialized() && config != null) {
            final SydalioManager that = this;
            final Runnable requestRunnable = new Runnable() {
                @Override
                public void run() {
                    // Starts as NO_REQUEST_SENT so an exception before any response leaves that
                    // value for the callback in the finally block.
                    final AtomicReference<ResultCode> ok = new AtomicReference<>(ResultCode.NO_REQUEST_SENT);

                    HashMap<String, Object> postParams = new HashMap<>();
                    HashMap<String, String> response = new HashMap<>();

                    // The device id and SDK version identify the sender; they travel in the JSON
                    // body that the HMAC covers.
                    postParams.put("did", that.config.getDeviceId());
                    postParams.put("sdkVersion", Sydalio.d());

                    postParams.put("summary", summary);
                    postParams.put("description", description);

                    // The stored language preference wins; the short device language is used only
                    // when no preference is saved.
                    String languageName = config.getLanguagePreference();
                    if (languageName == null) {
                        languageName = config.getShortLanguage();
                    }
                    postParams.put("languageName", languageName);

                    // With appId "A" the path becomes "v3/mobile-apps/sdk/A/createJiraIssue",
                    // which apiUrls expands to a full URL.
                    String appId = that.database.getAppId();
                    String restPath = String.format("v3/mobile-apps/sdk/%s/createJiraIssue", appId);
                    String urlString = that.apiUrls.getFullUrlForPath(restPath);

                    final JSONObject jsonPayload = new JSONObject();
                    // Generic conversion: List values keep only String elements, HashMap values
                    // keep only String keys mapping to maps of String-to-Integer, and anything
                    // else is put as is; a JSONException for one key is logged and only that key
                    // is skipped.
                    for (String key : postParams.keySet()) {
                        try {
                            Object value = postParams.get(key);
                            if (value instanceof List) {
                                List<Object> list = (List<Object>) value;
                                JSONArray jsonArray = new JSONArray();
                                for (Object obj : list) {
                                    if (obj instanceof String) {
                                        jsonArray.put(obj);
                                    }
                                }
                                value = jsonArray;
                            } else if (value instanceof HashMap) {
                                JSONObject jsonObject = new JSONObject();
                                for (Object objKey : ((HashMap<?, ?>) value).keySet()) {
                                    Object obj = ((HashMap<?, ?>) value).get(objKey);
                                    if (objKey instanceof String && obj instanceof HashMap) {
                                        JSONObject object = new JSONObject();
                                        HashMap<?, ?> stringHashMap = (HashMap<?, ?>) obj;
                                        for (Object subObjKey : stringHashMap.keySet()) {
                                            Object subObj = stringHashMap.get(subObjKey);
                                            if (subObjKey instanceof String && subObj instanceof Integer) {
                                                object.put((String) subObjKey, (Integer) subObj);
                                            }
                                        }
                                        jsonObject.put((String) objKey, object);
                                    }
                                }
                                jsonPayload.put(key, jsonObject);
                                continue;
                            }
                            jsonPayload.put(key, value);
                        } catch (JSONException exception) {
                            SydalioLogger.reportError(LogCode._165, exception, "Error creating JSONObject");
                        }
                    }

                    String paramsAsJson = jsonPayload.toString();
                    SydalioLogger.verbose("Report Issue paramString: " + paramsAsJson);


                    // Seconds since the epoch, by integer division of milliseconds: 12345678 ms
                    // gives "12345". The same value is sent in the timestamp header.
                    final String timestamp = Long.toString(Calendar.getInstance().getTimeInMillis() / 1000L);
                    // The timestamp is placed on both sides of the body, so the server must
                    // rebuild the exact same string from the header and raw body to verify the
                    // HMAC.
                    final String stringToMac = timestamp + paramsAsJson + timestamp;
                    // HMAC-SHA256 of that string keyed with database.getLanguageCode(); it is sent
                    // in the hmac header.
                    final String hmac = AppRuntime.hmacSha256(stringToMac, that.database.getLanguageCode());

                    try {
                        int statusCode = -1;
                        HttpURLConnection conn = null;
                        try {
                            URL url = new URL(urlString);
                            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                            conn.setRequestMethod("POST");
                            conn.setRequestProperty("Content-Type", "application/json");
                            conn.setRequestProperty("timestamp", timestamp);
                            conn.setRequestProperty("hmac", hmac);
                            conn.setRequestProperty("X-Integration", apiUrls.getSdkHeader());
                            conn.setDoOutput(true);
                            // Fixed-length streaming needs the exact byte count of the body in the
                            // default charset, the same bytes written on the next lines.
                            conn.setFixedLengthStreamingMode(paramsAsJson.getBytes().length);
                            OutputStream os = conn.getOutputStream();
                            os.write(paramsAsJson.getBytes());
                            os.flush();

                            statusCode = conn.getResponseCode();
                            SydalioLogger.info("Report Issue Server code :", Integer.toString(statusCode));
                            // 400 maps to READ_ONLY and every other non-200 code maps to UNKNOWN;
                            // both return early, which still runs the finally blocks and so the
                            // callback.
                            if (statusCode != HttpURLConnection.HTTP_OK) {
                                if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                                    ok.set(ResultCode.READ_ONLY);
                                } else {
                                    ok.set(ResultCode.UNKNOWN);
                                }
                                conn.disconnect();
                                return;
                            }

                            StringBuilder builder = new StringBuilder();
                            // The body is read line by line without line separators, which is
                            // enough for the JSON parse that follows.
                            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                            String line;
                            while ((line = reader.readLine()) != null) {
                                builder.append(line);
                            }
                            final String responseString = builder.toString();
                            SydalioLogger.info("Report Issue Server response : %s", responseString);

                            JSONObject jsonResponse;
                            try {
                                jsonResponse = new JSONObject(responseString);
                            } catch (Exception e) {
                                SydalioLogger.getInstance().handleError(LogCode._166, e, "Error parsing response. (%s, StatusCode = %d)",
                                        e.getLocalizedMessage(), statusCode);
                                return;
                            }

                            // Both fields are required: a missing "tag" or "jiraIssue" throws
                            // JSONException, which the generic Exception handler logs, and ok
                            // keeps its earlier value.
                            String tag = jsonResponse.getString("tag");
                            String jiraIssue = jsonResponse.getString("jiraIssue");
                            SydalioLogger.info("Created issue", jiraIssue);

                            ok.set(ResultCode.SUCCESS);
                            // Besides the issue outcome, only the screenshot upload result is recorded in ok.
                            that.captureScreenshot(tag, null, false, null, new ApiRequest.Callback2() {
                                @Override
                                public void onResponse(ApiResponse response) {

                                }

                                @Override
                                public void onError(ResultCode result) {
                                    ok.set(result);
                                }
                            });
                            conn.disconnect();
                        } catch (MalformedURLException exception) {
                            SydalioLogger.getInstance().handleError(LogCode._169, exception, "MalformedURLException %s - StatusCode %d", exception, statusCode);
                        } catch (IOException exception) {
                            SydalioLogger.getInstance().handleError(LogCode._170, exception, "IOException %s - StatusCode %d", exception, statusCode);
                        } catch (Exception exception) {
                            SydalioLogger.getInstance().handleError(LogCode._171, exception, "Exception %s - StatusCode %d", exception, statusCode);
                        } finally {
                            if (conn != null) {
                                conn.disconnect();
                            }
                        }
                    } finally {
                        // Runs whatever path was taken, so the callback is called exactly once per
                        // posted request.
                        callback.onError(ok.get());
                    }
                }
            };

            // Tests turn off the worker thread, so the request then runs and calls back before
            // this method returns.
            if (useWorkerThread) {
                postToWorkerThread(requestRunnable);
            } else {
                requestRunnable.run();
            }
            return;
        }
        // Reached when the database, its initialization or config is missing; no request is built.
        SydalioLogger.reportError(LogCode._2, null, "Trying to request an issue tag before DB is ready");
        callback.onError(ResultCode.NO_REQUEST_SENT);
    }

    /**
     * Sends the screenshot image and the string positions as a two-part multipart POST on a new
     * single-thread executor, so the caller never blocks. The callback gets its ResultCode through
     * onError: SUCCESS on 200, READ_ONLY on 400, UNKNOWN for other responses or a failure after
     * sending, NO_REQUEST_SENT if sending was not reached.
     */
    public final void uploadScreen(final String screenTag, final List<StringPosition> stringPositions, final ImageFrame screenshotData, final boolean isDebugger, final ApiRequest.Callback2 callback) {
        final SydalioManager that = this;

        SydalioLogger.debug("uploadScreen called with parameters screenTag: %s, screenshotData: %s", screenTag, screenshotData);
        // A fresh executor per call; shutdown below lets its thread end once this single task
        // finishes.
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ResultCode result = ResultCode.NO_REQUEST_SENT;

                // A null or empty screenTag or null stringPositions aborts before any network work
                // and goes to the diagnostic branch.
                if (!(that == null || screenTag == null || screenTag.isEmpty() || stringPositions == null)) {

                    // The boundary only needs to be absent from the payload; millisecond time
                    // between asterisks keeps it distinct per call.
                    String boundary = "***" + System.currentTimeMillis() + "***";
                    HashMap<String, Object> postParams = new HashMap<>();
                    postParams.put("stringPositions", stringPositions);
                    postParams.put("screenTag", screenTag);
                    // OCR is requested only when ID mode is off and either a Compose view was seen
                    // during collection or the caller marked the capture as a debugger capture.
                    postParams.put("useOCR", (!that.displaySettings.isHidden()) && (composeDetected||isDebugger));
                    postParams.put("deviceModel", AppRuntime.deviceModel);
                    postParams.put("platform", AppRuntime.platform);
                    postParams.put("operatingSystem", AppRuntime.osVersion + (that.displaySettings.isHidden() ? " - [Sydalio ID Mode]" : ""));
                    postParams.put("bundleVersion", AppRuntime.bundleVersion);
                    // Uses the first language returned for the database, or an empty string when
                    // config is null; an empty list from getLanguagesFor would throw here.
                    postParams.put("deviceLanguageLong", SydalioManager.this.config != null ? SydalioManager.this.config.getLanguagesFor(that.database).get(0) : "");
                    postParams.put("width", screenshotData.m_width);
                    postParams.put("height", screenshotData.m_height);
                    String restPath;
                    // In branch mode the path gains a branch segment: appId "A" and branch "B"
                    // give ".../A/branch/B/uploadScreenshot" instead of ".../A/uploadScreenshot".
                    if (!isBranchMode()) {
                        restPath = apiUrls.getFullUrlForPath("v3/mobile-apps/sdk") + "/" + that.database.getAppId() + "/uploadScreenshot";
                    } else {
                        restPath = apiUrls.getFullUrlForPath("v3/mobile-apps/sdk") + "/" + that.database.getAppId() + "/branch/" + SydalioManager.this.database.getBranchId() + "/uploadScreenshot";
                    }
                    String urlString = restPath;

                    JSONObject jsonObject = new JSONObject();
                    // Lists become JSON arrays: String entries are kept as is, StringPosition
                    // entries become objects, and any other element type is dropped.
                    for (String key : postParams.keySet()) {
                        try {
                            Object value = postParams.get(key);
                            if (value instanceof List) {
                                List<Object> list = (List<Object>) value;
                                JSONArray jsonArray = new JSONArray();
                                for (Object obj : list) {
                                    if (obj instanceof String) {
                                        jsonArray.put(obj);
                                        continue;
                                    }
                                    if (obj instanceof StringPosition) {
                                        JSONObject sobj = new JSONObject();

                                        // The key is written only when non-empty, so positions
                                        // collected without a tag have no key field at all.
                                        if (((StringPosition) obj).key != null && !((StringPosition) obj).key.isEmpty()) {
                                            sobj.put("key", ((StringPosition) obj).key);
                                        }
                                        sobj.put("x", ((StringPosition) obj).x);
                                        sobj.put("y", ((StringPosition) obj).y);
                                        sobj.put("width", ((StringPosition) obj).width);
                                        sobj.put("height", ((StringPosition) obj).height);

                                        // The visible text is sent only for positions without a
                                        // key, letting the server match those by text; keyed
                                        // positions send just the key and the rectangle.
                                        if ((((StringPosition) obj).key == null || ((StringPosition) obj).key.isEmpty()) && !((StringPosition) obj).value.isEmpty()) {
                                            sobj.put("text", ((StringPosition) obj).value);
                                        }
                                        obj = sobj;
                                    } else {
                                        continue;
                                    }
                                    jsonArray.put(obj);
                                }
                                value = jsonArray;
                            }
                            jsonObject.put(key, value);
                        } catch (JSONException exception) {
                            SydalioLogger.reportError(LogCode._165a, exception, "Error creating JSONObject");
                        }
                    }

                    SydalioLogger.debug("params as JSON : %s", jsonObject);
                    String params = jsonObject.toString();

                    // The HMAC covers the JSON that is also sent as the stringBody part, with the
                    // timestamp on both sides, the same scheme as createJiraIssue.
                    String timestamp = Long.toString(Calendar.getInstance().getTimeInMillis() / 1000L);
                    SydalioLogger.verbose("params as JSON : %s", params);
                    String stringToMac = timestamp + params + timestamp;
                    SydalioLogger.debug("stringToMac : %s", stringToMac);
                    String hmacHash = AppRuntime.hmacSha256(stringToMac, that.database.getLanguageCode());

                    try {
                        URL url = new URL(urlString);
                        HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("timestamp", timestamp);
                        conn.setRequestProperty("hmac", hmacHash);
                        conn.setRequestProperty("X-Integration", apiUrls.getSdkHeader());
                        conn.setDoOutput(true);
                        conn.setDoInput(true);
                        conn.setUseCaches(false);
                        // The request carries no explicit length, unlike the issue request, since
                        // the multipart body is streamed part by part.
                        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                        OutputStream outputStream = conn.getOutputStream();

                        // Body layout: a leading CRLF, a "file" part holding the PNG bytes, a
                        // "stringBody" part holding the JSON, then the closing boundary with a
                        // trailing "--".
                        outputStream.write(("\r\n").getBytes());

                        outputStream.write(("--" + boundary + "\r\n").getBytes());
                        outputStream.write(("Content-Disposition: form-data; name=\"" + "file" + "\";filename=\"" + "screenshot.png" + "\"" + "\r\n").getBytes());
                        outputStream.write(("Content-Type: image/png" + "\r\n").getBytes());
                        // The per-part length is the raw image byte count taken from the
                        // ImageFrame data array.
                        outputStream.write(("Content-Length: " + screenshotData.m_data.length + "\r\n").getBytes());
                        outputStream.write(("\r\n").getBytes());
                        outputStream.write(screenshotData.m_data);
                        outputStream.write(("\r\n").getBytes());

                        outputStream.write(("--" + boundary + "\r\n").getBytes());
                        outputStream.write(("Content-Disposition: form-data; name=\"" + "stringBody" + "\"" + "\r\n").getBytes());
                        outputStream.write(("\r\n").getBytes());
                        outputStream.write(params.getBytes());
                        outputStream.write(("\r\n").getBytes());

                        outputStream.write(("--" + boundary + "--\r\n").getBytes());

                        outputStream.flush();

                        // From here on a failure is reported as UNKNOWN rather than
                        // NO_REQUEST_SENT, because the body has already been written.
                        result = ResultCode.UNKNOWN;
                        int responseCode = conn.getResponseCode();
                        SydalioLogger.debug("response code %s", responseCode);
                        // Only 200 counts as success; 400 is read as a read-only branch, and any
                        // other code reads the error stream to log the server's "message" field.
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            result = ResultCode.SUCCESS;
                        } else if (responseCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                            result = ResultCode.READ_ONLY;
                            SydalioLogger.error("Failed to upload screenshot. The current branch is set to read-only.");
                        } else {
                            // getErrorStream may be null when the server sends no error body; the
                            // resulting exception falls to the generic handler and result stays
                            // UNKNOWN.
                            StringBuilder builder = new StringBuilder();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
                            String line;
                            while ((line = reader.readLine()) != null) {
                                builder.append(line);
                            }
                            String responseString = builder.toString();

                            conn.disconnect();

                            JSONObject jsonResponse = null;
                            try {
                                jsonResponse = new JSONObject(responseString);
                            } catch (Exception e) {
                                SydalioLogger.reportError(LogCode._166a, e, "Error parsing response. (%s)", e.getLocalizedMessage());
                            }

                            if (jsonResponse == null) {
                                SydalioLogger.reportError(LogCode._167, null, "Failed to parse json response. (%s)", responseString);
                            } else {
                                String errors = null;
                                try {
                                    errors = jsonResponse.getString("message");
                                } catch (JSONException exception) {
                                    SydalioLogger.reportError(LogCode._167a, exception, "Error doesn't contain a message. (%s)", responseString);
                                }
                                SydalioLogger.reportError(LogCode._168, null, "Response ErrorMessage: %s - StatusCode: %d", (errors == null ? "No message found" : errors), responseCode);
                            }
                        }
                        // The connection is disconnected again here; on the error path it was
                        // already disconnected after reading the error body.
                        conn.disconnect();
                    } catch (MalformedURLException exception) {
                        SydalioLogger.reportError(LogCode._169c, exception, "MalformedURLException %s", exception);
                    } catch (IOException exception) {
                        SydalioLogger.reportError(LogCode._170c, exception, "IOException %s", exception);
                    } catch (Exception exception) {
                        SydalioLogger.reportError(LogCode._171c, exception, "Exception %s", exception);
                    } finally {
                        // The callback is optional on this path but is called unconditionally in
                        // the abort branch below.
                        if (callback != null) {
                            callback.onError(result);
                        }
                    }
                } else {
                    // Diagnostic code of four digits, one per check in order (manager, tag not
                    // null, tag not empty, positions not null): an empty tag with positions gives
                    // "1101".
                    String s = "" +
                            (that != null ? 1 : 0) +
                            (screenTag != null ? 1 : 0) +
                            (screenTag == null || screenTag.isEmpty() ? 0 : 1) +
                            (stringPositions != null ? 1 : 0);

                    if (screenTag == null || screenTag.isEmpty()) {
                        SydalioLogger.reportError(LogCode._198, null, "No screenshot tag was specified.");
                    }
                    SydalioLogger.reportError(LogCode._199, null, "Uploading screen aborted. Additional error code: " + s);
                    callback.onError(result);
                }
            }
        });
        // Only stops new submissions; the already queued upload still runs to completion.
        executor.shutdown();
    }

    /**
     * Gate for screenshot capture: under JUnit it reports NO_REQUEST_SENT at once; otherwise it
     * proceeds only with a debugger attached, in draft mode, under Espresso, or when the Flutter
     * SDK is present.
     */
    public final void captureScreenshot(String screenTag, final List<String> keys, final boolean isDebugger, String jsonStringPositions, final ApiRequest.Callback2 callback) {
        if (AppRuntime.isJUnitPresent()) {
            if (callback != null) {
                callback.onError(ResultCode.NO_REQUEST_SENT);
            }
            SydalioLogger.warn("Warning 26 - captureScreenshot in unit tests not working.");
            return;
        }

        SydalioLogger.debug("captureScreenshot called with parameters screenTag: %s", screenTag);
        // config may be null here, so both config checks guard against it; isDraftMode reads
        // displaySettings, which always exists.
        if ((SydalioManager.this.config != null && SydalioManager.this.config.isDebuggerAttached()) || isDraftMode() || AppRuntime.isEspressoPresent() || (config != null && config.isFlutterSdkPresent())) {
            captureScreenshotNoCheck(screenTag, keys, isDebugger, jsonStringPositions, callback);
        } else {
            SydalioLogger.error("captureScreenshot can only be executed in draft mode or debug mode or while running UITests!");
            if (callback != null) {
                callback.onError(ResultCode.NO_REQUEST_SENT);
            }
        }
    }

    /**
     * Fills missing local strings for the given tasks; the filler's completion code is passed to
     * the callback's onError, and getHandler tells the filler to deliver on the main handler.
     */
    public final void runTasks(final List<TranslationListener> tasks, @Nullable final ApiRequest.Callback2 callback) {
        // LocaleResources get contextProvider and a null second argument; database, appName and
        // config come from the fields as they are at call time.
        LocalStringsFiller.LocaleResources resources = new LocalStringsFiller.LocaleResources(contextProvider, null);
        LocalStringsFiller filler = new LocalStringsFiller(database, appName, config);
        filler.fillMissingStrings(resources, tasks, new LocalStringsFiller.CompletionCallback() {
            @Override
            public Handler getHandler() {
                return getMainHandler();
            }

            @Override
            public void onComplete(ResultCode code) {
                if (callback != null) {
                    callback.onError(code);
                }
            }
        });
    }

    /**
     * Builds the full list of positions from three sources, in order: text found in the view
     * hierarchies, explicit keys, and JSON positions. It then captures and uploads the screenshot.
     * An empty screenTag ends early with NO_REQUEST_SENT; any exception while building ends with
     * NO_REQUEST_SENT and no upload.
     */
    public final void captureViewScreenshot(final List<View> subViews, String screenTag, final List<String> keys, final boolean isDebugger, String jsonStringPositions, final ApiRequest.Callback2 callback) {
        SydalioLogger.debug("captureScreenshotOfView called with parameters screenTag: %s", screenTag);
        if (screenTag == null || screenTag.isEmpty()) {
            SydalioLogger.error("No Label supplied! Supply a screen label to upload a screenshot.");
            if (callback != null) {
                callback.onError(ResultCode.NO_REQUEST_SENT);
            }
            return;
        }
        try {
            // A null view in subViews makes collectStringsInView return null, addAll then throws,
            // and the outer catch reports NO_REQUEST_SENT.
            final ArrayList<StringPosition> positions = new ArrayList<>();
            Context context = null;

            // The context of the first view is kept for translation lookups; with an empty
            // subViews list it stays null.
            for (View view : subViews) {
                positions.addAll(collectStringsInView(view));

                if (context == null) {
                    context = view.getContext();
                }
            }

            SydalioLogger.debug("number of stringPositions found %s", positions.size());

            // Each explicit key becomes a position without coordinates (all -1) holding its
            // current translation; keys without a translation are skipped.
            if (keys != null && !keys.isEmpty()) {
                for (String key : keys) {
                    if (key != null && !key.isEmpty() && translator.hasTranslation(context, key)) {
                        positions.add(new StringPosition(key, translator.getStringByKey(context, key, null)));
                    }
                }
            }

            // Expects an object with an "ALStringPositions" array whose entries carry value, x, y,
            // width and height and may carry key; one malformed entry aborts the rest of the
            // array, while positions already added are kept.
            if (jsonStringPositions != null) {
                try {
                    JSONObject obj = new JSONObject(jsonStringPositions);
                    JSONArray jsonKeys = obj.getJSONArray("ALStringPositions");
                    for (int i = 0; i < jsonKeys.length(); i++) {
                        JSONObject stringObj = jsonKeys.getJSONObject(i);

                        String stringKey;
                        try {
                            stringKey = stringObj.getString("key");
                            // An empty key or one without a translation is sent as null, so the
                            // upload then sends the entry by its text.
                            if (stringKey.isEmpty() || !translator.hasTranslation(context, stringKey)) {
                                stringKey = null;
                            }
                        } catch (JSONException e) {
                            stringKey = null;
                        }

                        String stringValue = stringObj.getString("value");
                        int stringPosX = stringObj.getInt("x");
                        int stringPosY = stringObj.getInt("y");
                        int stringWidth = stringObj.getInt("width");
                        int stringHeight = stringObj.getInt("height");

                        // In ID mode only entries with a translated key are kept; otherwise every
                        // entry is added.
                        boolean keytranslations = displaySettings.isHidden() && stringKey != null && translator.hasTranslation(context, stringKey);
                        if (!displaySettings.isHidden() || keytranslations) {
                            positions.add(new StringPosition(null, stringKey, stringValue, stringPosX, stringPosY, stringWidth, stringHeight));
                        }
                    }
                } catch (JSONException exception) {
                    SydalioLogger.getInstance().handleError(LogCode._19, exception, "Error parsing string positions.");
                }
            }

            // The capture method comes from preferences; takeScreenshot falls back to version 1
            // when the chosen method cannot be used.
            ImageFrame screenshotData = takeScreenshot(preferences.getScreenshotVersion(), subViews);

            uploadScreen(screenTag, positions, screenshotData, isDebugger, callback);

        } catch (Exception e) {
            SydalioLogger.debug("Exception while capturing screenshot : %s", e);
            if (callback != null) {
                callback.onError(ResultCode.NO_REQUEST_SENT);
            }
        }
    }

    /**
     * Requests an update of the strings.
     *
     * @param groups Groups to update.
     * @param languages Languages to update.
     * @param listener Callback triggered when the update finishes.
     */
    synchronized public void update(@Nullable final List<String> groups, final List<String> languages, final StateCallback listener) {
        // An update whose listener is an SydalioApplication is skipped when the settings disable
        // the initial update, and that listener is not called.
        if (listener instanceof SydalioApplication && !preferences.isInitialUpdate()) {
            SydalioLogger.info("Initial update call is disabled.");
            return;
        }

        // Under Robolectric the call returns without calling the listener.
        if (AppRuntime.isRobolectric()) {
            return;
        }

        // Any missing component reports false to the listener right away and sends no request.
        if (apiUrls == null || database == null || !database.isInitialized() || config == null) {
            SydalioLogger.info("update called when database is not initiated!");

            if (listener != null)
                listener.onStateChanged(false);
            return;
        }

        SydalioLogger.verbose("update called with parameters groups: %s and languages: %s", groups, languages);

        Runnable requestRunnable = new Runnable() {
            public StateCallback callback = listener;

            @Override
            public void run() {
                // The runnable keeps its own reference to the listener in the callback field; the
                // update's result code arrives in onResult.
                updater.update(groups, languages, null, new SydalioReporter.UpdateCallback() {
                    @Override
                    public void onResult(ResultCode code) {
                        // The first result while the flag is true clears it, so the exception
                        // reporter and missing-string tasks are set up at most once while the flag
                        // stays false, whether or not the update succeeded.
                        if (isSdkEnabled()) {
                            SydalioManager.setSdkEnabled(false);
                            try {
                                SydalioManager.this.exceptionReporter = new ExceptionReporter(displaySettings, contextInfo, updater, SydalioLogger.getInstance());
                            } catch (UpdateNotCalledException e) {
                                SydalioLogger.warn("Sydalio Update has not be done successfully. ExceptionReportHandler could not be initialised.");
                            }

                            // syncManager runs first, then a KeyUploadCollector with a null tag;
                            // runTasks is given no callback, so their result is not reported.
                            List<TranslationListener> tasks = new ArrayList<>();
                            tasks.add(syncManager);
                            tasks.add(new KeyUploadCollector(null, SydalioManager.this.preferences, SydalioManager.this.config, SydalioManager.this.apiUrls));

                            SydalioManager.this.runTasks(tasks, null);
                        }
                        if (callback != null) {
                            // The listener gets true only for ResultCode.SUCCESS; every other code
                            // maps to false.
                            callback.onStateChanged(code == ResultCode.SUCCESS);
                        }
                    }
                });
            }
        };
        // Same dispatch as issue creation: worker thread normally, inline when tests disabled it.
        if (useWorkerThread) {
            postToWorkerThread(requestRunnable);
        } else {
            requestRunnable.run();
        }
    }

    /**
     * Creates a new OverlayManager each time no overlay is active, passing the current draft
     * state, branch id and projects; this needs database to be non-null.
     */
    public final void showOverlay() {
        if (overlay != null && overlay.isOverlayActive()) {
            SydalioLogger.debug("Overlay is already active! Can't add!");
        } else {
            // The overlay's requests are routed back to this manager: issue creation, screen tag
            // loading, screenshots and KeyUploadCollector runs.
            overlay = new OverlayManager(contextProvider.getContext(), config, isDraftMode(),
                    database.getBranchId(), database.getProjects(), new ApiService() {
                @Override
                public void requestStrings(String language, String group, ApiRequest.Callback2 callback) {
                    SydalioManager.this.createJiraIssue(language, group, callback);
                }

                @Override
                public void onResponse(Project response) {
                    SydalioManager.this.config.setListener(response);
                }

                @Override
                public void onLanguages(ValueConsumer<List<String>> completion) {
                    SydalioManager.this.loadScreenTags(completion);
                }

                @Override
                public void requestData(String tag, ApiRequest.Callback2 callback) {
                    // The overlay's screenshot request uses whether the Flutter SDK is present as
                    // the isDebugger flag, which affects useOCR in the upload.
                    SydalioManager.this.captureScreenshot(tag, null, SydalioManager.this.config.isFlutterSdkPresent(), null, callback);
                }

                @Override
                public void requestPayload(String tag, ApiRequest.Callback2 callback) {
                    final List<TranslationListener> tasks = new ArrayList<>();
                    tasks.add(new KeyUploadCollector(tag, SydalioManager.this.preferences, SydalioManager.this.config, SydalioManager.this.apiUrls));
                    SydalioManager.this.runTasks(tasks, callback);
                }
            });
            // The overlay is shown right after construction; toggleOverlay relies on
            // isOverlayActive to decide later whether to hide it.
            overlay.showDraftMenuOverlay();
        }
    }

    /**
     * Localizes items of a menu XML by matching the menuId with translation key.
     *
     * @param resId  the resource id of the menu XML
     * @param menu to use
     */
    public void localizeMenu(int resId, Menu menu) {
        localizeMenuResource(resId, menu, true);
    }

    /**
     * Initializes the SDK with the given context and waits until the initialization has finished.
     *
     * @param context Context of the running app.
     */
    public void init(Context context) {
        // Blocks the caller until initialization has run once. Later calls only refresh the
        // resources; a null context is logged and ignored.
        SydalioLogger.verbose("Sydalio init");

        // initialized is volatile, so a completed initialization on the worker thread is seen here
        // without taking a lock.
        boolean initReady = initialized;
        if (initReady) {
            SydalioLogger.verbose("Sydalio already initialized");
            refreshResources(context);
            return;
        }

        if (context == null) {
            SydalioLogger.getInstance().handleError(LogCode._162, null, "Context can not be null.");
            return;
        }

        // Preferences must be loaded before the logger setup, which reads the log level from them.
        initPreferences(context);

        if (AppRuntime.isJUnitPresent()) {
            SydalioLogger.getInstance().init(context);
        } else {
            SydalioLogger.getInstance().setup(context, this.preferences.getLogLevel());
        }

        // The context is handed to contextProvider before initRunnable runs, because the runnable
        // gets its context from contextProvider.
        this.contextProvider.initialize(context);

        // The run count is taken before posting, so a run that finishes before the wait below is
        // still detected by the changed count.
        final int runsBefore = initRunCount;
        if (useWorkerThread) {
            postToWorkerThread(initRunnable);
        } else {
            initRunnable.run();
        }

        // Uses the same monitor that initRunnable synchronizes on; wait releases it so the worker
        // can enter, increment the count and notifyAll.
        synchronized (initRunnable) {
            try {

                // Waits until initialization succeeds or one more run has finished; a failed run
                // changes the count and ends the wait with initialized still false.
                while (!this.isInitialized() && initRunCount == runsBefore) {
                    initRunnable.wait();
                }
            } catch (InterruptedException e) {
                SydalioLogger.info("Init interrupted: " + e.getMessage());
                // When interrupted, initialize is called directly on this thread as a fallback if
                // the worker has not completed.
                if (!this.isInitialized()) {
                    try {
                        initialize(context);
                    } catch (SydalioException e2) {
                        SydalioLogger.getInstance().handleError(LogCode._173a, e2, "Sydalio initialization went wrong.");
                    }
                }
            } catch (Exception e) {
                SydalioLogger.getInstance().handleError(LogCode._173, e, "Sydalio initialization went wrong.");
            }
        }
    }


    /**
     * Sets the title of an {@link android.widget.Toolbar}, either from a string resource id or from a {@link CharSequence}.
     */
    @RequiresApi(21)
    public void setNativeActionBarTitle(android.widget.Toolbar toolbar, Object title) {
        // The first toolbar child is taken to be the title view; when it is a TextView it is
        // tagged with the string name so screenshot collection can report the key.
        try {
            // Any exception, including a missing child or a failed lookup, is logged and leaves
            // the toolbar unchanged.
            View titleView = toolbar.getChildAt(0);
            if (title instanceof Integer) {
                toolbar.setTitle(translator.getStringById(toolbar.getContext(), (int) title));
                if (titleView instanceof TextView) {
                    titleView.setTag(R.id.SYDALIO_TEXT_STRINGID_KEY, contextProvider.getStringFromContext(toolbar.getContext(), (int) title));
                }
            } else if (title instanceof CharSequence) {
                toolbar.setTitle((CharSequence) title);
            }
        } catch (Exception e) {
            SydalioLogger.reportError(LogCode._197d, e, "setNativeActionBarTitle failed. Please contact Sydalio support.");
        }
    }


    /**
     * Sets the title of an {@link androidx.appcompat.widget.Toolbar}, either from a string resource id or from a {@link CharSequence}.
     */
    public void setSupportActionBarTitle(androidx.appcompat.widget.Toolbar toolbar, Object title) {
        try {
            View titleView = toolbar.getChildAt(0);
            if (title instanceof Integer) {
                toolbar.setTitle(translator.getStringById(toolbar.getContext(), (int) title));
                if (titleView instanceof TextView) {
                    titleView.setTag(R.id.SYDALIO_TEXT_STRINGID_KEY, contextProvider.getStringFromContext(toolbar.getContext(), (int) title));
                }
            } else if (title instanceof CharSequence) {
                toolbar.setTitle((CharSequence) title);
            }
        } catch (Exception e) {
            SydalioLogger.reportError(LogCode._197c, e, "setSupportActionBarTitle failed. Please contact Sydalio support.");
        }
    }

    /**
     * Sets the subtitle of an {@link android.widget.Toolbar} or an {@link androidx.appcompat.widget.Toolbar}.
     *
     * @param toolbar  the toolbar
     * @param subtitle a string resource id or a {@link CharSequence}
     */
    public void setActionBarSubtitle(Object toolbar, Object subtitle) {
        // An appcompat toolbar is checked first; a framework Toolbar is handled only on API 21 and
        // above, and any other object is silently ignored.
        if (toolbar instanceof androidx.appcompat.widget.Toolbar) {
            setSupportActionBarSubtitle((androidx.appcompat.widget.Toolbar) toolbar, subtitle);
        } else {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (toolbar instanceof android.widget.Toolbar) {
                    setNativeActionBarSubtitle((android.widget.Toolbar) toolbar, subtitle);
                }
            }
        }
    }

    /**
     * Sets the subtitle of an {@link android.widget.Toolbar}.
     */
    @RequiresApi(21)
    public void setNativeActionBarSubtitle(android.widget.Toolbar toolbar, Object subtitle) {
        try {
            // The second toolbar child is taken to be the subtitle view; a resource id is
            // translated and its string name is set as the view's tag.
            View subtitleView = toolbar.getChildAt(1);
            if (subtitle instanceof Integer) {
                toolbar.setSubtitle(translator.getStringById(toolbar.getContext(), ((Integer) subtitle)));
                if (subtitleView instanceof TextView) {
                    subtitleView.setTag(R.id.SYDALIO_TEXT_STRINGID_KEY, contextProvider.getStringFromContext(toolbar.getContext(), ((Integer) subtitle)));
                }
            } else if (subtitle instanceof CharSequence) {
                toolbar.setSubtitle((CharSequence) subtitle);
            }
        } catch (Exception e) {
            SydalioLogger.reportError(LogCode._197f, e, "setActionBarSubtitle failed. Please contact Sydalio support.");
        }
    }

    /**
     * Sets the subtitle of an {@link androidx.appcompat.widget.Toolbar}.
     */
    public void setSupportActionBarSubtitle(androidx.appcompat.widget.Toolbar toolbar, Object subtitle) {
        try {
            View subtitleView = toolbar.getChildAt(1);

            if (subtitle instanceof Integer) {
                toolbar.setSubtitle(translator.getStringById(toolbar.getContext(), ((Integer) subtitle)));
                if (subtitleView instanceof TextView) {
                    subtitleView.setTag(R.id.SYDALIO_TEXT_STRINGID_KEY, contextProvider.getStringFromContext(toolbar.getContext(), ((Integer) subtitle)));
                }
            } else if (subtitle instanceof CharSequence) {
                toolbar.setSubtitle((CharSequence) subtitle);
            }
        } catch (Exception e) {
            SydalioLogger.reportError(LogCode._197e, e, "setSupportActionBarSubtitle failed. Please contact Sydalio support.");
        }
    }

    /**
     * Skips the mode check in captureScreenshot. Views are always read from
     * AppRuntime.getVisibleWindowViews() on the main thread.
     */
    public final void captureScreenshotNoCheck(final String screenTag, final List<String> keys, final boolean isDebugger, final String jsonStringPositions, final ApiRequest.Callback2 callback) {
        SydalioLogger.debug("captureScreenshotNoCheck called with parameters screenTag: %s", screenTag);
        // A null or empty tag is refused with NO_REQUEST_SENT; otherwise the capture runs on the
        // main thread, either directly or through a post without delay.
        if (screenTag != null && !screenTag.isEmpty()) {
            // views must be captured on the main thread
            if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        captureViewScreenshot(AppRuntime.getVisibleWindowViews(), screenTag, keys, isDebugger, jsonStringPositions, callback);
                    }
                }, 0L);
            } else {
                captureViewScreenshot(AppRuntime.getVisibleWindowViews(), screenTag, keys, isDebugger, jsonStringPositions, callback);
            }
            return;
        }
        // The replace changes the logged text to "No screen tag supplied!".
        SydalioLogger.error("No tag supplied! Supply a tag to upload a screenshot.".replace("a tag", "a screen tag"));
        if (callback != null) {
            callback.onError(ResultCode.NO_REQUEST_SENT);
        }
    }

    /**
     * Sets the title of an {@link android.widget.Toolbar} or an {@link androidx.appcompat.widget.Toolbar}.
     *
     * @param toolbar the toolbar
     * @param title   a string resource id or a {@link CharSequence}
     */
    public void setActionBarTitle(Object toolbar, Object title) {
        if (toolbar instanceof androidx.appcompat.widget.Toolbar) {
            setSupportActionBarTitle((androidx.appcompat.widget.Toolbar) toolbar, title);
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && toolbar instanceof android.widget.Toolbar) {
            setNativeActionBarTitle((android.widget.Toolbar) toolbar, title);
        }
    }

    /**
     * Synchronized so that concurrent callers do not build two settings objects; the existing
     * preferences are replaced only when they are missing or have no context.
     */
    public final synchronized void initPreferences(Context context) {
        AppConfig settings = preferences;
        if (settings == null || !settings.hasContext()) {
            preferences = new AppConfig(context);
        }
    }

    /**
     * Initializes the SDK components. Runs once; in a unit test environment only local strings are used.
     *
     * @throws SydalioException if initialization fails
     */
    public final synchronized void initialize(Context context) throws SydalioException {

        SydalioLogger.verbose("Sydalio _init");

        // A second call only logs; initialized is set to true at the end of a full run or right
        // away in a test environment.
        if (initialized) {
            SydalioLogger.debug("Sydalio.init called twice.");
        } else {
            // In a test environment (including Robolectric when the preferences enable it) no
            // components are built and initialized becomes true at once, so lookups use local
            // strings only.
            boolean tests = AppRuntime.isTestEnvironment(preferences.isRobolectricEnabled());
            if (!tests) {
                // contextInfo and config are created first because later steps, such as
                // isDraftModeSaved and the database, read from config.
                this.contextInfo = new DefaultPreferenceStore(context);
                this.config = new AppRuntime(contextProvider, this.preferences);
                try {
                    ApplicationInfo ai = context.getApplicationInfo();
                    // A labelRes of 0 means the label is not a resource, so the non-localized
                    // label is used; failures are logged and initialization continues.
                    displaySettings.setName(ai.labelRes == 0 ? ai.nonLocalizedLabel.toString() : context.getString(ai.labelRes));
                } catch (Exception e) {
                    SydalioLogger.getInstance().handleError(LogCode._17, e, "Error trying to read the Application name.");
                }
                try {
                    String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    displaySettings.setPath(version);
                } catch (Exception nnfe) {
                    SydalioLogger.getInstance().handleError(LogCode._18, nnfe, "Error trying to read the Application version name.");
                }

                // Sydalio interceptors come first, followed by the ones already registered
                List<Interceptor> list = ViewPump.get().interceptors();
                // ViewPump.init replaces the global configuration, so interceptors that were
                // already registered are copied in after the Sydalio ones. A second run would add
                // the Sydalio interceptors again; the initialized check keeps this to one run.
                ViewPump.Builder builder = ViewPump.builder()
                        .addInterceptor(new AttributeTextInterceptor())
                        .addInterceptor(new ToolbarTitleInterceptor())
                        .addInterceptor(new BottomNavMenuInterceptor())
                        .addInterceptor(new NavigationMenuInterceptor());
                for (int i = 0; i < list.size(); i++) {
                    builder.addInterceptor(list.get(i));
                }
                ViewPump.init(builder.build());


                String versionName = Sydalio.d();
                SydalioLogger.info("Version: %s", versionName);

                ApplicationInfo app = context.getApplicationInfo();
                boolean isSystemApp = (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                if (isSystemApp) {
                    SydalioLogger.info("Running as system app.");
                }


                // isDebugging tests the value-2 bit of the application flags and isDevelopment is
                // true when the value-1 bit is clear or JUnit is present; WebView debugging is
                // switched on, on the main thread, only when the preference allows it, isDebugging
                // is true and isDevelopment is false.
                int flag = context.getApplicationInfo().flags;
                boolean isDebugging = (flag & 2) != 0;
                boolean isDevelopment = (flag & 1) == 0 || AppRuntime.isJUnitPresent();
                if (!AppRuntime.isJUnitPresent() && preferences.isTranslateWebViews() && isDebugging && !isDevelopment) {
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            WebView.setWebContentsDebuggingEnabled(true);
                        }
                    }, 0);
                }

                String logLevel = preferences.getLogLevel();

                if (logLevel != null) {
                    SydalioLogger.getInstance().setLogLevel(logLevel);
                }
                SydalioLogger.debug("LogLevel: %d", SydalioLogger.getInstance().getLogLevel());

                // The saved draft flag is applied before the database is built, because the
                // database constructor receives displaySettings.isDraft().
                this.setDraftMode(this.isDraftModeSaved());

                // If the database constructor throws, database stays null, an error dialog is
                // scheduled, and the remaining components are still created with that null
                // database.
                try {
                    this.database = new SydalioDatabase(context, this.preferences, this.config, this.displaySettings.isDraft(), this.config.getSettings());
                } catch (SydalioException e) {
                    // config.getActivity() may be null at this point; showNotInitializedError then
                    // retries on the main thread.
                    reportInitError(this.config.getActivity(), e);
                    SydalioLogger.getInstance().handleError(LogCode._1, e, "Error initialising Sydalio database.");
                }

                stringStore = new RequestSender();

                // Construction order follows the dependencies: WebService needs the database,
                // SydalioReporter needs WebService, and MissingTranslationHandler needs the
                // reporter.
                apiUrls = new WebService(mainHandler, preferences, contextInfo, database, config, stringStore);
                updater = new SydalioReporter(displaySettings, preferences, contextInfo, database, config, apiUrls);
                syncManager = new MissingTranslationHandler(displaySettings, preferences, database, config, null, updater, false);
                // This translator replaces the provisional one from the constructor and is then
                // set on syncManager, closing the two-way link between them.
                translator = new TranslationResolver(contextProvider, config, database, displaySettings, preferences, syncManager);
                syncManager.setTranslator(translator);

                this.translator.getStringByKey(context, "Sydalio_DBTest_1337", null);

                SydalioMeta meta = AppRuntime.store;
                if (meta.getModules() != null) {
                    for (ProjectModule module : meta.getModules()) {
                        SydalioLogger.info("Plugin version: %s Module: '%s'", module.version, module.name);
                    }
                }
                // Version checks apply only on the Android platform type: a mismatch in languages
                // or entries logs a warning, with an extra warning when modules are present.
                if (new PlatformResolver().detectPlatform(config) == PlatformResolver.PlatformType.AL_PLATFORM_TYPE_ANDROID) {
                    if (!AppRuntime.allLanguagesMatch() || !AppRuntime.allEntriesMatchDid()) {
                        if (AppRuntime.store.getModules() != null) {
                            SydalioLogger.warn("All Modules should use the same Sydalio plugin version!");
                        }
                        SydalioLogger.warn("Sydalio SDK version and Sydalio plugin version should be equal!");
                    }
                }

                // appName uses the package from AppRuntime.store first and falls back to the
                // application's own package name when that resolves to null.
                if (database != null && database.isInitialized()) {
                    appName = AppRuntime.getResourcePackageName(AppRuntime.store.getPackageName());
                    if (appName == null) {
                        appName = AppRuntime.getResourcePackageName(context.getApplicationContext().getPackageName());
                    }
                    if (!this.isDraftMode() && !this.config.isDebuggerAttached()) {
                        SydalioLogger.info("Strings will NOT be uploaded. Neither the debugger is connected nor the app is in draft mode!");
                    }

                    SydalioLogger.verbose("App is in debug mode: %s", this.config.isDebuggerAttached());
                    SydalioLogger.verbose("App is in showIdMode: %s", this.showIdMode);
                    SydalioLogger.verbose("App is in draftMode: %s", this.displaySettings.isDraft());

                    if (preferences.isLogPrintError()) {
                        SydalioLogger.printStackTraces = preferences.isLogPrintError();
                    }

                    SydalioLogger.verbose("Current Language: %s", this.config.getLanguageTag());
                }

                // The value passed to AnimationConfig depends only on whether the emulator check
                // succeeds.
                if (AppRuntime.isEmulator()) {
                    this.platform = new AnimationConfig(1);
                } else {
                    this.platform = new AnimationConfig(2);
                }

                // The gesture callback ignores its argument and only toggles the overlay.
                this.toggleCallback = new ValueConsumer<Object>() {

                    @Override
                    public void execute(Object value) {
                        SydalioLogger.debug("Executing gesture callback - toggleOverlay");
                        toggleOverlay();
                    }
                };

                // Records through apply, which writes in the background, that initialization has
                // reached this point.
                SharedPreferences prefs = this.config.getSharedPreferences();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("SydalioInitHasRun", true);
                editor.apply();

            } else {
                initialized = true;
                SydalioLogger.info("Unit tests are running! Sydalio returns local strings only.");
                return;
            }
            SydalioLogger.verbose("_init done");
            initialized = true;
        }
    }

    /**
     * Removes the active overlay.
     */
    public final void hideOverlay() {
        if (this.overlay != null && overlay.isOverlayActive()) {
            this.overlay.removeActiveOverlay();
        } else {
            SydalioLogger.debug("Overlay is not active! Can't remove it!");
        }
    }

    /**
     * Shows an error dialog for a failed initialization. Without a context it retries a few times on the main thread.
     *
     * @param context   The context of the dialog
     * @param count     Number of attempts so far
     * @param exception The initialization error
     */
    public final void showNotInitializedError(final Context context, final int count, final SydalioException exception) {
        // count starts at 1 from reportInitError; each attempt without a context schedules another
        // after 2 ms while count is at most 3, so attempts 1 to 4 occur and up to three retries,
        // each fetching the current activity again.
        SydalioLogger.debug("showNotInitializedError called, count: " + count);
        if (context == null) {
            SydalioLogger.getInstance().handleError(LogCode._20, exception, "Failed to show error dialog! count: " + count);

            if (count <= 3) {
                postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        showNotInitializedError(SydalioManager.this.config.getActivity(), count + 1, exception);
                    }
                }, 2);

            }
            return;
        }
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        // A CustomMessageException gives a cancelable memory-space dialog with an OK button; any
        // other error gives a non-cancelable outdated-settings dialog with no buttons.
        if (exception instanceof CustomMessageException) {
            builder.setCancelable(true);

            String msg = contextProvider.getText(context, R.string.ID_SYDALIO_SETTINGS_FILE_MEMORY_ERROR);

            builder.setMessage(msg);

            msg = contextProvider.getText(context, R.string.ID_SYDALIO_TITLE_NOT_ENOUGH_SPACE);
            builder.setTitle(msg);
            builder.setPositiveButton("OK", null);
        } else {
            builder.setCancelable(false);

            String msg = contextProvider.getText(context, R.string.ID_SYDALIO_SETTINGS_FILE_OUTDATED);
            builder.setMessage(msg);

            msg = contextProvider.getText(context, R.string.ID_SYDALIO_TITLE_ERROR);
            builder.setTitle(msg);
        }
        builder.show();
    }

    /**
     * Hides the overlay if it is active, otherwise shows it.
     *
     * @return true if overlay was shown, false if it was hidden
     */
    public final boolean toggleOverlay() {
        // Hiding only removes the active overlay and keeps the object; showing builds a new
        // OverlayManager.
        if (this.overlay != null && overlay.isOverlayActive()) {
            this.hideOverlay();
            return false;
        } else {
            this.showOverlay();
            return true;
        }
    }

    /**
     * Shows the initialization error dialog on the main thread.
     *
     * @param exception the initialization error
     */
    public final void reportInitError(final Context context, final SydalioException exception) {
        // Posting puts the dialog on the main thread even when initialize runs on the worker
        // thread; it starts the retry count at 1.
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                showNotInitializedError(context, 1, exception);
            }
        }, 0);
    }

    /**
     * Restores the UI language based on the configuration of the App.
     */
    @Deprecated
    public void updateLocaleSettings() {
        if (AppRuntime.isJUnitPresent()) {
            SydalioLogger.warn("Warning 30 - Sydalio.updateLocaleSettings() is not working running Unit tests.");
            return;
        }
        // Under JUnit nothing is restored; otherwise the saved language preference is restored
        // only when config exists.
        AppRuntime localeManager = config;
        if (localeManager != null) {
            localeManager.restoreLanguagePreference();
        }
    }

    /**
     * Sets the localized hint of a view.
     *
     * @param view      the view
     * @param resource  ID of String resource representing a hint
     */
    public void setLocalizedHint(View view, int resource) {
        Context context = view.getContext();
        // TextViews are updated directly; any other view is handled by reflection through getHint
        // and setHint(CharSequence), and a view without them is logged and left untagged.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence oldHint = text.getHint();
            text.setHint(translator.getFormattedString(context, resource, (oldHint != null ? oldHint.toString() : "")));
        } else {
            try {
                // The current hint is passed to getFormattedString as a fallback: an empty string
                // when a TextView has none, null for other views.
                CharSequence oldHint = (CharSequence) view.getClass().getMethod("getHint").invoke(view);
                view.getClass().getMethod("setHint", CharSequence.class).invoke(view, translator.getFormattedString(context, resource, (oldHint != null ? oldHint.toString() : null)));
            } catch (Exception e) {
                SydalioLogger.reportError(LogCode._197h, e, "Error localizing view (hint) : %s", e.toString());
                return;
            }
        }
        // The tag stores the string name from contextProvider, which collectStringsInView reads to
        // report the hint's key.
        view.setTag(R.id.SYDALIO_HINT_STRINGID_KEY, contextProvider.getString2(context, resource));
    }

    /**
     * Calls the callback for the given view and all of its descendants.
     *
     * @param root represents root view
     */
    public final void forEachView(View root, boolean skipSubViews, ValueConsumer<View> callback) {
        // Pre-order, depth-first traversal: a root R with children A (which holds B) and C is
        // visited R, A, B, C, so a parent is always seen before its children.
        callback.execute(root);

        if (root instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) root;
            for (int i = 0; i < vg.getChildCount(); i++) {
                forEachView(vg.getChildAt(i), skipSubViews, callback);
            }
        }

    }

    /**
     * Sets the localized text of a TextView.
     *
     * @param textView   View that displays a text
     * @param resource   ID of String resource representing translated text
     */
    public void localizeText(TextView textView, int resource) {

        // All the work is delegated to TextTranslator, including whether native Android styling is
        // kept, as given by the preferences.
        TextTranslator.setTranslatedText(translator, contextProvider, preferences.isNativeAndroidStyling(), textView, resource, null);
    }

    /**
     * Posted or run by init. It synchronizes on itself, the same monitor init waits on, and
     * signals completion through initRunCount and notifyAll.
     */
    public final Runnable initRunnable = new Runnable() {
        @Override
        public void run() {
            // Holding the monitor for the whole run means a waiting init cannot check the count
            // between the increment and the notify.
            synchronized (this) {
                try {
                    initialize(contextProvider.getContext());
                } catch (Exception e) {
                    SydalioLogger.reportError(LogCode._172, e, "Sydalio initialization went wrong.");
                } finally {
                    // Incremented in finally so even a failed initialize wakes init and ends its
                    // wait.
                    initRunCount++;
                    notifyAll();
                }
            }
        }
    };

    /**
     * Passes changed resources or locales to the config.
     *
     * @return true if the resources or the locales changed
     */
    public boolean refreshResources(Context context) {
        // Change is detected by object identity, not by content; the first call sees null weak
        // references and reports a change.
        Resources resources = context.getResources();

        Resources oldRes = resourcesRef.get();

        final LocaleList localeList;
        // Below API 24 there is no LocaleList, so only a change of the Resources object counts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            localeList = null;
        } else {
            localeList = resources.getConfiguration().getLocales();
        }
        Object oldList = localeListRef.get();

        // On a change, config (when present) applies the locale of the new resources and both weak
        // references are replaced, so the next call with the same objects returns false.
        if (resources != oldRes || localeList != oldList) {
            if (config != null) {
                config.applyResourceLocale(resources);
            }
            resourcesRef = new WeakReference<>(resources);
            localeListRef = new WeakReference<>(localeList);
            return true;
        }
        return false;
    }

    public final void postToWorkerThread(Runnable run) {
        // The thread is created on first use with display priority and kept for later posts; this
        // check is not synchronized.
        if (workerThread == null || workerHandler == null) {
            workerThread = new HandlerThread("Sydalio", android.os.Process.THREAD_PRIORITY_DISPLAY);
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }
        // A zero delay queues the runnable behind any work already on the worker looper, so posted
        // tasks run in order.
        workerHandler.postDelayed(run, 0);
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public final void postToMainThread(Runnable run, long delay) {
        // Requires mainHandler, which the constructor leaves null when JUnit is present.
        mainHandler.postDelayed(run, delay);
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public AlertDialog.Builder setDialogMessage(AlertDialog.Builder dialogBuilder, int dialogMessageId) {

        // The message is translated from the resource id with the builder's own context.
        String message = translator.getStringById(dialogBuilder.getContext(), dialogMessageId);
        return dialogBuilder.setMessage(message);
    }

    public AlertDialog.Builder setDialogPositiveButton(AlertDialog.Builder dialogBuilder, int dialogPButtonId, DialogInterface.OnClickListener clicker) {
        AlertDialog.Builder builder = null;
        // Returns the builder with the translated label set, or null when the lookup or setting
        // throws.
        try {
            String label = translator.getStringById(dialogBuilder.getContext(), dialogPButtonId);
            builder = dialogBuilder.setPositiveButton(label, clicker);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }

    public AlertDialog.Builder setDialogNegativeButton(AlertDialog.Builder dialogBuilder, int dialogNButtonId, DialogInterface.OnClickListener clicker) {
        AlertDialog.Builder builder = null;
        try {
            String label = translator.getStringById(dialogBuilder.getContext(), dialogNButtonId);
            builder = dialogBuilder.setNegativeButton(label, clicker);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }

    /**
     * Coordinates are screen-absolute from getLocationOnScreen, and the size is the view's current
     * laid-out width and height.
     */
    public final StringPosition createStringPosition(String key, String value, View view) {
        int[] coords = new int[2];
        view.getLocationOnScreen(coords);

        int width = view.getWidth();
        int height = view.getHeight();
        int x = coords[0];
        int y = coords[1];

        return new StringPosition(view, key, value, x, y, width, height);
    }

    public boolean isBranchMode() {
        return this.database != null && this.database.isInitialized() && this.database.isDraftMode();
    }

    public boolean isDraftMode() {
        return displaySettings.isDraft();
    }

    public final void setDraftMode(boolean draftMode) {
        this.displaySettings.setDraft(draftMode);
        if (!this.isDraftMode() && this.overlay != null) {
            this.overlay.removeActiveOverlay();
        }
    }

    /**
     * Version 2 uses ScreenshotV2Capture on API 26 and above and falls back to version 1 on
     * failure or on older devices; version 3 uses ScreenshotV3Capture on the current activity and
     * retries as version 1 on failure; any other version uses version 1 directly.
     */
    public ImageFrame takeScreenshot(int version, List<View> targetViews) {
        if (version == 2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    SydalioLogger.info("Taking screenshot with sydalio screenshot version 2");
                    return ScreenshotV2Capture.capture();
                } catch (ScreenshotV2Capture.CaptureException exception) {
                    SydalioLogger.reportError(LogCode._190, exception, "Error capturing screenshot. Falling back to default screenshot method.");
                }
            }
        } else if (version == 3) {
            SydalioLogger.info("Taking screenshot with sydalio screenshot version 3");
            try {
                return ScreenshotV3Capture.capture(AppRuntime.getCurrentActivity());
            } catch (ScreenshotV3Capture.CaptureException exception) {
                SydalioLogger.getInstance().handleError(LogCode._820a, exception, "Capturing screenshot failed.");
                return takeScreenshot(1, targetViews);
            }
        }

        SydalioLogger.info("Taking screenshot with sydalio screenshot version 1");
        return AppRuntime.captureViews(targetViews);
    }

    /**
     * Flattens a menu in pre-order: each item is followed by the items of its sub menu,
     * recursively.
     */
    public final List<MenuItem> collectMenuItems(Menu menu) {
        ArrayList<MenuItem> result = new ArrayList<>();
        for (int i = 0; i < menu.size(); ++i) {
            MenuItem item = menu.getItem(i);
            result.add(item);
            if (item.hasSubMenu()) {
                result.addAll(collectMenuItems(item.getSubMenu()));
            }

        }
        return result;
    }

    /**
     * Collects the positions of all texts, hints and menu titles in the given view hierarchy.
     *
     * @param rootView The root view to be parsed
     * @return the collected string positions, or null if the view is null
     */
    public List<StringPosition> collectStringsInView(View rootView) {
        // Walks the hierarchy once and records every text and hint. Keys come from view tags, or
        // in ID mode from database matches of the trimmed text. Menu views add positions through
        // reflection or tag their titles for later nodes. Per-view errors are logged or ignored so
        // one bad view does not stop the walk.
        if (rootView == null) {
            SydalioLogger.warn("collectStringsInView failed : view is null!");
            return null;
        }

        final List<StringPosition> result = new ArrayList<>();

        try {
            forEachView(rootView, true, new ValueConsumer<View>() {
                @Override
                public void execute(View view) {
                    // Detection is by class name only, so the Compose dependency is not needed at
                    // compile time.
                    if(view.getClass().getName().contains("AndroidComposeView")) {
                        composeDetected = true;
                    }
                    TextView textView = null;
                    if (view instanceof TextView) {
                        textView = (TextView) view;
                    }

                    //SYDALIO_TEXT_STRINGID_KEY
                    String key = (String) view.getTag(R.id.SYDALIO_TEXT_STRINGID_KEY);

                    // In ID mode the text itself is treated as a key: "title" is recorded with key
                    // and value both "title" only when the database has a value for it in the
                    // current language.
                    if (displaySettings.isHidden()) {

                        try {
                            CharSequence rawValue;
                            if (textView != null) {
                                rawValue = textView.getText();
                            } else {
                                Method getText = view.getClass().getMethod("getText");
                                rawValue = (CharSequence) getText.invoke(view);
                            }
                            if (rawValue != null) {
                                // Text is trimmed before the lookup, so surrounding spaces do not
                                // prevent a match.
                                if (database.getValue(rawValue.toString().trim(), database.getCurrentLanguage()) != null) {
                                    String stringkey = rawValue.toString().trim();
                                    key = rawValue.toString().trim();
                                    result.add(createStringPosition(stringkey, key, view));
                                }
                            }
                        } catch (Exception e) {
                            SydalioLogger.debug("Screenshot Text Show Id Mode Exception: " + e.toString());
                        }

                    } else {
                        // A tagged key counts only when the translator has a translation for it;
                        // otherwise the view is treated as untagged.
                        if (key != null && translator.hasTranslation(view.getContext(), key)) {
                            SydalioLogger.verbose("collect String from %s, tag for SYDALIO_TEXT_STRINGID_KEY is %s", view, key);
                            try {
                                CharSequence rawValue;
                                if (textView != null) {
                                    rawValue = textView.getText();
                                } else {
                                    Method getText = view.getClass().getMethod("getText");
                                    rawValue = (CharSequence) getText.invoke(view);
                                }
                                if (rawValue == null) {
                                    rawValue = "";
                                }
                                result.add(createStringPosition(key, rawValue.toString(), view));
                            } catch (Exception e) {
                                SydalioLogger.warn("Screenshot Text with key Exception: " + e.toString());
                            }
                        } else {
                            // Untagged text is recorded only for TextViews, with an empty key, so
                            // the upload sends it by its text.
                            try {
                                if (textView != null) {
                                    CharSequence rawValue = textView.getText();
                                    if (rawValue != null) {
                                        StringPosition stringInfo = createStringPosition("", rawValue.toString(), view);
                                        result.add(stringInfo);
                                    }
                                }
                            } catch (Exception e) {
                                SydalioLogger.warn("Screenshot Text without key Exception: " + e.toString());

                            }
                        }
                    }
                    // Hint handling runs for every view regardless of ID mode; the hint tag is the
                    // one set by setLocalizedHint.
                    key = (String) view.getTag(R.id.SYDALIO_HINT_STRINGID_KEY);
                    // For a hint inside a TextInputLayout the parent's bounds are recorded, since
                    // the floating label belongs to the parent.
                    boolean useTextInputLayout = AppRuntime.hasSuperclassNamed(view.getParent().getClass(), "TextInputLayout");
                    if (key != null && translator.hasTranslation(view.getContext(), key)) {
                        SydalioLogger.verbose("collect String from %s, tag for SYDALIO_HINT_STRINGID_KEY is %s", view, key);
                        try {
                            CharSequence rawValue;
                            if (textView != null) {
                                rawValue = textView.getHint();
                            } else {
                                Method getText = view.getClass().getMethod("getHint");
                                rawValue = (CharSequence) getText.invoke(view);
                            }
                            if (rawValue == null) rawValue = "";
                            if (useTextInputLayout) {
                                result.add(createStringPosition(key, rawValue.toString(), (View) view.getParent()));
                            } else {
                                result.add(createStringPosition(key, rawValue.toString(), view));
                            }
                        } catch (Exception e) {
                            SydalioLogger.warn("Screenshot Hint with key Exception: " + e.toString());
                        }
                    } else {
                        try {
                            if (textView != null) {
                                CharSequence rawValue = textView.getHint();
                                if (rawValue != null) {
                                    StringPosition stringInfo = null;
                                    if (useTextInputLayout) {
                                        stringInfo = createStringPosition("", rawValue.toString(), (View) view.getParent());
                                    } else {
                                        stringInfo = createStringPosition("", rawValue.toString(), view);
                                    }
                                    result.add(stringInfo);
                                }
                            }
                        } catch (Exception e) {
                            SydalioLogger.warn("Screenshot Hint without key Exception: " + e.toString());
                        }
                    }

                    // Action bar menu items are matched to menu metadata by the string name of
                    // their view id; title and condensed title are read from the private fields
                    // mTitle and mTitleCondensed of mItemData.
                    if (view.getClass().getSimpleName().equals("ActionMenuItemView")) {
                        try {
                            String menuStringId = contextProvider.getStringFromContext(view.getContext(), view.getId());
                            MenuModel menu = AppRuntime.store.findMenu(menuStringId);
                            if (menu != null) {
                                if (menu.getMenuTitle() != null) {
                                    String label = null;
                                    try {
                                        // get label from UI
                                        Field mItemDataField = view.getClass().getDeclaredField("mItemData");
                                        mItemDataField.setAccessible(true);
                                        Object mItemData = mItemDataField.get(view);
                                        mItemDataField = mItemData.getClass().getDeclaredField("mTitle");
                                        mItemDataField.setAccessible(true);
                                        label = mItemDataField.get(mItemData).toString();
                                    } catch (Exception e) {
                                        // ignore
                                    }

                                    if (label != null) {
                                        result.add(createStringPosition(menu.getMenuTitle(), label, view));
                                    }
                                }
                                if (menu.getCondensedTitle() != null) {
                                    String label = null;
                                    try {
                                        // get label from UI
                                        Field mItemDataField = view.getClass().getDeclaredField("mItemData");
                                        mItemDataField.setAccessible(true);
                                        Object mItemData = mItemDataField.get(view);
                                        mItemDataField = mItemData.getClass().getDeclaredField("mTitleCondensed");
                                        mItemDataField.setAccessible(true);

                                        label = mItemDataField.get(mItemData).toString();
                                    } catch (Exception e) {
                                        // ignore
                                    }

                                    if (label != null) {
                                        result.add(createStringPosition(menu.getCondensedTitle(), label, view));
                                    }
                                }

                            }
                        } catch (Exception e) {
                            // ignore all exceptions while building a debug screenshot
                        }
                    }

                    // The navigation menu's parent is expected to be a NavigationView; its
                    // flattened item list is consumed in order, one item per item view or TextView
                    // holder.
                    if (view instanceof NavigationMenuView) {
                        try {
                            NavigationMenuView navigationMenuView = (NavigationMenuView) view;
                            Menu menu = ((NavigationView) navigationMenuView.getParent()).getMenu();
                            // Tags set here are picked up later in the same walk, because
                            // forEachView visits the RecyclerView's children after the
                            // RecyclerView itself.
                            List<MenuItem> items = collectMenuItems(menu);
                            // Only holders that are currently laid out are found, indexed 0 to
                            // getChildCount() - 1 by adapter position.
                            for (int i = 0; i < navigationMenuView.getChildCount(); i++) {
                                RecyclerView.ViewHolder holder = ((NavigationMenuView) view).findViewHolderForAdapterPosition(i);
                                if (holder != null) {
                                    View menuItemView = holder.itemView;
                                    if (menuItemView != null) {
                                        MenuItem item = null;
                                        TextView titleView = null;
                                        // For a NavigationMenuItemView the last TextView child
                                        // becomes the title view.
                                        if (menuItemView instanceof NavigationMenuItemView) {
                                            item = items.remove(0);
                                            for (int j = 0; j < ((NavigationMenuItemView) menuItemView).getChildCount(); ++j) {
                                                View child = ((NavigationMenuItemView) menuItemView).getChildAt(j);
                                                if(child instanceof TextView) {
                                                    titleView = (TextView) child;
                                                }
                                            }
                                        } else if (menuItemView instanceof TextView) {
                                            item = items.remove(0);
                                            titleView = (TextView) menuItemView;
                                        }
                                        if (titleView != null && item != null) {
                                            int id = item.getItemId();
                                            String menuStringId = contextProvider.getStringFromContext(menuItemView.getContext(), id);
                                            MenuModel menuModel = AppRuntime.store.findMenu(menuStringId);
                                            // A title with no menu metadata makes menuModel null; the
                                            // exception ends the tagging and is caught below.
                                            titleView.setTag(R.id.SYDALIO_TEXT_STRINGID_KEY, menuModel.getMenuTitle());
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // ignore all exceptions while building a debug screenshot
                        }
                    }

                    // Bottom navigation items are matched like action menu items; their labels
                    // come from the private fields mLargeLabel and mSmallLabel.
                    if (view.getClass().getSimpleName().equals("BottomNavigationItemView")) {
                        try {
                            String menuStringId = contextProvider.getStringFromContext(view.getContext(), view.getId());
                            MenuModel menu = AppRuntime.store.findMenu(menuStringId);
                            if (menu != null) {
                                if (menu.getMenuTitle() != null) {
                                    String label = null;
                                    try {
                                        // get label from UI
                                        Field mItemDataField = view.getClass().getDeclaredField("mLargeLabel");
                                        mItemDataField.setAccessible(true);
                                        Object mItemData = mItemDataField.get(view);
                                        TextView tv = (TextView) mItemData;
                                        label = tv.getText().toString();
                                    } catch (Exception e) {
                                        // ignore
                                    }

                                    if (label != null) {
                                        result.add(createStringPosition(menu.getMenuTitle(), label, view));
                                    }
                                }
                                if (menu.getCondensedTitle() != null) {
                                    String label = null;
                                    try {
                                        // get label from UI
                                        Field mItemDataField = view.getClass().getDeclaredField("mSmallLabel");
                                        mItemDataField.setAccessible(true);
                                        Object mItemData = mItemDataField.get(view);
                                        TextView tv = (TextView) mItemData;
                                        label = tv.getText().toString();
                                    } catch (Exception e) {
                                        // ignore
                                    }

                                    if (label != null) {
                                        result.add(createStringPosition(menu.getCondensedTitle(), label, view));
                                    }
                                }

                            }
                        } catch (Exception e) {
                            // ignore all exceptions while building a debug screenshot
                        }
                    }
                }
            });
        } catch (Exception e) {
            SydalioLogger.warn("Exception while collecting strings : %s", e);
        }

        // Never null for a non-null root; it can be empty when no view yielded a string.
        return result;
    }

    /**
     * Localizes the items of a bottom navigation menu.
     *
     * @param resId the resource id of the menu XML
     * @param menu  to use */

    public void localizeBottomNavigationMenu(int resId, Menu menu) {
        // Same lookup as localizeMenu, only without the info log inside localizeMenuItems.
        SydalioLogger.info("localize BottomNavigationMenu!");
        localizeMenuResource(resId, menu, false);
    }

    /**
     * Localizes the items of a menu defined by the given menu resource.
     *
     * @param resId the resource id of the menu XML
     * @param menu  to use */
    public void localizeMenuResource(int resId, Menu menu, boolean printInfo) {
        // Resolves the menu resource id to its string name, which is the key for menu metadata in
        // AppRuntime.store.
        String stringId = contextProvider.getStringById(resId);
        localizeMenuItems(stringId, menu, printInfo);
    }

    public final boolean isDraftModeSaved() {
        // Requires config, so this is called in initialize only after config has been created.
        return this.config.getSharedPreferences().getBoolean("isInDraftMode", false);
    }

    /**
     * Sets the localized title and condensed title of each menu item, including sub menus.
     *
     * @param menuId name of the menu resource
     * @param menu   instance of Menu
     */
    public void localizeMenuItems(String menuId, Menu menu, boolean printInfo) {
        if (printInfo){
            SydalioLogger.info("localize Menu!");
        }

        // Nothing is changed when contextProvider reports it is not enabled.
        if (!contextProvider.isEnabled()) {
            SydalioLogger.warn("can't localize menu, did you run Sydalio.init()?");
            return;
        }

        final int size = menu.size();
        for (int i = 0; i < size; i++) {
            final MenuItem item = menu.getItem(i);
            // Items with an id of 0 or below cannot be matched to metadata and are skipped with a
            // warning; their sub menus are not visited.
            if (item.getItemId() > 0) {
                String itemId = contextProvider.getStringById(item.getItemId());
                if (itemId == null) {
                    SydalioLogger.error("Could not find menuId!");
                }
                // Lookup is by menu name plus item name; a null item name is still passed on after
                // the error log.
                MenuModel itemMeta = AppRuntime.store.findMenuInLayout(menuId, itemId);

                String title = null, condensedTitle = null;

                if (itemMeta == null) {
                    SydalioLogger.error("Could not find menu metadata for: " + menuId + " with id: " + itemId);
                } else {
                    title = itemMeta.getMenuTitle();
                    condensedTitle = itemMeta.getCondensedTitle();
                    if (title != null)
                        item.setTitle(translator.getStringByKey(null, title, null));

                    if (condensedTitle != null)
                        item.setTitleCondensed(translator.getStringByKey(null, condensedTitle, null));
                }

                // Sub menus share the parent's menu name for lookups and do not repeat the info
                // log.
                if (item.hasSubMenu()) localizeMenuItems(menuId, item.getSubMenu(), false);

            } else {
                SydalioLogger.warn("Menu item with title : '%s' has no id! Sydalio can translate menus only if each item has a different id - rebuild your project and review your gradle logs or Sydalio documentation.", item.getTitle());
            }
        }
    }

    /**
     * Captures the current screen and uploads it with the given tag.
     *
     * @param screenName Tag of the current screen
     * @param callback   Receives true if the upload succeeded
     */
    public void captureScreenshotSimple(@NonNull String screenName, final @NonNull ValueConsumer<Boolean> callback) {
        // Skips the mode gate of captureScreenshot and maps the result code to a boolean: true
        // only for SUCCESS.
        captureScreenshotNoCheck(screenName, null, false, null,  new ApiRequest.Callback2() {

            @Override
            public void onResponse(ApiResponse response) {

            }

            @Override
            public void onError(ResultCode status) {
                if (callback != null) {
                    callback.execute(status == ResultCode.SUCCESS);
                }
            }
        });
    }

    /**
     * One captured string: key may be empty or null for untagged text, and the rectangle uses
     * screen pixels from createStringPosition.
     */
    public class StringPosition {
        public String key;
        public String value;
        /**
         * -1 marks a position without coordinates, as made by the two-argument constructor for
         * explicit keys.
         */
        public int x = -1;
        public int y = -1;
        public int width = -1;
        public int height = -1;
        public View view;

        public StringPosition(View view, String key, String value, int x, int y, int width, int height) {
            this.key = key;
            this.value = value;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.view = view;
        }

        /**
         * Used for explicit keys, with no view and all coordinates left at -1.
         */
        public StringPosition(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String toString() {
            // Multi-line debug text, one field per line using the system line separator.
            return this.getClass().getSimpleName() +
                    System.getProperty("line.separator") +
                    "key : " + key +
                    System.getProperty("line.separator") +
                    "value : " + value +
                    System.getProperty("line.separator") +
                    "x : " + x +
                    System.getProperty("line.separator") +
                    "y : " + y +
                    System.getProperty("line.separator") +
                    "width : " + width +
                    System.getProperty("line.separator") +
                    "height : " + height;
        }
    }

    /**
     * Fetches the server's screen tags with a signed GET on a one-off executor thread; the
     * callback always runs on that thread, with the list on HTTP 200 and null on any failure.
     */
    public final void loadScreenTags(final ValueConsumer<List<String>> callback) {

        final SydalioManager that = this;
        SydalioLogger.debug("loadScreenTags called");
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {

                if (that == null) {
                    SydalioLogger.warn("Loading screen tags aborted.");
                    return;
                }

                List<String> screens = null;

                String urlString;
                // Same branch-mode path rule as uploadScreen, ending in "/screenTag".
                if (!isBranchMode()) {
                    urlString = apiUrls.getFullUrlForPath("v3/mobile-apps/sdk") + "/" + that.database.getAppId() + "/screenTag";
                } else {
                    urlString = apiUrls.getFullUrlForPath("v3/mobile-apps/sdk") + "/" + that.database.getAppId() + "/branch/" + SydalioManager.this.database.getBranchId() + "/screenTag";
                }

                // The parameters are an empty JSON object; its text is signed as the body and sent
                // URL-encoded as the params query value, "{}" becoming "%7B%7D".
                JSONObject param = new JSONObject();
                String params = param.toString();
                String timestamp = Long.toString(Calendar.getInstance().getTimeInMillis() / 1000L);
                SydalioLogger.debug("paramstring : %s", params);
                String stringToMac = timestamp + params + timestamp;
                String hmacHash = AppRuntime.hmacSha256(stringToMac, that.database.getLanguageCode());
                try {

                    // Encoding is done inside the try, so an encoding failure is logged by the
                    // generic handlers and the callback still receives null.
                    urlString = urlString + "?params=" + URLEncoder.encode(params, "UTF-8");
                    URL url = new URL(urlString);
                    HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setRequestProperty("timestamp", timestamp);
                    conn.setRequestProperty("hmac", hmacHash);

                    int responseCode = conn.getResponseCode();
                    // Only 200 is parsed; the body must be a JSON array whose entries are read as
                    // strings in order.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        SydalioLogger.debug("parsing screenTags...");
                        BufferedReader resIn = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        StringBuilder sb = new StringBuilder();
                        String line;
                        while ((line = resIn.readLine()) != null) {
                            // Lines are joined with newlines; the JSON parser ignores them as
                            // whitespace.
                            sb.append(line).append('\n');
                        }
                        SydalioLogger.debug("response %s", sb.toString());

                        JSONArray responseArray = new JSONArray(sb.toString());

                        screens = new ArrayList<>();
                        for (int i = 0; i < responseArray.length(); i++) {
                            SydalioLogger.debug("screenTag %s", responseArray.getString(i));
                            screens.add(responseArray.getString(i));
                        }
                    } else {
                        // Error responses are read from the error stream and their "message" field
                        // is logged; screens stays null.
                        StringBuilder builder = new StringBuilder();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            builder.append(line);
                        }
                        String responseString = builder.toString();

                        conn.disconnect();

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(responseString);
                        } catch (Exception e) {
                            SydalioLogger.getInstance().handleError(LogCode._166b, e, "Error parsing response. (%s, StatusCode = %d)", e.getLocalizedMessage(), responseCode);
                        }

                        if (jsonObject == null) {
                            SydalioLogger.getInstance().handleError(LogCode._167b, null, "Failed to parse json response. (%s)", responseString);
                        } else {
                            String errors = null;
                            try {
                                errors = jsonObject.getString("message");
                            } catch (JSONException exception) {
                                SydalioLogger.getInstance().handleError(LogCode._167ba, exception, "Error doesn't contain a message. (%s)", responseString);
                            }
                            SydalioLogger.getInstance().handleError(LogCode._168b, null, "Response ErrorMessage: %s - StatusCode: %d", (errors == null ? "No message found" : errors), responseCode);
                        }
                    }
                    conn.disconnect();
                } catch (MalformedURLException e) {
                    SydalioLogger.getInstance().handleError(LogCode._169b, e, "MalformedURLException %s", e);
                } catch (IOException e) {
                    SydalioLogger.getInstance().handleError(LogCode._170b, e, "IOException %s", e);
                } catch (Exception e) {
                    SydalioLogger.getInstance().handleError(LogCode._171b, e, "Exception %s", e);
                } finally {
                    // Runs on every path, so the caller gets exactly one callback per request.
                    if (callback != null) callback.execute(screens);
                }
            }
        });
        // As in uploadScreen, the executor ends its thread after this single task.
        executor.shutdown();
    }
}
