/*
 * Builds request URLs from the active or fallback host and sends API requests, either as
 * ConnectionHandler tasks or, for UploadRequest, as a signed JSON POST of key ids under a tag.
 * execute2 checks that a project with a current language exists, then routes the request.
 * createTask attaches a listener that retries on timeout with the next fallback host and saves the
 * active host once a connection closes. uploadKeysWithTag runs on its own single-thread executor
 * and reports its ResultCode on the supplied Handler. Host state lives in one HostResolver shared
 * by all requests of an instance.
 */
package com.sydalio.android;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.content.HostResolver;
import app.content.PreferenceStore;
import app.content.TranslationManager;
import app.content.UploadRequest;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends requests to the web service.
 */
public class WebService {
    public final PreferenceStore config;
    public final AppRuntime helper;
    public final Handler handler;
    public final RequestSender tracker;
    public final AppConfig callback;
    public final TranslationManager project;
    /**
     * Holds the active and fallback hosts, built from the same config objects given to the
     * constructor and shared by every task.
     */
    public final HostResolver throttle;

    public WebService(final Handler handler,
                      AppConfig callbackObj,
                      PreferenceStore configObj,
                      TranslationManager projectObj,
                      AppRuntime LocaleManagerObj,
                      RequestSender tracker) {
        this.handler = handler;

        callback = callbackObj;
        config = configObj;
        project = projectObj;
        helper = LocaleManagerObj;
        this.tracker = tracker;

        throttle = new HostResolver(callbackObj, configObj);
    }


    /**
     * Each call builds a fresh task from the current active host, so a retry after advanceFallback
     * gets the new host's URL.
     */
    public final ConnectionHandler createTask(final ApiRequest request) {
        String url = getRequestUrl(request);
        ConnectionHandler task = new ConnectionHandler(url, request, project, helper,
                                                       tracker);

        task.listener = new ConnectionHandler.StateListener() {
            @Override
            public void onStateChanged(ConnectionHandler.ConnectionState state) {
                switch (state) {
                    // On timeout a new task with the same request is sent to the next fallback
                    // host; once fallbacks run out the request's callback gets UNKNOWN.
                    case TIMEOUT:
                        // If not accessible -> try fallbacks
                        if (throttle.advanceFallback()) {
                            createTask(request).send();
                        } else {
                            request.callback.onError(ResultCode.UNKNOWN);
                        }
                        break;
                    case CLOSED:
                        // A closed connection keeps the current host via saveActiveHost.
                        throttle.saveActiveHost();
                        break;
                    default:
                        break;
                }
            }
        };
        return task;
    }

    /**
     * Value sent in the X-Integration header, built from the AppRuntime helper.
     */
    public String getSdkHeader() {
        return ConnectionHandler.buildIntegrationHeader(helper);
    }

    /**
     * A non-null request tag overrides the active host and the request's URL replaces the path
     * argument; host h and path v3/x give h/v3/x.
     */
    @NonNull
    public final String getFullUrl(@Nullable ApiRequest request, @Nullable String path) {
        String repo;
        if (request == null) {
            SydalioLogger.debug("ALWebService.getFullUrl: request is null");
            SydalioLogger.debug("This request has to be refactored!");

            // Without a request the active host is used and a null path becomes empty, leaving a
            // trailing slash.
            repo = throttle.getActiveHost();
            path = path != null ? path : "";
        } else {
            repo = (request.getTag() != null ? request.getTag() : throttle.getActiveHost());
            path = request.getUrl();
        }
        return String.format("%s/%s", repo, path);
    }

    /**
     * @param path The relative path to the resource you want to access
     * @return The full URL containing the host for the resource specified by 'path'
     */
    @Deprecated
    @NonNull
    public String getFullUrlForPath(@NonNull String path) {
        return getFullUrl(null, path);
    }

