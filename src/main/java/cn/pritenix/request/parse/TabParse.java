/*
 * Parses the home, profile, notification and badge payloads with fastjson. Every method returns
 * null for null or empty input before parsing. The single-object parsers also return null when
 * fastjson throws.
 */
package cn.pritenix.request.parse;

import android.text.TextUtils;

import cn.pritenix.request.response.HomeTabResponse;
import cn.pritenix.request.response.ProfileTabResponse;
import cn.pritenix.request.response.badge.BadgeResponse;
import cn.pritenix.request.response.badge.BadgeTypeModel;
import cn.pritenix.request.response.home.NotificationResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TabParse {
    /**
     * The TextUtils.isEmpty guard covers both null and "", so only non-empty text reaches
     * fastjson.
     */
    public static HomeTabResponse parseHomeTabResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        HomeTabResponse entity = null;
        try {
            entity = JSON.parseObject(response, HomeTabResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    public static ProfileTabResponse parseProfileTabResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        ProfileTabResponse entity = null;
        try {
            entity = JSON.parseObject(response, ProfileTabResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    public static NotificationResponse parseNotificationResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        NotificationResponse entity = null;
        try {
            entity = JSON.parseObject(response, NotificationResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Returns the parsed BadgeResponse, or null when fastjson throws.
     */
    public static BadgeResponse parseBadgeResponse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        BadgeResponse response = null;
        try {
            response = JSON.parseObject(json, BadgeResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Empty input returns null. Once parsing starts, the list is pre-set to an empty ArrayList, so
     * a body that fails to parse, or is not a JSON object and triggers a NullPointerException,
     * yields that empty list. When parsing succeeds, the result is whatever parseArray returns for
     * "data_list".
     */
    public static List<BadgeTypeModel> parseBadgeTypeList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List<BadgeTypeModel> models = new ArrayList<>();
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            models = JSON.parseArray(jsonObject.getString("data_list"), BadgeTypeModel.class);
        } catch (Exception e) {

        }
        return models;
    }
}
