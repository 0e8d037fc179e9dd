/*
 * Caches scale data by forwarding day, week, month and year parsing to DataParse through the
 * AbstractTimeCache hooks. It also keeps a list of ScaleUnassignedEntity per device address. The
 * directory and name prefix come from getPathPrefix and getNamePrefix. saveUnfamiliar and
 * loadUnfamiliar build their paths from the inherited pathPrefix and namePrefix fields and write
 * through the inherited writeFile. List results and errors go to a ScaleCallback set with
 * setListener, posted through the inherited executor's postToMain; with no listener set they are
 * dropped.
 */
package app.cache;

import android.text.TextUtils;

import cn.pritenix.request.parse.DataParse;
import cn.pritenix.request.response.scale.ScaleAllResponse;
import cn.pritenix.request.response.scale.ScaleDayResponse;
import cn.pritenix.request.response.scale.ScaleMonthResponse;
import cn.pritenix.request.response.scale.ScaleUnassignedEntity;
import cn.pritenix.request.response.scale.ScaleWeekResponse;
import cn.pritenix.request.response.scale.ScaleYearResponse;

import app.util.StoragePaths;
import app.util.TaskRunner;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okio.BufferedSource;
import okio.Okio;

public class ScaleCache extends
        AbstractTimeCache<ScaleDayResponse, ScaleWeekResponse, ScaleMonthResponse, ScaleYearResponse, ScaleAllResponse>
{
    /**
     * Optional; set through setListener. Each notify helper checks it for null only when the
     * posted Runnable runs, so a listener set after a load starts can still receive that load's
     * result.
     */
    private ScaleCallback listener;

    public interface ScaleCallback
    {
        void onUnassignedLoaded(List<ScaleUnassignedEntity> unassignedList);

        void onError(int code, String msg);
    }

    @Override
    protected ScaleDayResponse parseDay(String data)
    {
        return DataParse.parseScaleDayResponse(data);
    }

    @Override
    protected ScaleWeekResponse parseWeek(String data)
    {
        return DataParse.parseScaleWeekResponse(data);
    }

    @Override
    protected ScaleMonthResponse parseMonth(String data)
    {
        return DataParse.parseScaleMonthResponse(data);
    }

    @Override
    protected ScaleYearResponse parseYear(String data)
    {
        return DataParse.parseScaleYearResponse(data);
    }

    /**
     * loadUnfamiliar treats a null return from this method as "cache parse failed".
     */
    protected List<ScaleUnassignedEntity> parseUnassigned(String data)
    {
        return DataParse.parseScaleUnassignedResponse(data);
    }

    /**
     * Posts rather than calling directly, so even the early storage and missing-file checks in
     * loadUnfamiliar reach the listener asynchronously. This differs from the direct calls in the
     * other caches.
     */
    protected void notifyError(int code, String msg)
    {
        getExecutor().postToMain(new Runnable()
        {
            @Override
            public void run()
            {
                if (listener != null)
                {
                    listener.onError(code, msg);
                }
            }
        });
    }

    /**
     * The list is passed by reference to the posted Runnable. The listener sees the same object
     * the parser returned.
     */
    protected void notifyUnassigned(final List<ScaleUnassignedEntity> unassignedList)
    {
        getExecutor().postToMain(new Runnable()
        {
            @Override
            public void run()
            {
                if (listener != null)
                {
                    listener.onUnassignedLoaded(unassignedList);
                }
            }
        });
    }

    @Override
    protected String getPathPrefix()
    {
        // Scale files live under the cache root directory.
        return StoragePaths.getCacheRootDir();
    }

    @Override
    protected String getNamePrefix()
    {
        return "scale";
    }

    public void setListener(ScaleCallback listener)
    {
        this.listener = listener;
    }

    /**
     * Nothing is written when storage is unmounted or content is null or empty, so a previous file
     * stays in place.
     */
    public void saveUnfamiliar(String macAddress, String content)
    {
        if (!StoragePaths.isExternalStorageMounted())
        {
            return;
        }

        if (TextUtils.isEmpty(content))
        {
            return;
        }
        // The name is namePrefix + "_unfamiliar_" + address, appended directly to pathPrefix.
        // loadUnfamiliar builds the identical string, so the two must stay in step.
        String path = pathPrefix + namePrefix + "_unfamiliar_" + macAddress;
        writeFile(path, content);
    }

    public void loadUnfamiliar(String macAddress)
    {
        if (!StoragePaths.isExternalStorageMounted())
        {
            notifyError(-2, "sdcard is not available");
            return;
        }

        // Must match the path built in saveUnfamiliar, or an existing file will not be found.
        String path = pathPrefix + namePrefix + "_unfamiliar_" + macAddress;
        File file = new File(path);
        if (!file.exists() || !file.isFile())
        {
            notifyError(-2, "cache is not exist");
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
                    // Reading and parsing run inside the task given to TaskRunner. A null list, an
                    // exception or a success each produce exactly one notify call.
                    List<ScaleUnassignedEntity> unassignedList = parseUnassigned(data);
                    if (unassignedList != null)
                    {
                        notifyUnassigned(unassignedList);
                    } else
                    {
                        notifyError(-2, "cache parse failed");
                    }
                } catch (Exception e)
                {
                    notifyError(-2, e.getMessage());
                } finally
                {
                    // The source is closed whether parsing succeeded or failed; an IOException
                    // from close is ignored.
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
}
