package util;

import android.text.TextUtils;

/**
 * Phone number check of the old login screen: digits only, with an optional leading "+".
 */
public final class PhoneNumberValidator {

    private PhoneNumberValidator() {
    }

    public static boolean isPhoneNumber(String text) {
        return !TextUtils.isEmpty(text) && text.trim().matches("\\+?\\d{5,20}");
    }
}
