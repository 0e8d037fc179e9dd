/*
 * Holds phone sign-up input and validates it. It returns the string resource id of the first rule
 * that fails, or -1 when every rule passes. The mode it reports is always "register".
 */
package app.signup;

import android.text.TextUtils;

import cn.pritenix.app.R;

public class PhoneSignUpForm {
    private String phone;
    private String password;
    private String confirmPassword;
    private String checkCode;
    private String mode = "register";

    public PhoneSignUpForm() {
    }

    /**
     * Checks only that a phone number is present; the check code and passwords are not examined.
     */
    public int validatePhone() {
        if (TextUtils.isEmpty(phone)) {
            return R.string.error_phone_empty;
        }
        return -1;
    }

    /**
     * Order matters: phone, then check code, then password length 6 to 100, then confirmation.
     * With every field empty, the phone error is the one reported.
     */
    public int validate() {
        if (TextUtils.isEmpty(phone)) {
            return R.string.error_phone_empty;
        }
        if (TextUtils.isEmpty(checkCode)) {
            return R.string.error_check_code_empty;
        }
        if (TextUtils.isEmpty(password)) {
            return R.string.error_pwd_empty;
        }
        if (password.length() < 6) {
            return R.string.error_pwd_short;
        }
        if (password.length() > 100) {
            return R.string.error_pwd_long;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            return R.string.error_confirm_pwd_empty;
        }
        // Exact, case-sensitive comparison, which runs only after confirmPassword is known to be
        // non-empty.
        if (!password.equals(confirmPassword)) {
            return R.string.error_pwd_unequal;
        }
        return -1;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public String getMode() {
        return mode;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }
}
