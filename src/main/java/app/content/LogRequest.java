package app.content;

import androidx.annotation.NonNull;

import com.sydalio.android.a_2;
import com.sydalio.android.b_2;
import com.sydalio.android.j_2;
import com.sydalio.android.o_2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Request that posts a JSON report to the logs endpoint of one SDK id.
 */
public class LogRequest extends j_2 {

    public final String sdkId;
    public final String appVersion;

    public LogRequest(String sdkId, String appVersion, HashMap<String, Object> report, @NonNull o_2 deviceInfo) {
        // The current time in milliseconds, as text, is passed as the first argument.
        super(String.valueOf(System.currentTimeMillis()), a_2.POST, b_2.JSON, report, deviceInfo, null);
        this.sdkId = sdkId;
        this.appVersion = appVersion;
    }

    @Override
    @NonNull
    public Map<String, String> a() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("lastversion", this.appVersion);
        headers.put("Accept-Encoding", "gzip");
        return headers;
    }

    @Override
    @NonNull
    public String d() {
        // sdkId goes into the path as is, e.g. "abc" gives "v4/mobile-apps/sdk/abc/logs".
        return String.format("v4/mobile-apps/sdk/%s/logs", this.sdkId);
    }

    /**
     * The response body is ignored.
     */
    @Override
    public void b(JSONObject response) {
    }
}
