/*
 * Describes a JSON API request for a mobile app's data, optionally scoped to a branch and a
 * project. The constructor passes a fixed identifier, the method, the JSON body type, the data and
 * the device info to the base request. getUrl builds the relative path and getHeaders supplies the
 * version header. parse rewrites the response in place so that the keys of requestedData come out
 * in sorted order.
 */
package app.content;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydalio.android.ApiRequest;
import com.sydalio.android.DeviceInfo;
import com.sydalio.android.HttpBodyType;
import com.sydalio.android.HttpMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileAppRequest extends ApiRequest {
    public final String appId;
    /**
     * Sent only as the lastversion header; it is not part of the URL.
     */
    public final String lastVersion;
    @Nullable
    public final String branch;

    public MobileAppRequest(String appId, String version, @Nullable String branch, @Nullable String projectId, Map<String, Object> data, HttpMethod method, DeviceInfo deviceInfo) {
        super("213374411", method, HttpBodyType.JSON, data, deviceInfo, projectId);
        this.appId = appId;
        this.lastVersion = version;
        this.branch = branch;
    }

    @NonNull
    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> result = new HashMap<>();
        // A fresh map is built on each call, holding just these two headers.
        result.put("lastversion", lastVersion);
        result.put("Accept-Encoding", "gzip");
        return result;
    }

    @Override
    public void parse(JSONObject response) {
        try {
            final JSONObject requestedData = response.getJSONObject("requestedData");
            ArrayList<String> keys = new ArrayList<>();
            final Iterator<String> iterator = requestedData.keys();
            while (iterator.hasNext()) {
                keys.add(iterator.next().toString());
            }
            // Keys are sorted and then re-inserted into a new object; for example, keys c, a, b
            // are put back in the order a, b, c.
            Collections.sort(keys);
            final JSONObject sorted = new JSONObject();
            for (String key : keys) {
                final Object value = requestedData.get(key);
                sorted.put(key, value);
            }
            response.put("requestedData", sorted);
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
    }

    @NonNull
    @Override
    public String getUrl() {
        // Example: appId "abc" with branch "dev" gives "v4/mobile-apps/sdk/abc/branch/dev"; a null
        // branch ends the path after the appId.
        String string = String.format("v4/mobile-apps/sdk/%s", appId);
        if (branch != null) {
            string += String.format("/branch/%s", branch);
        }
        return string;
    }
}
