/*
 * Splits the work across threads. uploadLogFiles claims the idle flag under the instance monitor
 * on the caller's thread, reads the files on the dispatcher's background thread, and then posts
 * back to the main thread to send the request. Each file's text becomes one element of a JSON
 * string array. Its length before reading is remembered so deleteReadFiles can tell whether the
 * file grew. Every early return sets idle back to true.
 */
package cn.pritenix.storage.network;

import android.text.TextUtils;

import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.util.DebugLog;
import app.util.StoragePaths;

import cn.pritenix.request.DataRequest;

import com.alibaba.fastjson.JSON;

import okio.BufferedSource;
import okio.Okio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads every file in the common log directory, uploads their contents in one request and deletes
 * the files that were read and have not changed since, on success.
 */
public class LogFileUploadTask extends BaseSyncTask {
    private static LogFileUploadTask instance;

    private final String tag = this.getClass().getSimpleName();

    /**
     * A file is deleted only if its length still equals the length taken before reading. For
     * example, a log read at 1200 bytes that has since grown to 1350 is kept, so its new lines go
     * out next time. Files absent from the map are never touched.
     */
    private void deleteReadFiles(Map<File, Long> readFiles) {
        for (Map.Entry<File, Long> entry : readFiles.entrySet()) {
            File file = entry.getKey();
            if (file.length() == entry.getValue()) {
                file.delete();
            }
        }
    }

    public static LogFileUploadTask getInstance() {
        if (instance == null) {
            synchronized (LogFileUploadTask.class) {
                if (instance == null) {
                    instance = new LogFileUploadTask();
                }
            }
        }
        return instance;
    }

    public void uploadLogFiles() {
        // The check and the claim share one monitor, so of two concurrent calls only one proceeds
        // and the other gets onInterrupt.
        synchronized (this) {
            if (!idle) {// 网络中,停止上传
                notifyInterrupt2();
                return;
            }
            idle = false;
        }

        getWorker().postToBackground(new Runnable() {
            @Override
            public void run() {
                String dirPath = StoragePaths.getCommonLogDir();
                File dir = new File(dirPath);
                // A missing directory reports onInterrupt and sets idle back to true.
                if (!(dir.exists() && dir.isDirectory())) {
                    notifyInterrupt2();
                    idle = true;
                    return;
                }


                // idle was already set to false on the caller's thread.
                idle = false;
                // listFiles returns null on an I/O error; that case and an empty directory both
                // end with onInterrupt.
                File[] files = dir.listFiles();
                if (files == null || files.length == 0) {
                    notifyInterrupt2();
                    idle = true;
                    return;
                }


                List<String> logLines = new ArrayList<>();
                final Map<File, Long> readFiles = new HashMap<>();
                for (File file : files) {
                    BufferedSource bs = null;
                    // The length is taken before the file is opened, so bytes appended during the
                    // read make the later comparison fail and keep the file.
                    long length = file.length();
                    try {
                        bs = Okio.buffer(Okio.source(file));
                        String logLine = bs.readUtf8();
                        // The file is recorded even when empty, so an empty, unchanged log is
                        // deleted after a successful upload; a file whose read throws is never
                        // recorded and never deleted.
                        readFiles.put(file, length);
                        if (TextUtils.isEmpty(logLine)) continue;

                        logLines.add(logLine);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (bs != null) {
                            try {
                                bs.close();
                            } catch (IOException e) {
                            }
                        }
                    }

                }

                // For example, two files holding "a" and "b" give the body ["a","b"].
                final StringBuilder builder = new StringBuilder(JSON.toJSONString(logLines));

                // If every file was empty or unreadable, nothing is sent and no file is deleted.
                if (logLines.isEmpty()) {
                    notifyInterrupt2();
                    idle = true;
                    return;
                }
                logLines.clear();
                // The request starts on the main thread; the callback captures readFiles and uses
                // it only on success.
                getWorker().postToMain(new Runnable() {
                    @Override
                    public void run() {
                        DataRequest.printLog(AccountPrefs.getAccountId(), builder.toString(), new HttpCallback() {
                            @Override
                            public void onSuccess(String result) {
                                deleteReadFiles(readFiles);
                                DebugLog.logWarn(tag, "printLog onSuccess" + result);
                                notifySuccess();
                                idle = true;
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                DebugLog.logWarn(tag, "printLog onFailure" + msg);
                                // On failure the files stay and are read again, with any new
                                // content, next time.
                                notifyFailure();
                                idle = true;
                            }

                            @Override
                            public void onNetError() {
                                DebugLog.logWarn(tag, "printLog onNetError");
                                notifyNetError();
                                idle = true;
                            }

                            @Override
                            public void onStart() {
                                DebugLog.logWarn(tag, "printLog onStart");
                            }
                        });
                    }
                });
            }
        });
    }

}
