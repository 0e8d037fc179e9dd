/*
 * Appends log entries as one JSON line each to a file in the log directory's Upload folder and
 * uploads them for the signed-in account. Writes and uploads run on the background handler and
 * share the static lock, so appends, the move of pending lines into UPLOADLOG.TXT and that file's
 * deletion after a successful upload never interleave. A volatile uploading flag, set when a
 * request starts and cleared in every callback, stops a second upload from starting while one is
 * in flight. checkFilter separately throttles repeated events per tag using the intervals
 * registered in initFilters.
 */
package app.logging;

import android.text.TextUtils;

import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.util.HandlerUtils;
import app.util.StoragePaths;

import cn.pritenix.common.log.LogBundle;
import cn.pritenix.common.log.LogItem;
import cn.pritenix.request.DataRequest;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AppLogger {
    private final File logFile;
    private final File localCheckFile;
    private final SimpleDateFormat dateFormat;

    private AppLogger() {
        String logDir = StoragePaths.getLogDir();
        File uploadDir = new File(logDir, "Upload");
        if (!uploadDir.exists()) {
            uploadDir.mkdirs();
        }
        logFile = new File(uploadDir, "EXAMPLELOG.TXT");
        localCheckFile = new File(uploadDir, "LOCAL_CHECK_LOG.TXT");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        initFilters();
    }

    private static AppLogger instance;

    /**
     * Lazily creates the single instance; synchronized so two first callers cannot build two
     * loggers with separate filter state.
     */
    public static synchronized AppLogger getInstance() {
        if (instance == null) {
            instance = new AppLogger();
        }
        return instance;
    }

    public void log(LogBundle log) {
        writeLog(log.tag, log.level, log.action, log.content);
    }

    public void writeLog(String logTag, String logLevel, String logAction, String logContent) {
        try {
            // The entry's time text and tick are taken when the posted task runs, not when
            // writeLog is called, so a busy background handler delays the timestamps.
            HandlerUtils.getBackgroundHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The lock also limits the shared SimpleDateFormat, which is not thread-safe,
                    // to one thread at a time.
                    synchronized (lock) {
                        String timeTag = dateFormat.format(new Date());
                        long tick = new Date().getTime();
                        LogItem item = new LogItem(timeTag, tick, logTag, logLevel, logAction, logContent);
                        String logJson = toJson(item);
                        appendLine(logFile, logJson);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String toJson(Object obj) {
        return new com.google.gson.Gson().toJson(obj);
    }

    private void appendLine(File target, String line) {
        // Each JSON entry ends with CRLF so readLines later splits the file back into one entry
        // per line; the true flag appends instead of overwriting.
        line += "\r\n";
        try {
            FileUtils.writeStringToFile(target, line, "utf-8", true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private volatile boolean uploading = false;

    public void scheduleUpload() {
        if (uploading) return;
        HandlerUtils.getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                // Three attempts in total: each failure callback retries with one fewer, and
                // uploadLogs stops at 0.
                uploadLogs(3);
            }
        });
    }

    // Appends the pending log to the upload file and empties the log file
    private File moveLogToUpload() throws IOException {
        // UPLOADLOG.TXT is appended to, so lines from an upload that failed every retry remain and
        // are sent again together with new ones next time.
        String uploadFolder = logFile.getParent();
        File uploadFile = new File(uploadFolder, "UPLOADLOG.TXT");
        String content = FileUtils.readFileToString(logFile, "utf-8");
        FileUtils.writeStringToFile(uploadFile, content, "utf-8", true);

        FileUtils.write(logFile, "", "utf-8");
        return uploadFile;
    }

    private List<String> readLines(File file) {
        List<String> result = new ArrayList<>();
        try {
            result = FileUtils.readLines(file, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    // NOTE: 以下为上传功能

    private static final Object lock = new Object();

    private void deleteFile(File file) {
        if (file == null) return;
        try {
            FileUtils.forceDelete(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadLogs(final int retries) {
        if (retries <= 0) return;
        if (uploading) return;

        final String accountId = AccountPrefs.getAccountId();
        if (TextUtils.isEmpty(accountId)) return;

        File uploadFile = null;
        String logJson = "";
        synchronized (lock) {
            try {
                uploadFile = moveLogToUpload();
                logJson = toJson(readLines(uploadFile));
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }

        // An empty upload file serialises to "[]", so these checks skip the request when there is
        // nothing to send.
        if (logJson.trim().equals("")) return;
        if ("[]".equals(logJson.trim())) return;

        final File finalUploadFile = uploadFile;

        // The upload file is deleted only on success; on failure or network error it stays, and
        // the retry moves any newer lines into it before resending.
        DataRequest.printLog(accountId, logJson, new HttpCallback() {
            @Override
            public void onStart() {
                uploading = true;
            }

            @Override
            public void onSuccess(String data) {
                uploading = false;
                synchronized (lock) {
                    deleteFile(finalUploadFile);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                uploading = false;
                uploadLogs(retries - 1);
            }

            @Override
            public void onNetError() {
                uploading = false;
                uploadLogs(retries - 1);
            }
        });
    }

    private Map<String, Long> lastFilterTimes = new HashMap<>();
    private Map<String, Long> filterIntervals = new HashMap<>();

    public void initFilters() {
        filterIntervals.put("MSG_FILTER_QQ", FilterIntervals.LONG_FILTER_INTERVAL_MS);
        filterIntervals.put("MSG_FILTER_WECHAT", FilterIntervals.WECHAT_FILTER_INTERVAL_MS);
        filterIntervals.put("MSG_FILTER_SMS", FilterIntervals.SHORT_FILTER_INTERVAL_MS);
        filterIntervals.put("FIND_PHONE", FilterIntervals.FIND_PHONE_INTERVAL_MS);
        filterIntervals.put("INCOMING_NOTIFY", FilterIntervals.INCOMING_NOTIFY_INTERVAL_MS);
    }

    /**
     * Throws if the tag was not registered in initFilters. The first call for a tag returns true
     * and records the time; later calls return true only once the tag's interval has passed since
     * the last accepted call. With the 2000 ms tag, calls at 0, 1500 and 2100 ms return true,
     * false, true, because a rejected call does not reset the clock.
     */
    public boolean checkFilter(String filterTag) {
        if (filterIntervals.get(filterTag) == null) throw new RuntimeException("init() must call first. filterTag=" + filterTag);

        boolean canLog = true;
        if (lastFilterTimes.get(filterTag) == null) {
            lastFilterTimes.put(filterTag, System.currentTimeMillis());
        } else {
            Long now = System.currentTimeMillis();
            if (now - lastFilterTimes.get(filterTag) >= filterIntervals.get(filterTag)) {
                lastFilterTimes.put(filterTag, now);
            } else {
                canLog = false;
            }
        }
        return canLog;
    }
}
