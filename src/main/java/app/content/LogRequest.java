/*
 * Builds a JSON POST that sends a report map to a per-SDK logs endpoint, with the app version and
 * gzip acceptance as headers; any response body is ignored.
 */
package app.content;

import androidx.annotation.NonNull;

import com.sydalio.android.HttpMethod;
import com.sydalio.android.HttpBodyType;
import com.sydalio.android.ApiRequest;
import com.sydalio.android.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LogRequest extends ApiRequest {

    public final String sdkId;
    public final String appVersion;

    public LogRequest(String sdkId, String appVersion, Map<String, Object> report, @NonNull DeviceInfo deviceInfo) {
        // The current epoch milliseconds, as a string, are the first superclass argument, so each
        // instance gets a time-based value there.
        super(String.valueOf(System.currentTimeMillis()), HttpMethod.POST, HttpBodyType.JSON, report, deviceInfo, null);
        this.sdkId = sdkId;
        this.appVersion = appVersion;
    }

    @Override
    @NonNull
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("lastversion", this.appVersion);
        headers.put("Accept-Encoding", "gzip");
        return headers;
    }

    @Override
    @NonNull
    public String getUrl() {
        // The path is relative, so sdkId abc gives v4/mobile-apps/sdk/abc/logs; a null sdkId is
        // formatted as the text null.
        return String.format("v4/mobile-apps/sdk/%s/logs", this.sdkId);
    }

    /**
     * Left empty because nothing from the server reply is used.
     */
    @Override
    public void parse(JSONObject response) {
    }
}
