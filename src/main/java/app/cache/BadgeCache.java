/*
 * Saves and loads one badge JSON file per id under StoragePaths.getRootDir(), parsing it with
 * TabParse.parseBadgeResponse and reporting through a single-type Callback2. Results go to the
 * callback directly rather than being posted: early load failures arrive on the caller's thread,
 * and later outcomes arrive wherever TaskRunner.runTask runs the task.
 */
package app.cache;

import android.text.TextUtils;

import cn.pritenix.request.parse.TabParse;
import cn.pritenix.request.response.badge.BadgeResponse;

import app.util.StoragePaths;
import app.util.TaskRunner;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class BadgeCache {
    private Callback2<BadgeResponse> callback;

    public BadgeCache(Callback2<BadgeResponse> callback) {
        this.callback = callback;
    }

    public interface Callback2<T> {
        void onError(int code, String message);

        void onSuccess(T t);

    }

    /**
     * Calls the callback on the current thread; from loadBadge that is inside the TaskRunner task.
     */
    private void reportError(int code, String message) {
        callback.onError(code, message);
    }

    private void reportSuccess(BadgeResponse badgeResponse) {
        callback.onSuccess(badgeResponse);
    }

    /**
     * With root "/r/" and id "7" the file is /r/badge_7; storage must be mounted and json
     * non-empty, and write errors are swallowed.
     */
    public void saveBadge(String id, String json) {
        if (!StoragePaths.isExternalStorageMounted() || TextUtils.isEmpty(json)) {
            return;
        }
        String fileName = StoragePaths.getRootDir() + "badge_" + id;
        File zeroFile = new File(fileName);
        if (zeroFile.exists()) {
            zeroFile.delete();
        }
        try {
            zeroFile.createNewFile();
            BufferedSink sink = null;
            try {
                sink = Okio.buffer(Okio.sink(zeroFile));
                sink.writeUtf8(json);
            } catch (Exception e) {
            } finally {
                if (sink != null) {
                    try {
                        sink.close();
                    } catch (IOException e) {
                    }
                }
            }
        } catch (IOException e) {
        }
    }

    /**
     * Reports -2 with "sdcard is not available" or "cache is not exist" before starting any task;
     * a null parse result gives "cache is not valid", and a thrown exception gives its possibly
     * null message.
     */
    public void loadBadge(final String id) {
        if (!StoragePaths.isExternalStorageMounted()) {
            callback.onError(-2, "sdcard is not available");
            return;
        }
        String fileName = StoragePaths.getRootDir() + "badge_" + id;
        final File file = new File(fileName);
        if (!file.exists() || !file.isFile()) {
            callback.onError(-2, "cache is not exist");
            return;
        }
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                BufferedSource reader = null;
                try {
                    reader = Okio.buffer(Okio.source(file));
                    BadgeResponse badgeResponse = TabParse.parseBadgeResponse(reader.readUtf8());
                    // A null parse result is reported as an error.
                    if (badgeResponse != null) {
                        reportSuccess(badgeResponse);
                    } else {
                        reportError(-2, "cache is not valid");
                    }
                } catch (Exception e) {
                    reportError(-2, e.getMessage());
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                        }
                    }
                }

            }
        });
    }
}
