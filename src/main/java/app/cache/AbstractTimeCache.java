/*
 * Stores JSON strings for day, week, month and year periods as files, then reads them back, parses
 * them with subclass parsers and reports the outcome to a Callback2. The file names come from two
 * prefixes that the subclass supplies. Each load checks storage and file existence on the calling
 * thread and reports those failures at once. Otherwise it reads and parses inside a
 * TaskRunner.runTask Runnable and sends the result through the dispatch methods, which post to the
 * HandlerDispatcher from getExecutor. Saves write synchronously through writeFile, and a load
 * finds a file only when its keys rebuild the exact name the save used.
 */
package app.cache;

import android.text.TextUtils;

import app.util.HandlerDispatcher;
import app.util.StoragePaths;
import app.util.TaskRunner;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * The type parameters name the parsed result for each period; subclasses fix them and implement
 * the two prefix getters and four parse methods this class calls.
 */
public abstract class AbstractTimeCache<DayResponse, WeekResponse, MonthResponse, YearResponse, AllResponse> {
    /**
     * May be null, for example after the no-argument constructor; each report checks it, and
     * dispatch methods check it only when their posted Runnable runs.
     */
    protected Callback2 callback;
    /**
     * Joined directly to namePrefix with no separator, so it must end with the path separator for
     * files to land inside that directory; both prefixes are read once in the constructor.
     */
    protected String pathPrefix;
    protected String namePrefix;

    /**
     * Created lazily by getExecutor on the first dispatch, not in the constructor.
     */
    private HandlerDispatcher executor;

    /**
     * Builds a cache with no callback: saves work normally, while loads run but deliver nothing
     * because every report checks for a null callback.
     */
    public AbstractTimeCache() {
        this(null);
    }

    protected abstract String getPathPrefix();

    protected abstract String getNamePrefix();

    /**
     * Returning null makes the load report "cache parse failed"; throwing makes it report the
     * exception's message instead, both with code -2.
     */
    protected abstract DayResponse parseDay(String json);

    protected abstract WeekResponse parseWeek(String json);

    protected abstract MonthResponse parseMonth(String json);

    protected abstract YearResponse parseYear(String json);

    /**
     * Runs getPathPrefix and getNamePrefix before any subclass constructor body, so their
     * overrides must not depend on subclass instance fields set in that body.
     */
    public AbstractTimeCache(Callback2 callback) {
        this.callback = callback;
        this.pathPrefix = getPathPrefix();
        this.namePrefix = getNamePrefix();
    }

    /**
     * Receives load results as one success/error pair per period; every report this class makes
     * uses code -2 and tells causes apart only by the message.
     */
    public static abstract class Callback2<DayResponse, WeekResponse, MonthResponse, YearResponse, AllResponse> {
        public abstract void onDaySuccess(DayResponse dayResponse);

        public abstract void onDayError(int code, String message);

        public abstract void onWeekSuccess(WeekResponse weekResponse);

        public abstract void onWeekError(int code, String message);

        public abstract void onMonthSuccess(MonthResponse monthResponse);

        public abstract void onMonthError(int code, String message);

        public abstract void onYearSuccess(YearResponse yearResponse);

        public abstract void onYearError(int code, String message);
    }

    /**
     * Lazily creates the dispatcher used by all eight dispatch methods; it is first reached from
     * inside a load task rather than from the caller's thread.
     */
    protected HandlerDispatcher getExecutor() {
        if (executor == null) {
            executor = new HandlerDispatcher();
        }
        return executor;
    }

    /**
     * Writes json under pathPrefix + namePrefix + "_" + secretkey + "_" + action, so with
     * pathPrefix "/c/", namePrefix "hr", secretkey "k1" and action "day" the file is /c/hr_k1_day.
     * Nothing is written if storage is not mounted or json is null or empty, and the caller gets
     * no signal either way.
     */
    public void saveDay(String action, String secretkey, String json) {
        if (!StoragePaths.isExternalStorageMounted() || TextUtils.isEmpty(json)) {
            return;
        }
        String fileName = pathPrefix + namePrefix + "_" + secretkey + "_" + action;
        writeFile(fileName, json);
    }


    /**
     * Adds weekId between secretkey and action, so the same keys with weekId "12" and action "wk"
     * give /c/hr_k1_12_wk; loadWeek must get the same three values to find it.
     */
    public void saveWeek(String action, String secretkey, String weekId, String json) {
        if (!StoragePaths.isExternalStorageMounted() || TextUtils.isEmpty(json)) {
            return;
        }
        String fileName = pathPrefix + namePrefix + "_" + secretkey + "_" + weekId + "_" + action;
        writeFile(fileName, json);
    }

    /**
     * Uses the same name pattern as saveDay and saveYear, so only the action string keeps day,
     * month and year files for one secretkey apart; equal action values overwrite one file.
     */
    public void saveMonth(String action, String secretkey, String json) {
        if (!StoragePaths.isExternalStorageMounted() || TextUtils.isEmpty(json)) {
            return;
        }
        String fileName = pathPrefix + namePrefix + "_" + secretkey + "_" + action;
        writeFile(fileName, json);
    }

