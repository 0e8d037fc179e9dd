/*
 * Recursively converts plain Java values into org.json structures. wrapValue picks the conversion
 * for each value. The array, collection and map helpers call wrapValue on every element, so nested
 * lists, arrays and maps become nested JSONArray and JSONObject values. Values it cannot convert
 * become null.
 */
package app.content;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonConverter {
	public static JSONArray toJsonArrayFromArray(Object array) throws JSONException {
		// A non-array argument throws. Array.get boxes primitive elements, so an int[] also
		// converts.
		if (!array.getClass().isArray()) {
			throw new JSONException("Not a primitive data: " + array.getClass());
		}
		int length = Array.getLength(array);
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < length; i++) {
			jsonArray.put(wrapValue(Array.get(array, i)));
		}
		return jsonArray;
	}

	public static JSONArray toJsonArray(Collection collection) {
		JSONArray jsonArray = new JSONArray();
		// A null collection yields an empty JSONArray.
		if (collection != null) {
			Iterator it = collection.iterator();
			while (it.hasNext()) {
				jsonArray.put(wrapValue(it.next()));
			}
		}
		return jsonArray;
	}

	public static JSONObject toJsonObject(Map<?, ?> map) {
		JSONObject jsonObject = new JSONObject();
		for (Map.Entry entry : map.entrySet()) {
			// A non-String key throws ClassCastException and a null key throws
			// NullPointerException. If put throws JSONException, that entry is left out and the
			// loop continues.
			String key = (String) entry.getKey();
			if (key == null) {
				throw new NullPointerException("key == null");
			}
			try {
				jsonObject.put(key, wrapValue(entry.getValue()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}

	public static Object wrapValue(Object value) {
		if (value == null) {
			return null;
		}
		if ((value instanceof JSONArray) || (value instanceof JSONObject)) {
			return value;
		}
		// Any exception thrown by a nested conversion, such as a bad map key, is caught below and
		// turns the whole value into null.
		try {
			if (value instanceof Collection) {
				return toJsonArray((Collection) value);
			}
			if (value.getClass().isArray()) {
				return toJsonArrayFromArray(value);
			}
			if (value instanceof Map) {
				return toJsonObject((Map) value);
			}
			if ((value instanceof Boolean) || (value instanceof Byte) || (value instanceof Character) || (value instanceof Double) || (value instanceof Float) || (value instanceof Integer) || (value instanceof Long) || (value instanceof Short) || (value instanceof String)) {
				return value;
			}
			// Other JDK types are stored by their string form; anything else is dropped
			if (value.getClass().getPackage().getName().startsWith("java.")) {
				return value.toString();
			}
			return null;
		} catch (Exception unused) {
			return null;
		}
	}
}
