/*
 * Holds the email, password and confirmation typed on a sign-up screen and checks them in order.
 * It returns the string resource id of the first failure, or -1 when all checks pass.
 */
package account;

import android.text.TextUtils;

import cn.pritenix.app.R;

public class RegisterForm {

    private String email;

    private String password;

    private String confirmPassword;

    /**
     * The email is only checked for being non-empty, not for its format. The password rules then
     * match the change-password form: "abc12" (5 characters) gives error_pwd_short, and a password
     * that differs from its confirmation by one character gives error_pwd_unequal.
     */
    public int validate() {
        if (TextUtils.isEmpty(email)) {
            return R.string.error_email_empty;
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
        if (!password.equals(confirmPassword)) {
            return R.string.error_pwd_unequal;
        }
        return -1;
    }


    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
