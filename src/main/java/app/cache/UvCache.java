/*
 * Saves one UV payload per device address as a UTF-8 file in the data root directory and loads it
 * back as a list of UvEntity. saveUv overwrites synchronously and ignores I/O errors. loadUv
 * checks storage and the file on the caller's thread, then reads and parses with DataParse in a
 * task given to TaskRunner. Task outcomes reach the UvCallback through HandlerUtils.postToMain,
 * while the two early checks call it directly. All failures use code -2.
 */
package app.cache;

import android.text.TextUtils;

import cn.pritenix.request.parse.DataParse;
import cn.pritenix.storage.greendao.UvEntity;

import app.util.HandlerUtils;
import app.util.StoragePaths;
import app.util.TaskRunner;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class UvCache
{
    public interface UvCallback<T>
    {
        void onSuccess(T result);

        void onError(int errorCode, String errorMessage);
    }

    /**
     * Never null-checked; saveUv does not use it, but loadUv needs it non-null.
     */
    private UvCallback<List<UvEntity>> callback;

    public UvCache(UvCallback<List<UvEntity>> callback)
    {
        super();
        this.callback = callback;
    }

    /**
     * Both helpers queue the callback through postToMain instead of calling it from the task
     * thread.
     */
    private void notifyError(final int code, final String msg)
    {
        HandlerUtils.postToMain(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onError(code, msg);
            }
        });
    }

    private void notifyUvList(final List<UvEntity> list)
    {
        HandlerUtils.postToMain(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onSuccess(list);
            }
        });
    }

    /**
     * Returns silently when storage is unmounted or content is null or empty, so an existing file
     * stays untouched.
     */
    public void saveUv(String macAddress, String content)
    {
        if (!StoragePaths.isExternalStorageMounted())
        {
            return;
        }

        if (TextUtils.isEmpty(content))
        {
            return;
        }
        // Appended to the data root with no separator. loadUv builds the same path, so changing
        // one requires changing the other.
        String path = StoragePaths.getDataRootDir() + "uv_" + macAddress;
        File file = new File(path);
        if (file.exists())
            file.delete();

        try
        {
            file.createNewFile();

            // Write errors are swallowed and close always runs on an opened sink. A failure after
            // createNewFile leaves an empty file.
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

    public void loadUv(String macAddress)
    {
        if (!StoragePaths.isExternalStorageMounted())
        {
            callback.onError(-2, "sdcard is not available");
            return;
        }

        String path = StoragePaths.getDataRootDir() + "uv_" + macAddress;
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
                BufferedSource bufferedSource = null;
                try
                {
                    bufferedSource = Okio.buffer(Okio.source(file));
                    String data = bufferedSource.readUtf8();
                    // A null list is reported as "cache content is invalid", a different message
                    // from the "cache parse failed" used by the other caches.
                    List<UvEntity> list = DataParse.parseUvListResponse(data);
                    if (list != null)
                    {
                        notifyUvList(list);
                    } else
                    {
                        notifyError(-2, "cache content is invalid");
                    }
                } catch (Exception e)
                {
                    // e.getMessage() can be null and is passed through unchanged as the error
                    // message.
                    notifyError(-2, e.getMessage());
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
}
