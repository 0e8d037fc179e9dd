/*
 * Turns raw server reply strings into typed objects with fastjson, one static method per payload
 * shape. Four methods map the whole string onto a response class. One reads a single key from the
 * top-level object, and one unwraps an array nested under a key. None of them throw, because parse
 * failures are caught and become a null or empty result, so every caller must check what comes
 * back.
 */
package cn.pritenix.request.parse;

import androidx.annotation.Nullable;

import cn.pritenix.request.response.AwsInfoResponse;
import cn.pritenix.request.response.QiNiuTokenResponse;
import cn.pritenix.request.response.UserGoalResponse;
import cn.pritenix.request.response.assist.NetAdvertInfoEntity;
import cn.pritenix.storage.greendao.AppUserEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UserParse {

    public static String parseUserIdResponse(String response) {
        // Stays null when the text cannot be parsed or the user_id key is absent; the exception is
        // dropped without printing a trace.
        String user_id = null;
        JSONObject userIdObj = null;
        try {
            userIdObj = JSON.parseObject(response);
        } catch (Exception e) {
        }

        if (null != userIdObj) {
            user_id = userIdObj.getString("user_id");
        }
        return user_id;
    }


    /**
     * 解析公共用户返回内容
     *
     * @param response 原始网络数据
     */
    public static List<AppUserEntity> parseUserInfoResponse(String response) {
        // This empty list is what callers get if anything below throws, for example on malformed
        // text or a malformed data_list. On success it is replaced by whatever parseArray builds.
        List<AppUserEntity> entities = new ArrayList<>();
        try {
            JSONObject object = JSON.parseObject(response);

            // The data_list value is read back as raw text and parsed a second time, so it must
            // hold a JSON array of AppUserEntity objects.
            String dataStr = object.getString("data_list");
            entities = JSON.parseArray(dataStr, AppUserEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entities;
    }

    public static QiNiuTokenResponse parseQiNiuTokenResponse(String response) {
        // Null unless parsing succeeds; the AWS, advert and goal parsers below follow the same
        // catch-and-return-null pattern.
        QiNiuTokenResponse tokenResponse = null;

        try {
            tokenResponse = JSON.parseObject(response, QiNiuTokenResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tokenResponse;
    }

    public static AwsInfoResponse parseAwsInfoResponse(String response) {
        AwsInfoResponse awsInfoResponse = null;
        try {
            awsInfoResponse = JSON.parseObject(response, AwsInfoResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return awsInfoResponse;
    }

    @Nullable
    public static NetAdvertInfoEntity parseAdvertInfo(String response) {
        NetAdvertInfoEntity advertInfoEntity = null;

        try {
            advertInfoEntity = JSON.parseObject(response, NetAdvertInfoEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return advertInfoEntity;
    }

    public static UserGoalResponse parseUserGoalResponse(String info) {
        UserGoalResponse userGoalResponse = null;

        try {
            userGoalResponse = JSON.parseObject(info, UserGoalResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userGoalResponse;
    }
}
