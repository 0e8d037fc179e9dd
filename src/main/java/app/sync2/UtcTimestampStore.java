/*
 * Keeps a per-device list of UTC timestamps in PrefsStore under the device MAC plus "UTC". The
 * list is stored as a JSON array string of objects of the form {"UTC": value}. saveUtcList writes
 * the whole list and loadUtcList reads it back in the same order.
 */
package app.sync2;

import java.util.ArrayList;
import java.util.List;

import device.core.PrefsStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtcTimestampStore {

    /**
     * A failed put is only printed, and the object is returned without the key.
     */
    public static JSONObject toUtcJson(long timestamp) {
        JSONObject object = new JSONObject();
        try {
            object.put("UTC", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * A missing key falls back to "[]" and gives an empty list. A parse error part way through
     * returns the entries read before it.
     */
    public static List<Long> loadUtcList() {
        List<Long> list = new ArrayList<>(); // 用于存储解析后的UTC时间戳
        String jsonString = PrefsStore.getInstance().getStringOr(PrefsStore.getInstance().getDeviceMac() + "UTC", "[]");
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                // 获取每个JSON对象
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                long utcTimestamp = jsonObject.getLong("UTC");
                list.add(utcTimestamp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Replaces the stored list completely rather than appending to it.
     */
    public static void saveUtcList(List<Long> list) {
        JSONArray jsonArray = new JSONArray();
        for (Long aLong : list) {
            jsonArray.put(toUtcJson(aLong));
        }
        PrefsStore.getInstance().putString(PrefsStore.getInstance().getDeviceMac() + "UTC", jsonArray.toString());
    }
}
