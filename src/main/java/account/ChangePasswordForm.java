/*
 * Holds the inputs of a change-password screen and checks only the new and confirm passwords. It
 * returns the string resource id of the first rule that fails, or -1 when all rules pass. The old
 * password and email are stored and read back without any check.
 */
package account;

import android.text.TextUtils;

import cn.pritenix.app.R;

public class ChangePasswordForm {

    private String confirmPassword;

    private String oldPassword;

    private String  email;

    private String newPassword;

    /**
     * Rules run in a fixed order, so only the first failure is reported. A null or empty new
     * password gives error_pwd_empty even when confirm is also empty. Lengths 6 to 100 inclusive
     * pass, so a 5-character password gives error_pwd_short and a 101-character one gives
     * error_pwd_long.
     */
    public int validate() {
        if (TextUtils.isEmpty(newPassword)) {
            return R.string.error_pwd_empty;
        }
        if (newPassword.length() < 6) {
            return R.string.error_pwd_short;
        }
        if (newPassword.length() > 100) {
            return R.string.error_pwd_long;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            return R.string.error_confirm_pwd_empty;
        }
        if (!newPassword.equals(confirmPassword)) {
            return R.string.error_pwd_unequal;
        }
        // -1 signals that every rule passed, so callers compare against it rather than against a
        // resource id.
        return -1;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getEmail() {
        return email;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
