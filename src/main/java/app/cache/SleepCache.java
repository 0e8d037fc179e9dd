/*
 * Stores sleep responses for the day, week, month and year periods as UTF-8 files in the files
 * root directory and reads them back for a SleepCallback. Each save method validates storage and
 * content, builds a path from an id, a date string and, for weeks, a position, then writes through
 * saveFile. Each load method checks storage and the file on the caller's thread and reports those
 * failures straight to the listener. It then reads and parses with DataParse inside a task given
 * to TaskRunner, posting the outcome through the matching notify helper. All failures use code -2.
 */
package app.cache;

import android.text.TextUtils;

import cn.pritenix.request.parse.DataParse;
import cn.pritenix.request.response.sleep.SleepDayResponse;
import cn.pritenix.request.response.sleep.SleepMonthResponse;
import cn.pritenix.request.response.sleep.SleepWeekResponse;
import cn.pritenix.request.response.sleep.SleepYearResponse;

import app.util.HandlerUtils;
import app.util.StoragePaths;
import app.util.TaskRunner;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class SleepCache
{
    /**
     * Each period has its own success and error pair, so a load of one period only ever triggers
     * that period's callbacks.
     */
    public interface SleepCallback
    {
        void onDay(SleepDayResponse response);

        void onDayError(int code, String msg);

        void onWeek(SleepWeekResponse response);

        void onWeekError(int code, String msg);

        void onMonth(SleepMonthResponse response);

        void onMonthError(int code, String msg);

        void onYear(SleepYearResponse response);

        void onYearError(int code, String msg);
    }

    /**
     * Required. It is used without a null check in both the direct error calls and the posted
     * Runnables, and there is no setter, so it is fixed for the life of the instance.
     */
    private SleepCallback listener;
    /**
     * Read once at construction, so later changes in what getFilesRootDir returns are not picked
     * up by this instance.
     */
    private String directory;

    public SleepCache(SleepCallback listener)
    {
        super();
        this.listener = listener;
        directory = StoragePaths.getFilesRootDir();
    }

    /**
     * All eight notify helpers wrap the listener call in a Runnable for HandlerUtils.postToMain.
     * Task results are therefore queued rather than delivered from inside the task itself.
     */
    private void notifyDayError(final int code, final String msg)
    {
        HandlerUtils.postToMain(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onDayError(code, msg);
            }
        });
    }

    private void notifyDay(final SleepDayResponse response)
    {
        HandlerUtils.postToMain(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onDay(response);
            }
        });
    }

    private void notifyMonthError(final int code, final String msg)
    {
        HandlerUtils.postToMain(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onMonthError(code, msg);
            }
        });
    }

    private void notifyMonth(final SleepMonthResponse response)
    {
        HandlerUtils.postToMain(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onMonth(response);
            }
        });
    }

    private void notifyWeekError(final int code, final String msg)
    {
        HandlerUtils.postToMain(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onWeekError(code, msg);
            }
        });
    }

    private void notifyWeek(final SleepWeekResponse response)
    {
        HandlerUtils.postToMain(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onWeek(response);
            }
        });
    }

    private void notifyYearError(final int code, final String msg)
    {
        HandlerUtils.postToMain(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onYearError(code, msg);
            }
        });
    }

    private void notifyYear(final SleepYearResponse response)
    {
        HandlerUtils.postToMain(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onYear(response);
            }
        });
    }

    /**
     * Shared by all four save methods. It deletes any existing file, recreates it and writes the
     * content. Errors from createNewFile, opening or writing are swallowed. The sink is closed in
     * finally whenever it was opened, but a failure after createNewFile can leave an empty file
     * behind.
     */
    private void saveFile(String path, String content)
    {
        File file = new File(path);
        if (file.exists())
            file.delete();

        try
        {
            file.createNewFile();

            BufferedSink sink = null;
            try
            {
                sink = Okio.buffer(Okio.sink(file));
                sink.writeUtf8(content);
            } catch (Exception e)
            {
            } finally
            {
                if (sink != null)
                    try
                    {
                        sink.close();
                    } catch (IOException e)
                    {
                    }
            }
        } catch (IOException e1)
        {
        }
    }

    /**
     * The same two guards appear in every saver. Unmounted storage or null or empty content
     * returns without touching an existing file.
     */
    public void saveSleepDay(String date, String id, String content)
    {
        if (!StoragePaths.isExternalStorageMounted())
        {
            return;
        }
        if (TextUtils.isEmpty(content))
        {
            return;
        }

        // Day, month and year files all take the form sleep_<id>_<date>, so only the date string
        // keeps these periods apart. For id 7 and date string D the name is sleep_7_D, appended to
        // directory with no separator.
        String path = directory + "sleep_" + id + "_" + date;
        saveFile(path, content);
    }

    public void saveSleepMonth(String date, String id, String content)
    {
        if (!StoragePaths.isExternalStorageMounted())
        {
            return;
        }

        if (TextUtils.isEmpty(content))
        {
            return;
        }

        // Same name shape as day and year. A month save with the same id and date string as a day
        // save replaces that file.
        String path = directory + "sleep_" + id + "_" + date;
        saveFile(path, content);
    }

    public void saveSleepWeek(String date, String id, String position, String content)
    {
        if (!StoragePaths.isExternalStorageMounted())
        {
            return;
        }

        if (TextUtils.isEmpty(content))
        {
            return;
        }

        // Week files put the position between id and date: id 7, position 2 and date string D give
        // sleep_7_2_D. loadSleepWeek uses the same order.
        String path = directory + "sleep_" + id + "_" + position + "_" + date;
        saveFile(path, content);
    }

    public void saveSleepYear(String date, String id, String content)
    {
        if (!StoragePaths.isExternalStorageMounted())
        {
            return;
        }

        if (TextUtils.isEmpty(content))
        {
            return;
        }

        String path = directory + "sleep_" + id + "_" + date;
        saveFile(path, content);
    }

    /**
     * A missing file or unmounted storage calls onDayError synchronously here, while read and
     * parse errors arrive later through notifyDayError. Callers must handle both timings.
     */
    public void loadSleepDay(String date, String id)
    {
        if (!StoragePaths.isExternalStorageMounted())
        {
            listener.onDayError(-2, "sdcard is not available");
            return;
        }

        String path = directory + "sleep_" + id + "_" + date;
        File file = new File(path);
        if (!file.exists() || !file.isFile())
        {
            listener.onDayError(-2, "cache is not exist");
            return;
        }

        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                BufferedSource bufferedSource = null;
                try
                {
                    bufferedSource = Okio.buffer(Okio.source(file));
                    String data = bufferedSource.readUtf8();
                    // A null result is reported as "cache parse failed". Exceptions pass their
                    // message, which may be null.
                    SleepDayResponse response = DataParse.parseSleepDayResponse(data);
                    if (response != null)
                    {
                        notifyDay(response);
                    } else
                    {
                        notifyDayError(-2, "cache parse failed");
                    }
                } catch (Exception e)
                {
                    notifyDayError(-2, e.getMessage());
                } finally
                {
                    // Runs whether parsing succeeded or not; an IOException from close is ignored.
                    if (bufferedSource != null)
                        try
                        {
                            bufferedSource.close();
                        } catch (IOException e)
                        {
                        }
                }
            }
        };

        TaskRunner.runTask(runnable);
    }

    public void loadSleepMonth(String date, String id)
    {
        if (!StoragePaths.isExternalStorageMounted())
        {
            listener.onMonthError(-2, "sdcard is not available");
            return;
        }

        // Shares the day and year name shape, so it parses whatever was last saved under this id
        // and date string as a month response.
        String path = directory + "sleep_" + id + "_" + date;
        File file = new File(path);
        if (!file.exists() || !file.isFile())
        {
            listener.onMonthError(-2, "cache is not exist");
            return;
        }

        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                BufferedSource bufferedSource = null;
                try
                {
                    bufferedSource = Okio.buffer(Okio.source(file));
                    String data = bufferedSource.readUtf8();
                    SleepMonthResponse response = DataParse.parseSleepMonthResponse(data);
                    if (response != null)
                    {
                        notifyMonth(response);
                    } else
                    {
                        notifyMonthError(-2, "cache parse failed");
                    }
                } catch (Exception e)
                {
                    notifyMonthError(-2, e.getMessage());
                } finally
                {
                    if (bufferedSource != null)
                        try
                        {
                            bufferedSource.close();
                        } catch (IOException e)
                        {
                        }
                }
            }
        };

        TaskRunner.runTask(runnable);
    }

    public void loadSleepWeek(String date, String id, String position)
    {
        if (!StoragePaths.isExternalStorageMounted())
        {
            listener.onWeekError(-2, "sdcard is not available");
            return;
        }

        // Must match saveSleepWeek's order of id, position and date, or the file will not be
        // found.
        String path = directory + "sleep_" + id + "_" + position + "_" + date;
        File file = new File(path);
        if (!file.exists() || !file.isFile())
        {
            listener.onWeekError(-2, "cache is not exist");
            return;
        }

        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                BufferedSource bufferedSource = null;
                try
                {
                    bufferedSource = Okio.buffer(Okio.source(file));
                    String data = bufferedSource.readUtf8();
                    SleepWeekResponse response = DataParse.parseSleepWeekResponse(data);
                    if (response != null)
                    {
                        notifyWeek(response);
                    } else
                    {
                        notifyWeekError(-2, "cache parse failed");
                    }
                } catch (Exception e)
                {
                    // Covers both read errors and exceptions thrown by DataParse. Either way the
                    // week error callback fires once.
                    notifyWeekError(-2, e.getMessage());
                } finally
                {
                    if (bufferedSource != null)
                        try
                        {
                            bufferedSource.close();
                        } catch (IOException e)
                        {
                        }
                }
            }
        };

        TaskRunner.runTask(runnable);
    }

    public void loadSleepYear(String date, String id)
    {
        if (!StoragePaths.isExternalStorageMounted())
        {
            listener.onYearError(-2, "sdcard is not available");
            return;
        }

        // Same path as the day and month loaders for equal id and date arguments.
        String path = directory + "sleep_" + id + "_" + date;
        File file = new File(path);
        if (!file.exists() || !file.isFile())
        {
            listener.onYearError(-2, "cache is not exist");
            return;
        }

        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                BufferedSource bufferedSource = null;
                try
                {
                    bufferedSource = Okio.buffer(Okio.source(file));
                    String data = bufferedSource.readUtf8();
                    SleepYearResponse response = DataParse.parseSleepYearResponse(data);
                    if (response != null)
                    {
                        notifyYear(response);
                    } else
                    {
                        notifyYearError(-2, "cache parse failed");
                    }
                } catch (Exception e)
                {
                    notifyYearError(-2, e.getMessage());
                } finally
                {
                    if (bufferedSource != null)
                        try
                        {
                            bufferedSource.close();
                        } catch (IOException e)
                        {
                        }
                }
            }
        };

        // Only the file read and parse run in the task. The existence check above has already
        // passed on the caller's thread, so a file deleted in between surfaces as an exception
        // passed to notifyYearError.
        TaskRunner.runTask(runnable);
    }
}