    /**
     * uploads the keys with the specified tag.
     *
     * @param stringsIds   string ids.
     * @param tag          the tag
     * @param callbackFunc the callback function
     */
    public void uploadKeysWithTag(final List<String> stringsIds, final String tag,
                                  final ApiRequest.Callback2 callbackFunc) {

        // A null or blank tag fails at once on the caller's thread with NO_REQUEST_SENT, sending
        // nothing.
        if ((tag == null) || (tag.trim().length() == 0)) {
            callbackFunc.onError(ResultCode.NO_REQUEST_SENT);
            return;
        }
        // A null id list is sent as an empty keys array.
        final List<String> stringIds = (stringsIds == null ?
                new ArrayList<String>() : stringsIds);

        SydalioLogger.debug("uploadKeysWithTag");

        // The parameters to send: tag name and keys
        final Map<String, Object> data = new HashMap<String, Object>();
        data.put("tagName", tag);
        data.put("keys", stringIds);

        // A new executor per call; the shutdown below lets its thread end after this one task.
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The host is resolved on the worker thread at send time.
                String path = getFullUrlForPath("v3/mobile-apps/sdk");
                String urlString;

                // With language en this gives host/v3/mobile-apps/sdk/en/screenTag; with converted
                // text the language code is added as a branch segment before screenTag.
                if (!project.hasConvertedText()) {
                    urlString = path + "/" + project.getCurrentLanguage() + "/screenTag";
                } else {
                    urlString =
                            path + "/" + project.getCurrentLanguage() + "/branch/" + project
                                    .getLanguageCode() + "/screenTag";
                }

                JSONObject jsonBody = new JSONObject(data);

                // Seconds since the epoch, sent as a header and also part of the signed string.
                String timestamp = Long.toString(Calendar.getInstance().getTimeInMillis() / 1000);
                String paramstring = jsonBody.toString();
                SydalioLogger.debug("paramstring : %s", paramstring);

                // Signs timestamp + body + timestamp with the app id as key, so the body signed
                // must be the same string written to the stream below.
                String hmac = AppRuntime
                        .hmacSha256(timestamp + paramstring + timestamp, project.getAppId());
                HttpURLConnection conn = null;
                ResultCode resultCode = ResultCode.UNKNOWN;
                try {

                    URL url = new URL(urlString);
                    // The connection is wrapped by Firebase Performance instrumentation before
                    // use.
                    conn = (HttpURLConnection) FirebasePerfUrlConnection
                            .instrument(url.openConnection());
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setRequestProperty("timestamp", timestamp);
                    conn.setRequestProperty("hmac", hmac);
                    conn.setRequestProperty("X-Integration", getSdkHeader());
                    conn.setDoOutput(true);
                    OutputStream os = conn.getOutputStream();
                    os.write(paramstring.getBytes());
                    os.flush();

                    // Only 200 counts as success; 400 maps to READ_ONLY and any other status
                    // leaves UNKNOWN.
                    int returnCode = conn.getResponseCode();

                    if (returnCode == HttpURLConnection.HTTP_OK) {
                        resultCode = ResultCode.SUCCESS;
                        SydalioLogger.debug("uploadAllKeysWithTag finished OK");
                    } else {
                        if (returnCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                            resultCode = ResultCode.READ_ONLY;
                            SydalioLogger.error("Failed to upload string ids with tag. The current"
                                    + " branch is set to read-only.");

                        } else {
                            SydalioLogger.error("Failed to uploadAllKeysWithTag!");
                            StringBuilder sb = new StringBuilder();
                            // For other statuses the whole error body is read so its JSON message
                            // can be logged with the status code.
                            BufferedReader br = new BufferedReader(
                                    new InputStreamReader(conn.getErrorStream()));

                            String line;
                            while ((line = br.readLine()) != null) {
                                sb.append(line);
                            }

                            String response = sb.toString();
                            conn.disconnect();

                            JSONObject obj;
                            try {
                                // A body that is not JSON is logged twice: once with the parse
                                // exception and once with the raw response.
                                obj = new JSONObject(response);

                            } catch (Exception e) {
                                obj = null;
                                SydalioLogger.getInstance().handleError(LogCode._166c,
                                        e, "Exception while parsing response");
                            }
                            if (obj == null) {
                                SydalioLogger.getInstance().handleError(LogCode._167c,
                                        null,
                                        "Failed to parse json response. (%s)",
                                        response);

                            } else {
                                String msg = null;
                                try {
                                    msg = obj.getString("message");
                                } catch (JSONException e) {
                                    SydalioLogger.getInstance().handleError(LogCode._167ca,
                                            e,
                                            "Error doesn't contain a message. (%s)",
                                            response);
                                }
                                // A JSON body without a message field is still logged, with a
                                // placeholder text.
                                if (msg == null) {
                                    msg = "No message found";
                                }
                                SydalioLogger.getInstance().handleError(LogCode._168c,
                                        null,
                                        "Response ErrorMessage: %s - StatusCode: %d", msg,
                                        returnCode);
                            }
                        }
                    }
                    conn.disconnect();
                } catch (final MalformedURLException e) {
                    // Exceptions are only logged; resultCode keeps what it held, normally UNKNOWN,
                    // and the callback still fires from finally.
                    SydalioLogger.getInstance().handleError(LogCode._169d, e,
                            "MalformedURLException %s", e.getLocalizedMessage());
                } catch (final IOException e) {
                    SydalioLogger.getInstance().handleError(LogCode._170d, e,
                            "IOException %s", e.getLocalizedMessage());
                } catch (final Exception e) {
                    SydalioLogger.getInstance().handleError(LogCode._171d, e,
                            "Exception %s", e.getLocalizedMessage());
                } finally {
                    // Disconnecting here covers exception paths that skip the earlier disconnect
                    // calls.
                    if (conn != null) {
                        conn.disconnect();
                    }
                    // Copied to a final local because the anonymous Runnable can only capture
                    // effectively final variables.
                    final ResultCode finalResultCode = resultCode;

                    // A zero delay moves delivery onto the handler's thread; every outcome,
                    // SUCCESS included, is passed to callbackFunc.onError.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callbackFunc.onError(finalResultCode);
                        }
                    }, 0);
                }
            }
        });
        // Already submitted work still runs; the executor just accepts no new tasks.
        executor.shutdown();
    }

    /**
     * @param request the request
     * @return the request url
     */
    @NonNull
    public String getRequestUrl(@NonNull ApiRequest request) {
        return getFullUrl(request, null);
    }

    /**
     * Execution of a request
     *
     * @param request2 the request
     * @throws DatabaseNotInitialisedException if no project is set
     * @throws HandConfig                      if the project has no current language
     */
    public void execute2(final ApiRequest request2)
            throws DatabaseNotInitialisedException, HandConfig {
        // A null request is ignored without any callback.
        if (request2 == null) {
            return;
        }

        // Both checks report NO_REQUEST_SENT to the callback before throwing, so the caller hears
        // of it both ways.
        if (project == null) {
            if (request2.callback != null) {
                request2.callback.onError(ResultCode.NO_REQUEST_SENT);
            }
            throw new DatabaseNotInitialisedException();

        } else if (project.getCurrentLanguage() == null) {
            if (request2.callback != null) {
                request2.callback.onError(ResultCode.NO_REQUEST_SENT);
            }
            throw new HandConfig();
        }

        // Upload requests skip ConnectionHandler and host fallback; getProjectId is passed as the
        // tag, so a blank value ends in NO_REQUEST_SENT.
        if (request2 instanceof UploadRequest) {
            UploadRequest ureq = (UploadRequest) request2;
            uploadKeysWithTag(ureq.getKeys(), ureq.getProjectId(), request2.callback);
        } else {
            // Hosts are refreshed before the task is built so its URL uses the current host list.
            throttle.refreshHosts();
            createTask(request2).send();
        }
    }
}