    public void saveYear(String action, String secretkey, String json) {
        if (!StoragePaths.isExternalStorageMounted() || TextUtils.isEmpty(json)) {
            return;
        }
        String fileName = pathPrefix + namePrefix + "_" + secretkey + "_" + action;
        writeFile(fileName, json);
    }

    /**
     * Rebuilds the name saveDay used and reports through the day callbacks; storage and existence
     * failures are reported synchronously on the calling thread, while reading and parsing run in
     * a TaskRunner task whose result goes through dispatchDaySuccess or dispatchDayError.
     */
    public void loadDay(String action, String secretkey) {
        if (!StoragePaths.isExternalStorageMounted()) {
            if (callback == null) return;
            callback.onDayError(-2, "sdcard is not available");
            return;
        }
        String fileName = pathPrefix + namePrefix + "_" + secretkey + "_" + action;
        final File file = new File(fileName);
        // isFile also rejects a directory with the cache file's name.
        if (!file.exists() || !file.isFile()) {
            if (callback == null) return;
            callback.onDayError(-2, "cache is not exist");
            return;
        }
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                BufferedSource reader = null;
                try {
                    reader = Okio.buffer(Okio.source(file));
                    String json = reader.readUtf8();
                    DayResponse info = parseDay(json);
                    // A null parse result is reported as an error.
                    if (info != null) {
                        dispatchDaySuccess(info);
                    } else {
                        dispatchDayError(-2, "cache parse failed");
                    }
                } catch (Exception e) {
                    // Any exception from reading, parsing or dispatching lands here; getMessage()
                    // can be null, so onDayError may receive a null message.
                    dispatchDayError(-2, e.getMessage());
                } finally {
                    // Close failures are ignored because the outcome has already been dispatched
                    // by this point.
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
     * Same flow as loadDay, but parses with parseMonth and reports through the month callbacks,
     * reading the file named as saveMonth names it.
     */
    public void loadMonth(String action, String secretkey) {
        if (!StoragePaths.isExternalStorageMounted()) {
            if (callback == null) return;
            callback.onMonthError(-2, "sdcard is not available");
            return;
        }
        String fileName = pathPrefix + namePrefix + "_" + secretkey + "_" + action;
        final File file = new File(fileName);
        if (!file.exists() || !file.isFile()) {
            if (callback == null) return;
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
                    MonthResponse info = parseMonth(json);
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
     * Needs the weekId that was passed to saveWeek, since it sits between secretkey and action in
     * the file name.
     */
    public void loadWeek(String action, String secretkey, String weekId) {
        if (!StoragePaths.isExternalStorageMounted()) {
            if (callback == null) return;
            callback.onWeekError(-2, "sdcard is not available");
            return;
        }
        String fileName = pathPrefix + namePrefix + "_" + secretkey + "_" + weekId + "_" + action;

        final File file = new File(fileName);
        if (!file.exists() || !file.isFile()) {
            if (callback == null) return;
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
                    WeekResponse info = parseWeek(json);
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
     * Year counterpart of loadDay; because the name matches the day and month pattern, the action
     * alone decides which stored file parseYear receives.
     */
    public void loadYear(String action, String secretkey) {
        if (!StoragePaths.isExternalStorageMounted()) {
            if (callback == null) return;
            callback.onYearError(-2, "sdcard is not available");
            return;
        }
        String fileName = pathPrefix + namePrefix + "_" + secretkey + "_" + action;
        final File file = new File(fileName);
        if (!file.exists() || !file.isFile()) {
            if (callback == null) return;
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
                    YearResponse info = parseYear(json);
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

    /**
     * Each dispatch wraps the callback call in a Runnable handed to the executor's postToMain; the
     * null check sits inside run(), so it sees the callback at delivery time, not at load time.
     */
    protected void dispatchDayError(final int code, final String msg) {
        getExecutor().postToMain(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                callback.onDayError(code, msg);
            }
        });
    }

    protected void dispatchDaySuccess(final DayResponse data) {
        getExecutor().postToMain(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                callback.onDaySuccess(data);
            }
        });
    }

    protected void dispatchMonthError(final int code, final String msg) {
        getExecutor().postToMain(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                callback.onMonthError(code, msg);
            }
        });
    }

    protected void dispatchMonthSuccess(final MonthResponse data) {
        getExecutor().postToMain(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                callback.onMonthSuccess(data);
            }
        });
    }

    protected void dispatchWeekError(final int code, final String msg) {
        getExecutor().postToMain(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                callback.onWeekError(code, msg);
            }
        });
    }

    protected void dispatchWeekSuccess(final WeekResponse data) {
        getExecutor().postToMain(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                callback.onWeekSuccess(data);
            }
        });
    }

    protected void dispatchYearError(final int code, final String msg) {
        getExecutor().postToMain(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                callback.onYearError(code, msg);
            }
        });
    }

    protected void dispatchYearSuccess(final YearResponse data) {
        getExecutor().postToMain(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                callback.onYearSuccess(data);
            }
        });
    }


    /**
     * Replaces the file by deleting any existing one, creating it empty and writing json as UTF-8.
     * Every IOException and write exception is swallowed, so a failed save is silent, and a
     * failure after createNewFile can leave an empty or partial file that a later load hands to
     * the parser as it is.
     */
    protected void writeFile(String fileName, String json) {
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

}
