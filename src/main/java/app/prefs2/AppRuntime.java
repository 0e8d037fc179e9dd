package app.prefs2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.pritenix.receiver.AppReceiver;

/**
 * Process-wide work the home screen starts once it is shown.
 */
public class AppRuntime {

    private static AppReceiver appReceiver;

    /**
     * Registers AppReceiver for the unlock broadcast (it re-arms the reminders on each unlock),
     * which apps can only receive through a registered receiver. Once per process.
     */
    public static synchronized void scheduleBackgroundWork(Context context) {
        if (appReceiver != null) {
            return;
        }
        appReceiver = new AppReceiver();
        context.getApplicationContext().registerReceiver(appReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
    }
}
