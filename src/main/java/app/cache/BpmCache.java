/*
 * Writes day, week, month and year JSON strings as files under StoragePaths.getCacheRootDir(),
 * reads them back on request, parses them with the matching DataParse method and reports to a
 * Callback2. It follows the same flow as AbstractTimeCache, but with fixed response types, a fixed
 * "bmp_" name prefix and delivery through the static HandlerUtils.postToMain. Its day file name
 * carries neither action nor weekId. Loads report missing storage or files synchronously and every
 * later outcome through the posted dispatch methods.
 */
package app.cache;

import android.text.TextUtils;

import cn.pritenix.request.parse.DataParse;
import cn.pritenix.request.response.bpm.BpmDayResponse;
import cn.pritenix.request.response.bpm.BpmMonthResponse;
import cn.pritenix.request.response.bpm.BpmWeekResponse;
import cn.pritenix.request.response.bpm.BpmYearResponse;

import app.util.HandlerUtils;
import app.util.StoragePaths;
import app.util.TaskRunner;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class BpmCache {

    /**
     * Set once in the constructor and read both on the caller's thread, for early load errors, and
     * inside posted Runnables.
     */
    private Callback2 callback;

    public BpmCache(Callback2 callback) {
        this.callback = callback;
        // Read once here; names join this value directly to "bmp_", so the returned directory
        // string must end with a separator.
        this.pathPrefix = StoragePaths.getCacheRootDir();
    }

    /**
     * Load outcomes per period; every error this class reports carries code -2, with the message
     * naming the cause or echoing an exception.
     */
    public interface Callback2 {
        void onDaySuccess(BpmDayResponse info);

        void onDayError(int code, String msg);

        void onWeekSuccess(BpmWeekResponse info);

        void onWeekError(int code, String msg);

        void onMonthSuccess(BpmMonthResponse info);

        void onMonthError(int code, String msg);

        void onYearSuccess(BpmYearResponse info);

        void onYearError(int code, String msg);
    }

    /**
     * Cache directory captured at construction; later changes in StoragePaths are not picked up.
     */
    private String pathPrefix;

    /**
     * Each dispatch posts a Runnable that calls the callback when run, so the callback is read at
     * delivery time, not when the load started.
     */
    private void dispatchDayError(final int code, final String msg) {
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                callback.onDayError(code, msg);
            }
        });
    }

    private void dispatchDaySuccess(final BpmDayResponse data) {
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                callback.onDaySuccess(data);
            }
        });
    }

    private void dispatchMonthError(final int code, final String msg) {
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                callback.onMonthError(code, msg);
            }
        });
    }

    private void dispatchMonthSuccess(final BpmMonthResponse data) {
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                callback.onMonthSuccess(data);
            }
        });
    }

    private void dispatchWeekError(final int code, final String msg) {
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                callback.onWeekError(code, msg);
            }
        });
    }

    private void dispatchWeekSuccess(final BpmWeekResponse data) {
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                callback.onWeekSuccess(data);
            }
        });
    }

    private void dispatchYearError(final int code, final String msg) {
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                callback.onYearError(code, msg);
            }
        });
    }

    private void dispatchYearSuccess(final BpmYearResponse data) {
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                callback.onYearSuccess(data);
            }
        });
    }

    /**
     * Deletes, recreates, then writes json as UTF-8 and closes; all IOExceptions and write
     * exceptions are swallowed, so callers learn nothing of a failed save, and a failure after
     * creation leaves the file empty or partial.
     */
    private void writeFile(String fileName, String json) {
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
     * Takes no action or weekId: with a cache root "/c/" and secretkey "k1" the file is /c/bmp_k1,
     * so each secretkey holds one day file that every saveDay with it overwrites. Null or empty
     * json and unmounted storage skip the write.
     */
    public void saveDay(String secretkey, String json) {
        if (!StoragePaths.isExternalStorageMounted() || TextUtils.isEmpty(json)) {
            return;
        }
        String fileName = pathPrefix + "bmp_" + secretkey;
        writeFile(fileName, json);
    }


    /**
     * The name is "bmp_" + secretkey + "_" + weekId + "_" + action, e.g. /c/bmp_k1_12_wk for
     * weekId "12" and action "wk".
     */
    public void saveWeek(String action, String secretkey, String weekId, String json) {
        if (!StoragePaths.isExternalStorageMounted() || TextUtils.isEmpty(json)) {
            return;
        }
        String fileName = pathPrefix + "bmp_" + secretkey + "_" + weekId + "_" + action;
        writeFile(fileName, json);
    }

    /**
     * Month and year share the pattern "bmp_" + secretkey + "_" + action, so only action separates
     * their files; /c/bmp_k1_m for action "m" would be read by either loadMonth or loadYear.
     */
    public void saveMonth(String action, String secretkey, String json) {
        if (!StoragePaths.isExternalStorageMounted() || TextUtils.isEmpty(json)) {
            return;
        }
        String fileName = pathPrefix + "bmp_" + secretkey + "_" + action;
        writeFile(fileName, json);
    }

    public void saveYear(String action, String secretkey, String json) {
        if (!StoragePaths.isExternalStorageMounted() || TextUtils.isEmpty(json)) {
            return;
        }
        String fileName = pathPrefix + "bmp_" + secretkey + "_" + action;
        writeFile(fileName, json);
    }

    /**
     * Reads the file saveDay wrote for this secretkey; missing storage or a missing file is
     * reported on the calling thread, and the read and DataParse.parseBpmDayResponse run in a
     * TaskRunner task whose result is posted.
     */
    public void loadDay(String secretkey) {
        if (!StoragePaths.isExternalStorageMounted()) {
            callback.onDayError(-2, "sdcard is not available");
            return;
        }
        String fileName = pathPrefix + "bmp_" + secretkey;
        final File file = new File(fileName);
        if (!file.exists() || !file.isFile()) {
            callback.onDayError(-2, "cache is not exist");
            return;
        }
        // The task captures the final File built above, so the name is fixed at the moment loadDay
        // is called.
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                BufferedSource reader = null;
                try {
                    reader = Okio.buffer(Okio.source(file));
                    String json = reader.readUtf8();
                    BpmDayResponse info = DataParse.parseBpmDayResponse(json);
                    // A null parse result is reported as an error.
                    if (info != null) {
                        dispatchDaySuccess(info);
                    } else {
                        dispatchDayError(-2, "cache parse failed");
                    }
                } catch (Exception e) {
                    // Covers read, parse and dispatch failures; the exception message may be null.
                    dispatchDayError(-2, e.getMessage());
                } finally {
                    // Close errors are ignored; the outcome was already dispatched.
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

    /**
     * Month counterpart of loadDay using the secretkey and action name; a year file saved with the
     * same action would be parsed here as a month.
     */
    public void loadMonth(String action, String secretkey) {
        if (!StoragePaths.isExternalStorageMounted()) {
            callback.onMonthError(-2, "sdcard is not available");
            return;
        }
        String fileName = pathPrefix + "bmp_" + secretkey + "_" + action;
        final File file = new File(fileName);
        if (!file.exists() || !file.isFile()) {
            callback.onMonthError(-2, "cache is not exist");
            return;
        }
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                BufferedSource reader = null;
                try {
                    reader = Okio.buffer(Okio.source(file));
                    String json = reader.readUtf8();
                    BpmMonthResponse info = DataParse.parseBpmMonthResponse(json);
                    if (info != null) {
                        dispatchMonthSuccess(info);
                    } else {
                        dispatchMonthError(-2, "cache parse failed");
                    }
                } catch (Exception e) {
                    dispatchMonthError(-2, e.getMessage());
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

    /**
     * The weekId must equal the one passed to saveWeek, because it is part of the file name.
     */
    public void loadWeek(String action, String secretkey, String weekId) {
        if (!StoragePaths.isExternalStorageMounted()) {
            callback.onWeekError(-2, "sdcard is not available");
            return;
        }
        String fileName = pathPrefix + "bmp_" + secretkey + "_" + weekId + "_" + action;

        final File file = new File(fileName);
        // isFile keeps a directory of the same name from being opened.
        if (!file.exists() || !file.isFile()) {
            callback.onWeekError(-2, "cache is not exist");
            return;
        }
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                BufferedSource reader = null;
                try {
                    reader = Okio.buffer(Okio.source(file));
                    String json = reader.readUtf8();
                    BpmWeekResponse info = DataParse.parseBpmWeekResponse(json);
                    if (info != null) {
                        dispatchWeekSuccess(info);
                    } else {
                        dispatchWeekError(-2, "cache parse failed");
                    }
                } catch (Exception e) {
                    dispatchWeekError(-2, e.getMessage());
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

    /**
     * Year counterpart of loadMonth; parses with DataParse.parseBpmYearResponse and reports
     * through the year callbacks.
     */
    public void loadYear(String action, String secretkey) {
        if (!StoragePaths.isExternalStorageMounted()) {
            callback.onYearError(-2, "sdcard is not available");
            return;
        }
        String fileName = pathPrefix + "bmp_" + secretkey + "_" + action;
        final File file = new File(fileName);
        if (!file.exists() || !file.isFile()) {
            callback.onYearError(-2, "cache is not exist");
            return;
        }
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                BufferedSource reader = null;
                try {
                    reader = Okio.buffer(Okio.source(file));
                    String json = reader.readUtf8();
                    BpmYearResponse info = DataParse.parseBpmYearResponse(json);
                    if (info != null) {
                        dispatchYearSuccess(info);
                    } else {
                        dispatchYearError(-2, "cache parse failed");
                    }
                } catch (Exception e) {
                    dispatchYearError(-2, e.getMessage());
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
