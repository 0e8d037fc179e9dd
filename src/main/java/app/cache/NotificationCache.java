/*
 * Persists one notification payload per device address as a UTF-8 file under the app root
 * directory and reads it back later. saveNotification overwrites that file synchronously and drops
 * any I/O error. loadNotification checks storage and the file on the calling thread, then reads
 * and parses inside a task handed to TaskRunner. Every load outcome reaches the single
 * ResultCallback given at construction, with code -2 for all failures and the message telling them
 * apart.
 */
package app.cache;

import android.text.TextUtils;

import cn.pritenix.request.parse.TabParse;
import cn.pritenix.request.response.home.NotificationResponse;

import app.util.StoragePaths;
import app.util.TaskRunner;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class NotificationCache
{
    /**
     * Receives every load result and is never null-checked, so a null here throws on the first
     * load.
     */
    private ResultCallback<NotificationResponse> callback;

    public NotificationCache(ResultCallback<NotificationResponse> callback)
    {
        super();
        this.callback = callback;
    }

    /**
     * Returns silently when storage is unmounted or content is null or empty, so an existing file
     * is kept in those cases.
     */
    public void saveNotification(String macAddress, String content)
    {
        if (!StoragePaths.isExternalStorageMounted())
        {
            return;
        }

        if (TextUtils.isEmpty(content))
        {
            return;
        }

        // The name is appended to the root with no separator, so it lands inside that directory
        // only if the root string ends in one. A null address yields "notification_null".
        String path = StoragePaths.getAppRootDir() + "notification_" + macAddress;
        File file = new File(path);
        // Removes the old copy before recreating it. The boolean result of delete is ignored.
        if (file.exists())
            file.delete();

        try
        {
            file.createNewFile();

            BufferedSink sink = null;
            // Write failures are swallowed and the close in finally still runs, so the caller gets
            // no signal that the save failed. A failure after createNewFile leaves an empty file.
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
     * These two checks call the callback directly on the caller's thread, before any task is
     * queued. Error callbacks can therefore arrive either synchronously or later from the task.
     */
    public void loadNotification(String macAddress)
    {
        if (!StoragePaths.isExternalStorageMounted())
        {
            callback.onError(-2, "sdcard is not available");
            return;
        }

        String path = StoragePaths.getAppRootDir() + "notification_" + macAddress;
        File file = new File(path);
        if (!file.exists() || !file.isFile())
        {
            callback.onError(-2, "cache is not exist");
            return;
        }

        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                BufferedSource bufferedReader = null;
                try
                {
                    bufferedReader = Okio.buffer(Okio.source(file));
                    String data = bufferedReader.readUtf8();
                    // A null parse result is reported as its own error, separate from exceptions
                    // thrown while reading or parsing. e.getMessage() may pass null as the
                    // message.
                    NotificationResponse response = TabParse.parseNotificationResponse(data);
                    if (response != null)
                    {
                        reportSuccess(response);
                    } else
                    {
                        reportError(-2, "cache parse failed");
                    }
                } catch (Exception e)
                {
                    reportError(-2, e.getMessage());
                } finally
                {
                    if (bufferedReader != null)
                        try
                        {
                            bufferedReader.close();
                        } catch (IOException e)
                        {
                        }
                }
            }
        };

        TaskRunner.runTask(runnable);
    }

    /**
     * Both report helpers invoke the callback straight from the thread running the task, with no
     * posting step.
     */
    private void reportError(int code, String message)
    {
        callback.onError(code, message);
    }

    private void reportSuccess(NotificationResponse response)
    {
        callback.onSuccess(response);
    }

    public interface ResultCallback<T>
    {
        void onSuccess(T result);

        void onError(int errorCode, String errorMessage);
    }
}
