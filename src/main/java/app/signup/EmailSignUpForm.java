/*
 * Holds email sign-up input and checks it in a fixed order. It returns the string resource id of
 * the first rule that fails, or -1 when all rules pass.
 */
package app.signup;

import android.text.TextUtils;

import cn.pritenix.app.R;

public class EmailSignUpForm {
    private String email;
    private String password;
    private String confirmPassword;
    private String confirmEmail;
    private String mode = "register";

    public EmailSignUpForm() {
    }

    public int validate() {
        if (TextUtils.isEmpty(email)) {
            return R.string.error_email_empty;
        }
        if (TextUtils.isEmpty(password)) {
            return R.string.error_pwd_empty;
        }
        // Passwords must be 6 to 100 characters inclusive. A 5-character password stops here with
        // the short error, even when the confirmation is missing.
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
        if (TextUtils.isEmpty(confirmEmail)) {
            return R.string.error_confirm_email_empty;
        }
        if (!confirmEmail.equals(email)) {
            return R.string.error_email_unequal;
        }
        // -1 signals success; any other return value is an R.string id.
        return -1;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }


    public void setConfirmEmail(String confirmEmail) {
        this.confirmEmail = confirmEmail;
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
