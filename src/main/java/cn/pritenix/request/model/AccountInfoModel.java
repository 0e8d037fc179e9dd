/*
 * Serializable holder for an account's sign-in related strings, with two checks derived from them
 * about how the account was registered.
 */
package cn.pritenix.request.model;

import android.text.TextUtils;

import java.io.Serializable;

public class AccountInfoModel implements Serializable {
    private String wechat, email, google, phone_number, apple, country;

    public String getApple() {
        return apple;
    }

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public String getGoogle() {
        return google;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getWechat() {
        return wechat;
    }

    /**
     * Any non-empty phone number counts, whatever its content; null or "" gives false.
     */
    public boolean isRegisterByPhone() {
        return !TextUtils.isEmpty(phone_number);
    }

    /**
     * Only the text "true", in any letter case, counts: a google value of "TRUE" gives true but
     * "1" gives false. Email and phone_number play no part.
     */
    public boolean isRegisterBySocial() {
        return "true".equalsIgnoreCase(wechat) || "true".equalsIgnoreCase(google) || "true".equalsIgnoreCase(apple);
    }

    public void setApple(String apple) {
        this.apple = apple;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGoogle(String google) {
        this.google = google;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }
}
