/*
 * Drives ChangePasswordForm through its setters and validate, checking which string resource comes
 * back for each broken rule and that -1 comes back when the pair is accepted.
 */
package account;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import cn.pritenix.app.R;

/** The new-password rules of the change-password screen (Settings → PasswordActivity). */
public class ChangePasswordFormTest {

    /**
     * A fresh form on every call, so no field carries over between checks.
     */
    private static int check(String newPassword, String confirm) {
        ChangePasswordForm form = new ChangePasswordForm();
        form.setNewPassword(newPassword);
        form.setConfirmPassword(confirm);
        return form.validate();
    }

    @Test
    public void newPasswordMustBeSixToHundredAndConfirmed() {
        assertEquals(R.string.error_pwd_empty, check("", "123456"));
        assertEquals(R.string.error_pwd_short, check("12345", "12345"));
        // 101 characters with an empty confirmation still gives the length error, so length is
        // checked before the confirmation.
        assertEquals(R.string.error_pwd_long, check(new String(new char[101]).replace('\0', 'x'), ""));
        assertEquals(R.string.error_confirm_pwd_empty, check("123456", ""));
        assertEquals(R.string.error_pwd_unequal, check("123456", "123457"));
        assertEquals(-1, check("123456", "123456"));
    }
}
