/*
 * Carries a social_key and its binding state as strings, and hasBind turns that state into a
 * boolean.
 */
package cn.pritenix.request.response;

import android.text.TextUtils;

/**
 * Description : social 状态返回类
 */

public class IfBindResponse {

    private String social_key;
    private String if_bind;

    public String getIf_bind() {
        return if_bind;
    }

    public String getSocial_key() {
        return social_key;
    }

    /**
     * True only for "true" in any letter case, such as "TRUE"; null, empty or any other text gives
     * false.
     */
    public boolean hasBind() {
        return !TextUtils.isEmpty(if_bind) && "true".equalsIgnoreCase(if_bind);
    }

    public void setIf_bind(String if_bind) {
        this.if_bind = if_bind;
    }

    public void setSocial_key(String social_key) {
        this.social_key = social_key;
    }
}
