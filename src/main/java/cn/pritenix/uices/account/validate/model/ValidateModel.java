/*
 * Holds the phone number and verification code entered for a verification step and checks them,
 * returning the first missing field as a string resource id, or -1 when nothing is missing.
 */
package cn.pritenix.uices.account.validate.model;

import android.text.TextUtils;

import cn.pritenix.app.R;

import java.io.Serializable;

public class ValidateModel implements Serializable {

    private String phone;
    private String verifyCode;

    /**
     * Fixed at "reset_password" with no setter, so getVerifyCodeType always returns this value.
     */
    private String verifyCodeType = "reset_password";

    public int checkPhoneValid() {
        if (TextUtils.isEmpty(phone)) {
            return R.string.error_phone_empty;
        }
        return -1;
    }

    /**
     * Phone is checked before the code, so when both are empty only error_phone_empty is returned.
     */
    public int checkValid() {
        if (TextUtils.isEmpty(phone)) {
            return R.string.error_phone_empty;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            return R.string.error_check_code_empty;
        }
        return -1;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public String getVerifyCodeType() {
        return verifyCodeType;
    }

    public boolean isVerifyCodeValid() {
        return !TextUtils.isEmpty(verifyCode);
    }
}
