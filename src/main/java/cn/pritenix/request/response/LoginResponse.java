/*
 * Holds a login reply: a token, the account id, the account's existing devices as an
 * ExistedDeviceResponse, and a list of user info models, all filled by fastjson from matching
 * keys.
 */
package cn.pritenix.request.response;

import android.text.TextUtils;

import cn.pritenix.request.model.UserInfoModel;

import java.util.List;

public class LoginResponse {

    private String token;
    private String account_id;
    private ExistedDeviceResponse device_info;
    private List<UserInfoModel> user_info;


    /**
     * Checks account_id only, not token. Null or empty gives false, so any non-empty string counts
     * as valid, even one that is only a space.
     */
    public boolean isAppUserIdValid() {
        return !TextUtils.isEmpty(account_id);
    }

    public String getAccount_id() {
        return account_id;
    }

    public ExistedDeviceResponse getDevice_info() {
        return device_info;
    }

    public String getToken() {
        return token;
    }

    public List<UserInfoModel> getUser_info() {
        return user_info;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setDevice_info(ExistedDeviceResponse device_info) {
        this.device_info = device_info;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_info(List<UserInfoModel> user_info) {
        this.user_info = user_info;
    }
}
