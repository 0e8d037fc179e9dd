/*
 * Parses motion-related response bodies. Three methods map the whole body to a typed object with
 * Gson and return null on failure. parseMotionId reads a single field with fastjson.
 */
package cn.pritenix.request.parse;

import android.text.TextUtils;

import cn.pritenix.request.response.motion.GetMotionInfoList;
import cn.pritenix.request.response.motion.MotionHistoryEntity;
import cn.pritenix.request.response.motion.MotionList;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class MotionParse {


    /**
     * Catches any Exception, not just Gson's parse errors, so every failure returns null.
     */
    public static MotionHistoryEntity parseMotionList(String response) {
        MotionHistoryEntity motionEntity = null;

        try {
            Gson gson = new Gson();
            motionEntity = gson.fromJson(response, MotionHistoryEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return motionEntity;
    }

    /**
     * Null or empty input returns null before Gson runs. Only JsonParseException is caught here,
     * so other runtime exceptions reach the caller.
     */
    public static MotionList parseMotionList2(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        MotionList motionEntity = null;

        try {
            Gson gson = new Gson();
            motionEntity = gson.fromJson(response, MotionList.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return motionEntity;
    }

    public static GetMotionInfoList parseGetMotionInfoList(String response) {
        GetMotionInfoList motionInfoList = null;

        try {
            Gson gson = new Gson();
            motionInfoList = gson.fromJson(response, GetMotionInfoList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return motionInfoList;
    }

    /**
     * Returns "" when the body is not a JSON object, and otherwise the "motion_id" field, which is
     * null if the field is absent.
     */
    public static String parseMotionId(String response) {
        JSONObject jsonObject = null;
        try {
            jsonObject = JSON.parseObject(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject != null ? jsonObject.getString("motion_id") : "";
    }
}
