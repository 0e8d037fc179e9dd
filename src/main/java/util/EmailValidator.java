package util;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Checks the form of an email address typed on the sign-in screens.
 */
public final class EmailValidator {

    private EmailValidator() {
    }

    public static boolean isValid(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }
}
