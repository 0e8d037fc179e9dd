package app.content;

import androidx.annotation.NonNull;

import com.sydalio.android.a_2;
import com.sydalio.android.b_2;
import com.sydalio.android.j_2;
import com.sydalio.android.o_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UploadRequest extends j_2 {
	public final String projectId;
	public final List<String> keys;

	private static final boolean assertionsDisabled = true;

	public UploadRequest(String projectId, List<String> keys, @NonNull o_2 deviceInfo) {
		// The current time in milliseconds, as a string, is the first superclass argument, so two
		// requests built in the same millisecond get the same value.
		super(String.valueOf(System.currentTimeMillis()), a_2.POST, b_2.JSON, null, deviceInfo, null);
		this.projectId = projectId;
		this.keys = keys;
	}

	@Override
	@NonNull
	public String d() {
		// assertionsDisabled is always true, so this never throws and always returns an empty
		// string.
		if (!assertionsDisabled) {
			throw new AssertionError();
		}
		return "";
	}

	@Override
	@NonNull
	public Map<String, String> a() {
		return new HashMap<>();
	}

	@Override
	public void b(JSONObject jSONObject) {

	}

	/**
	 * This is a read-only view, so it still reflects later changes to the list given to the
	 * constructor.
	 */
	public List<String> getKeys() {
		return Collections.unmodifiableList(this.keys);
	}

	public String getProjectId() {
		return this.projectId;
	}
}
