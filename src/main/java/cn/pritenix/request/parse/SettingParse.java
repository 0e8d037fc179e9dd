/*
 * Extracts settings data from response bodies with fastjson. The two single-field readers fall
 * back to the raw input when it is not a JSON object.
 */
package cn.pritenix.request.parse;

import cn.pritenix.request.model.MessageModel;
import cn.pritenix.request.response.AppUpdateResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class SettingParse {
    /**
     * If the body does not parse as a JSON object, the raw response is returned unchanged. For
     * example, a plain-text body comes back as it was instead of null.
     */
    public static String parseCurrentTimeResponse(String response) {
        JSONObject jsonObject = null;
        try {
            jsonObject = JSON.parseObject(response);
        } catch (Exception e) {

        }
        return jsonObject != null ? jsonObject.getString("current_time") : response;
    }

    /**
     * Same fallback as parseCurrentTimeResponse: returns "faq_url" from a JSON object, or else the
     * raw response.
     */
    public static String parseFaqUrlResponse(String response) {
        JSONObject jsonObject = null;
        try {
            jsonObject = JSON.parseObject(response);
        } catch (Exception e) {

        }
        return jsonObject != null ? jsonObject.getString("faq_url") : response;
    }

    /**
     * Returns null on any failure, including a body that parses to null, because the
     * NullPointerException from getString is caught too.
     */
    public static List<MessageModel> parseMessageListResponse(String json) {
        List<MessageModel> motionEntities = null;
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            motionEntities = JSON.parseArray(jsonObject.getString("data_list"), MessageModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return motionEntities;
    }

    /**
     * Returns the parsed AppUpdateResponse, or null when fastjson throws.
     */
    public static AppUpdateResponse parseAppUpdateRespose(String json) {
        AppUpdateResponse entity = null;
        try {
            entity = JSON.parseObject(json, AppUpdateResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }
}
