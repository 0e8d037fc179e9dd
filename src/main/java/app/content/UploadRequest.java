/*
 * Describes a POST request with a JSON body, carrying a project id and a list of keys. The first
 * argument passed to ApiRequest is the current time in milliseconds as a string. The URL is empty,
 * the headers map is empty and new on each call, and parse ignores the response.
 */
package app.content;

import androidx.annotation.NonNull;

import com.sydalio.android.HttpMethod;
import com.sydalio.android.HttpBodyType;
import com.sydalio.android.ApiRequest;
import com.sydalio.android.DeviceInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UploadRequest extends ApiRequest {
	public final String projectId;
	public final List<String> keys;

	/**
	 * Always true, so getUrl never throws.
	 */
	private static final boolean assertionsDisabled = true;

	public UploadRequest(String projectId, List<String> keys, @NonNull DeviceInfo deviceInfo) {
		super(String.valueOf(System.currentTimeMillis()), HttpMethod.POST, HttpBodyType.JSON, null, deviceInfo, null);
		this.projectId = projectId;
		this.keys = keys;
	}

	@Override
	@NonNull
	public String getUrl() {
		if (!assertionsDisabled) {
			throw new AssertionError();
		}
		return "";
	}

	@Override
	@NonNull
	public Map<String, String> getHeaders() {
		return new HashMap<>();
	}

	@Override
	public void parse(JSONObject jSONObject) {

	}

	public List<String> getKeys() {
		// Read-only view: writes through it throw UnsupportedOperationException, but later changes
		// to the original list show through.
		return Collections.unmodifiableList(this.keys);
	}

	public String getProjectId() {
		return this.projectId;
	}
}
