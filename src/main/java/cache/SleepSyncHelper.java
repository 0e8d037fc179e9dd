package cache;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the last history list of one account and device as JSON in the app's files, one file per
 * response type, so the history screens can show it before the request returns.
 */
public class SleepSyncHelper {
    private final String accountId;
    private final String deviceId;

    public SleepSyncHelper(String accountId, String deviceId) {
        this.accountId = accountId;
        this.deviceId = deviceId;
    }

    private File cacheFile(Context context, Class<?> type) {
        File dir = new File(context.getFilesDir(), "history_cache");
        dir.mkdirs();
        return new File(dir, accountId + "_" + deviceId + "_" + type.getSimpleName() + ".json");
    }

    /** Returns the saved response, or null when there is none or it cannot be read. */
    public <T> T loadCache(Context context, Class<T> type) {
        File file = cacheFile(context, type);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new Gson().fromJson(new String(bytes, 0, read, StandardCharsets.UTF_8), type);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveCache(Context context, Object response) {
        try (FileOutputStream out = new FileOutputStream(cacheFile(context, response.getClass()))) {
            out.write(new Gson().toJson(response).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
