/*
 * Keeps one device id in the "PhoneInfo" preferences under the key "phoneId". getOrCreatePhoneId
 * returns the stored value if there is one. On first use it generates a random upper-case UUID,
 * commits it and then returns it, so later calls get the same id.
 */
package app.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Locale;
import java.util.UUID;

public class PhoneIdStore {
    public static String getOrCreatePhoneId(android.content.Context context){
        String phoneId = readStoredPhoneId(context);
    //     Check if there is a stored phone id
        if (!TextUtils.isEmpty(phoneId)) {
            return phoneId;
        }
    //     If not stored, generate new one
        phoneId = UUID.randomUUID().toString().toUpperCase(Locale.ENGLISH);
    //     Store the generated phone id
        saveStoredPhoneId(context,phoneId);
        return phoneId;
    }
    private static String readStoredPhoneId(android.content.Context context) {
        SharedPreferences sp = context.getSharedPreferences("PhoneInfo", android.content.Context.MODE_PRIVATE);
        return sp.getString("phoneId", "");
    }

    private  static boolean saveStoredPhoneId(android.content.Context context,String phoneId) {
        SharedPreferences sp = context.getSharedPreferences("PhoneInfo", android.content.Context.MODE_PRIVATE);
        return sp.edit().putString("phoneId", phoneId).commit();
    }
}
