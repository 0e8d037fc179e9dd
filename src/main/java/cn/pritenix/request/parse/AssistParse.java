/*
 * Binds a link response to WechatLinkEntity with Gson, and lets any parse exception reach the
 * caller.
 */
package cn.pritenix.request.parse;

import cn.pritenix.request.response.assist.WechatLinkEntity;

import com.google.gson.Gson;

public class AssistParse {

    public static WechatLinkEntity parseWechatLink(String response) {
        return new Gson().fromJson(response, WechatLinkEntity.class);
    }
}
