/*
 * Pulls the "error" or "success" field from a JSON reply, and falls back to the raw text when the
 * reply is not a JSON object. It also offers a generic Gson binder for any target class.
 */
package cn.pritenix.request.parse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class BaseParse {

    /**
     * Plain text such as "timeout" comes back unchanged, while a JSON object without "error" gives
     * null.
     */
    public static String parseErrorInfo(String response) {
        JSONObject jsonObject = null;
        try {
            jsonObject = JSON.parseObject(response);
        } catch (Exception e) {
            jsonObject = null;
        }

        if (jsonObject != null) {
            return jsonObject.getString("error");
        }
        return response;
    }

    /**
     * Same fallback rule as parseErrorInfo, keyed on "success".
     */
    public static String parseSuccessInfo(String response) {
        JSONObject jsonObject = null;
        try {
            jsonObject = JSON.parseObject(response);
        } catch (Exception e) {
            jsonObject = null;
        }

        if (jsonObject != null) {
            return jsonObject.getString("success");
        }
        return response;
    }

    /**
     * Returns an untyped Object that the caller casts to clazz. Malformed JSON gives null.
     */
    public static Object parse(String response, Class clazz) {
        Object o = null;
        try {
            Gson gson = new Gson();
            o = gson.fromJson(response, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return o;
    }
}
