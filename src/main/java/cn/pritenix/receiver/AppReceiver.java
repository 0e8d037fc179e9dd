/*
 * Handles four system broadcasts by action string: a change to the exact-alarm permission, a
 * locale change, boot completion and the user becoming present after the device wakes. A
 * permission change and a user-present broadcast both reread the account id from AccountPrefs and
 * have ReminderAlarmScheduler reschedule every reminder for it. The permission branch first
 * refreshes the scheduler's shared static exactAlarmAllowed flag. A locale change rewrites the
 * static LanguageConfig.language, while boot does nothing. A null intent or any other action is
 * ignored.
 */
package cn.pritenix.receiver;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import cn.pritenix.app.R;
import cn.pritenix.uices.main.profile.remind.ReminderAlarmScheduler;

import com.sydalio.android.SydalioHelper;

import app.prefs2.AccountPrefs;

import app.http.LanguageConfig;

public class AppReceiver extends BroadcastReceiver {
    /**
     * Reads the app_language string resource, trims it and maps it to a language code. Most codes
     * must match case-sensitively; only ms and ru ignore case. Anything else, including an unknown
     * code, falls back to en. Example: a resource value of " RU " trims to RU and yields ru.
     */
    private void applyAppLanguage(Context context) {
        String language = SydalioHelper.getString(context, R.string.app_language).trim();
        if ("zh-Hans".equals(language)) {
            LanguageConfig.language = "zh-Hans";
        } else if ("zh-Hant".equals(language)) {
            LanguageConfig.language = "zh-Hant";
        } else if ("fr".equals(language)) {
            LanguageConfig.language = "fr";
        } else if ("es".equals(language)) {
            LanguageConfig.language = "es";
        } else if ("ja".equals(language)) {
            LanguageConfig.language = "ja";
        } else if ("de".equals(language)) {
            LanguageConfig.language = "de";
        } else if ("ms".equalsIgnoreCase(language)) {
            LanguageConfig.language = "ms";
        } else if ("ru".equalsIgnoreCase(language)) {
            LanguageConfig.language = "ru";
        } else {
            LanguageConfig.language = "en";
        }
    }

    private void wakeUpScreen(Context context, Intent intent) {
        Log.v("AppReceiver", "wakeUpScreenAction()");
        String accountIdLocal = AccountPrefs.getAccountId();
        ReminderAlarmScheduler.rescheduleAllReminders(context, accountIdLocal);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if ("android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED".equals(action)) {
                // canScheduleExactAlarms exists only from API 31, so older devices skip both the
                // flag refresh and the reschedule.
                if (Build.VERSION.SDK_INT >= 31) {
                    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    ReminderAlarmScheduler.exactAlarmAllowed = am.canScheduleExactAlarms();
                    String accountIdLocal = AccountPrefs.getAccountId();
                    ReminderAlarmScheduler.rescheduleAllReminders(context, accountIdLocal);
                }
            } else if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
                applyAppLanguage(context);
            } else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
                // Nothing to do on boot.
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                wakeUpScreen(context, intent);
            }
        }
    }
}
