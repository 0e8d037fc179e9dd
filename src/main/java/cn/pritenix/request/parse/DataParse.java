/*
 * Converts server responses for heart, UV, sleep, sport, scale and breathing-rate data into
 * response objects or entity lists. Most methods bind the whole body to one response class with
 * fastjson's JSON.parseObject. The list readers first take the "data_list" field as text and then
 * pass it to JSON.parseArray. The scale history reader uses Gson instead. All methods are static,
 * share no state and are independent of call order. Errors are printed or logged rather than
 * thrown, and the reader returns null or, for two list readers, an empty list.
 */
package cn.pritenix.request.parse;

import cn.pritenix.request.response.bpm.BpmDayResponse;
import cn.pritenix.request.response.bpm.BpmMonthResponse;
import cn.pritenix.request.response.bpm.BpmWeekResponse;
import cn.pritenix.request.response.bpm.BpmYearResponse;
import cn.pritenix.request.response.heart.HeartMonthResponse;
import cn.pritenix.request.response.heart.HeartWeekResponse;
import cn.pritenix.request.response.heart.HeartYearResponse;
import cn.pritenix.request.response.scale.NetRetScaleHistoryEntity;
import cn.pritenix.request.response.scale.ScaleAllResponse;
import cn.pritenix.request.response.scale.ScaleDayResponse;
import cn.pritenix.request.response.scale.ScaleMonthResponse;
import cn.pritenix.request.response.scale.ScaleUnassignedEntity;
import cn.pritenix.request.response.scale.ScaleWeekResponse;
import cn.pritenix.request.response.scale.ScaleYearResponse;
import cn.pritenix.request.response.sleep.SleepAllResponse;
import cn.pritenix.request.response.sleep.SleepDayResponse;
import cn.pritenix.request.response.sleep.SleepMonthResponse;
import cn.pritenix.request.response.sleep.SleepWeekResponse;
import cn.pritenix.request.response.sleep.SleepYearResponse;
import cn.pritenix.request.response.sport.SportAllResponse;
import cn.pritenix.request.response.sport.SportDayResponse;
import cn.pritenix.request.response.sport.SportMonthResponse;
import cn.pritenix.request.response.sport.SportWeekResponse;
import cn.pritenix.request.response.sport.SportYearResponse;
import cn.pritenix.storage.greendao.HeartEntity;
import cn.pritenix.storage.greendao.UvEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class DataParse {

    /**
     * fastjson fills fields whose names match JSON keys and leaves the others at their defaults.
     * Any exception prints a stack trace and gives null.
     */
    public static HeartMonthResponse parseHeartMonthResponse(String response) {
        HeartMonthResponse heartMonthResponse = null;
        try {
            heartMonthResponse = JSON.parseObject(response, HeartMonthResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return heartMonthResponse;
    }

    /**
     * Week counterpart of the heart month reader, with the same null-on-failure rule.
     */
    public static HeartWeekResponse parseHeartWeekResponse(String response) {
        HeartWeekResponse heartWeekResponse = null;
        try {
            heartWeekResponse = JSON.parseObject(response, HeartWeekResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return heartWeekResponse;
    }

    /**
     * Year counterpart of the heart readers. It returns null when the body cannot be bound.
     */
    public static HeartYearResponse parseHeartYearResponse(String response) {
        HeartYearResponse heartYearResponse = null;
        try {
            heartYearResponse = JSON.parseObject(response, HeartYearResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return heartYearResponse;
    }

    /**
     * Two-step read: the "data_list" value is taken as JSON text, then parsed as an array of
     * HeartEntity.
     */
    public static List<HeartEntity> parseHeartRateListResponse(String response) {
        List<HeartEntity> heartRates = null;
        try {
            // If the body parses to null, the getString call below throws, and the catch turns
            // that into a null result.
            JSONObject jsonObjectResponse = JSON.parseObject(response);
            String stringUserHeart = jsonObjectResponse.getString("data_list");
            heartRates = JSON.parseArray(stringUserHeart, HeartEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return heartRates;
    }

    public static List<UvEntity> parseUvListResponse(String response) {

        // The empty list survives only if an exception is thrown before the assignment below. A
        // successful parse replaces it with parseArray's result, so an empty list is not
        // guaranteed.
        List<UvEntity> uvEntityList = new ArrayList<>();
        try {
            JSONObject jsonObjectResponse = JSON.parseObject(response);
            String uvData = jsonObjectResponse.getString("data_list");
            uvEntityList = JSON.parseArray(uvData, UvEntity.class);
        } catch (Exception e) {
            // Failures go to DebugLog with the method name as prefix instead of a printed stack
            // trace, so the empty list is left in place.
            DebugLog.logDebug("parseUvListResponse->" + e.toString());
        }
        return uvEntityList;
    }

    /**
     * Binds a sleep week body. Any exception prints a stack trace and returns null.
     */
    public static SleepWeekResponse parseSleepWeekResponse(String response) {
        SleepWeekResponse sleepWeekResponse = null;
        try {
            sleepWeekResponse = JSON.parseObject(response, SleepWeekResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sleepWeekResponse;
    }

    /**
     * Day counterpart of the sleep readers, null on failure.
     */
    public static SleepDayResponse parseSleepDayResponse(String response) {
        SleepDayResponse sleepDayResponse = null;
        try {
            sleepDayResponse = JSON.parseObject(response, SleepDayResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sleepDayResponse;
    }

    /**
     * Month counterpart of the sleep readers, null on failure.
     */
    public static SleepMonthResponse parseSleepMonthResponse(String response) {
        SleepMonthResponse sleepMonthResponse = null;
        try {
            sleepMonthResponse = JSON.parseObject(response, SleepMonthResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sleepMonthResponse;
    }

    /**
     * Year counterpart of the sleep readers, null on failure.
     */
    public static SleepYearResponse parseSleepYearResponse(String response) {
        SleepYearResponse sleepYearResponse = null;
        try {
            sleepYearResponse = JSON.parseObject(response, SleepYearResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sleepYearResponse;
    }


    /**
     * Binds the all-period sleep body into SleepAllResponse, null on failure.
     */
    public static SleepAllResponse parseSleepAllResponse(String response) {
        SleepAllResponse sleepYearResponse = null;
        try {
            sleepYearResponse = JSON.parseObject(response, SleepAllResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sleepYearResponse;
    }

    public static NetRetScaleHistoryEntity parseScaleHistoryData(String response) {
        NetRetScaleHistoryEntity netRetScaleData = null;
        try {
            // Gson catches only JsonSyntaxException here, so malformed JSON gives null while other
            // runtime exceptions propagate, unlike the fastjson readers.
            Gson gson = new Gson();
            netRetScaleData = gson.fromJson(response, NetRetScaleHistoryEntity.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return netRetScaleData;
    }

    /**
     * Sport readers follow the same pattern for day, all, week, month and year. Each binds with
     * fastjson and returns null after printing any exception.
     */
    public static SportDayResponse parseSportDayResponse(String response) {
        SportDayResponse sportDayResponse = null;
        try {
            sportDayResponse = JSON.parseObject(response, SportDayResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sportDayResponse;
    }

    /**
     * All-period sport body, null on failure.
     */
    public static SportAllResponse parseSportAllResponse(String response) {
        SportAllResponse sportAllResponse = null;
        try {
            sportAllResponse = JSON.parseObject(response, SportAllResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sportAllResponse;
    }

    /**
     * Week sport body, null on failure.
     */
    public static SportWeekResponse parseSportWeekResponse(String response) {
        SportWeekResponse sportWeekResponse = null;
        try {
            sportWeekResponse = JSON.parseObject(response, SportWeekResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sportWeekResponse;
    }

    /**
     * Month sport body, null on failure.
     */
    public static SportMonthResponse parseSportMonthResponse(String response) {
        SportMonthResponse sportMonthResponse = null;
        try {
            sportMonthResponse = JSON.parseObject(response, SportMonthResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sportMonthResponse;
    }

    /**
     * Year sport body, null on failure.
     */
    public static SportYearResponse parseSportYearResponse(String response) {
        SportYearResponse sportYearResponse = null;
        try {
            sportYearResponse = JSON.parseObject(response, SportYearResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sportYearResponse;
    }

    /**
     * Uses the same "data_list" two-step as the UV reader, and starts from an empty list that is
     * kept only when an exception occurs first.
     */
    public static List<ScaleUnassignedEntity> parseScaleUnassignedResponse(String response) {
        List<ScaleUnassignedEntity> scaleUnassignedEntities = new ArrayList<>();
        try {
            JSONObject jsonObjectResponse = JSON.parseObject(response);
            String stringData = jsonObjectResponse.getString("data_list");
            scaleUnassignedEntities = JSON.parseArray(stringData, ScaleUnassignedEntity.class);
        } catch (Exception e) {
            // Logs through DebugLog with the method name as prefix rather than printing a stack
            // trace.
            DebugLog.logDebug("parseScaleUnassignedResponse->"+e.toString());
        }
        return scaleUnassignedEntities;
    }


    /**
     * Scale readers bind day, all, week, month and year bodies with fastjson. Each prints any
     * exception and returns null.
     */
    public static ScaleDayResponse parseScaleDayResponse(String response) {
        ScaleDayResponse parseScaleDayResponse = null;
        try {
            parseScaleDayResponse = JSON.parseObject(response, ScaleDayResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parseScaleDayResponse;
    }

    /**
     * All-period scale body into ScaleAllResponse, null on failure.
     */
    public static ScaleAllResponse parseScaleAllResponse(String response) {
        ScaleAllResponse parseScaleAllResponse = null;
        try {
            parseScaleAllResponse = JSON.parseObject(response, ScaleAllResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parseScaleAllResponse;
    }

    /**
     * Week scale body, null on failure.
     */
    public static ScaleWeekResponse parseScaleWeekResponse(String response) {
        ScaleWeekResponse parseScaleWeekResponse = null;
        try {
            parseScaleWeekResponse = JSON.parseObject(response, ScaleWeekResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parseScaleWeekResponse;
    }

    /**
     * Month scale body into ScaleMonthResponse, null on failure.
     */
    public static ScaleMonthResponse parseScaleMonthResponse(String response) {
        ScaleMonthResponse parseScaleWeekResponse = null;
        try {
            parseScaleWeekResponse = JSON.parseObject(response, ScaleMonthResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parseScaleWeekResponse;
    }

    /**
     * Year scale body into ScaleYearResponse, null on failure.
     */
    public static ScaleYearResponse parseScaleYearResponse(String response) {
        ScaleYearResponse parseScaleWeekResponse = null;
        try {
            parseScaleWeekResponse = JSON.parseObject(response, ScaleYearResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parseScaleWeekResponse;
    }


    //呼吸率
    public static BpmDayResponse parseBpmDayResponse(String response) {
        // Day reader of this group, bound with fastjson. Any exception prints a stack trace and
        // returns null.
        BpmDayResponse parseBpmDayResponse = null;
        try {
            parseBpmDayResponse = JSON.parseObject(response, BpmDayResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parseBpmDayResponse;
    }

    /**
     * Week counterpart, bound into BpmWeekResponse, null on failure.
     */
    public static BpmWeekResponse parseBpmWeekResponse(String response) {
        BpmWeekResponse parseBpmDayResponse = null;
        try {
            parseBpmDayResponse = JSON.parseObject(response, BpmWeekResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parseBpmDayResponse;
    }

    /**
     * Month counterpart, bound into BpmMonthResponse, null on failure.
     */
    public static BpmMonthResponse parseBpmMonthResponse(String response) {
        BpmMonthResponse parseBpmDayResponse = null;
        try {
            parseBpmDayResponse = JSON.parseObject(response, BpmMonthResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parseBpmDayResponse;
    }

    /**
     * Year counterpart, bound into BpmYearResponse, null on failure.
     */
    public static BpmYearResponse parseBpmYearResponse(String response) {
        BpmYearResponse parseBpmDayResponse = null;
        try {
            parseBpmDayResponse = JSON.parseObject(response, BpmYearResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parseBpmDayResponse;
    }

}
