package app.cache;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.IOException;

import cn.pritenix.request.response.HomeTabResponse;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * The last home-tab response of each account, kept as JSON in the app's files, so the home page
 * can show it before (or without) the server.
 */
public class HomeTabCache {
    private final Context context;

    public HomeTabCache(Context context) {
        this.context = context;
    }

    private File fileOf(String accountId) {
        return new File(context.getFilesDir(), "home_tab_" + accountId + ".json");
    }

    public void save(String accountId, HomeTabResponse response) {
        if (TextUtils.isEmpty(accountId) || response == null) {
            return;
        }
        try (BufferedSink sink = Okio.buffer(Okio.sink(fileOf(accountId)))) {
            sink.writeUtf8(JSON.toJSONString(response));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The saved response, or null when there is none or it cannot be read. */
    public HomeTabResponse load(String accountId) {
        File file = fileOf(accountId);
        if (TextUtils.isEmpty(accountId) || !file.isFile()) {
            return null;
        }
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            return JSON.parseObject(source.readUtf8(), HomeTabResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
