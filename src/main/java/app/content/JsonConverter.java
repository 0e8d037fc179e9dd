package app.content;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonConverter {
	public static JSONArray toJsonArrayFromArray(Object obj) throws JSONException {
		// Reads through java.lang.reflect.Array, so primitive arrays such as int[] work as well as
		// object arrays.
		if (!obj.getClass().isArray()) {
			throw new JSONException("Not a primitive data: " + obj.getClass());
		}
		int length = Array.getLength(obj);
		JSONArray jSONArray = new JSONArray();
		for (int i = 0; i < length; i++) {
			jSONArray.put(wrapValue(Array.get(obj, i)));
		}
		return jSONArray;
	}

	public static JSONArray toJsonArray(Collection collection) {
		JSONArray jSONArray = new JSONArray();
		if (collection != null) {
			Iterator it = collection.iterator();
			while (it.hasNext()) {
				jSONArray.put(wrapValue(it.next()));
			}
		}
		return jSONArray;
	}

	public static JSONObject toJsonObject(Map<?, ?> map) {
		JSONObject jSONObject = new JSONObject();
		// Keys must be Strings: another key type throws ClassCastException and a null key throws
		// NullPointerException. An entry whose put fails is skipped.
		for (Map.Entry entry : map.entrySet()) {
			String str = (String) entry.getKey();
			if (str == null) {
				throw new NullPointerException("key == null");
			}
			try {
				jSONObject.put(str, wrapValue(entry.getValue()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jSONObject;
	}

	/**
	 * Returns Java null, not JSONObject.NULL, for null input, dropped types and any conversion
	 * failure.
	 */
	public static Object wrapValue(Object obj) {
		if (obj == null) {
			return null;
		}
		if ((obj instanceof JSONArray) || (obj instanceof JSONObject)) {
			return obj;
		}
		try {
			if (obj instanceof Collection) {
				return toJsonArray((Collection) obj);
			}
			if (obj.getClass().isArray()) {
				return toJsonArrayFromArray(obj);
			}
			if (obj instanceof Map) {
				return toJsonObject((Map) obj);
			}
			if ((obj instanceof Boolean) || (obj instanceof Byte) || (obj instanceof Character) || (obj instanceof Double) || (obj instanceof Float) || (obj instanceof Integer) || (obj instanceof Long) || (obj instanceof Short) || (obj instanceof String)) {
				return obj;
			}
			// Other JDK types are stored by their string form; anything else is dropped
			if (obj.getClass().getPackage().getName().startsWith("java.")) {
				return obj.toString();
			}
			return null;
		} catch (Exception unused) {
			return null;
		}
	}
}
