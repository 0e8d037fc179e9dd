/*
 * Stores fitness switches in the private "FitnessInfo" preferences: a per-MAC blood-pressure user
 * flag that defaults to enabled, and a Health Connect activation flag keyed by the current account
 * id. Health Connect reads as active only when the helper reports it available and the user asked
 * about is the main user.
 */
package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.pritenix.NoerdenApp;
import cn.pritenix.common.utils.HealthConnectHelper;

public class FitnessPrefs {
    public static boolean isBpmUserEnabled(String userMac) {
        if (TextUtils.isEmpty(userMac)) {
            return true;
        }
        return NoerdenApp.getContext().getSharedPreferences("FitnessInfo", Context.MODE_PRIVATE)
				.getBoolean("gf_bpm_user_" + userMac, true);
    }

    /**
     * Checks the main user from AccountPrefs, whatever value is passed in.
     */
    public static boolean isCurrentUserHealthConnectActivated(String userToFetch) {
        return isHealthConnectActivated(AccountPrefs.getMainUserId());
    }

    /**
     * Sub-users always read false, and the stored flag belongs to the account, not to the user.
     */
    public static boolean isHealthConnectActivated(String userToFetch) {
        if (!HealthConnectHelper.getInstance()
				.isAvailable()) {
            return false;
        }
        if (!AccountPrefs.getMainUserId()
				.equals(userToFetch)) {
            // not activate for sub-user
            return false;
        }
        final String currentAccountId = AccountPrefs.getAccountId();
        return NoerdenApp.getContext().getSharedPreferences("FitnessInfo", Context.MODE_PRIVATE)
				.getBoolean("health_connect_activated_" + currentAccountId, false);
    }

    public static void setBpmUserEnabled(String userMac, boolean enabled) {
        if (TextUtils.isEmpty(userMac)) {
            // an empty user always reads as enabled
            return;
        }
        SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences("FitnessInfo", Context.MODE_PRIVATE).edit();
        editor.putBoolean("gf_bpm_user_" + userMac, enabled);
        editor.commit();
    }

    public static void setHealthConnectActivatedFor(String userId, boolean activated) {
        setHealthConnectActivated(activated);
    }

    /**
     * The key uses the current account id, which isHealthConnectActivated reads back for the main
     * user.
     */
    public static void setHealthConnectActivated(boolean activated) {
        SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences("FitnessInfo", Context.MODE_PRIVATE).edit();
        final String currentAccountId = AccountPrefs.getAccountId();
        editor.putBoolean("health_connect_activated_" + currentAccountId, activated);
        editor.commit();
    }

}
