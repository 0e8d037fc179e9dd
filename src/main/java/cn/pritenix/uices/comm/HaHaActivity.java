/*
 * Shows activity_ha_ha above the lock screen in a window that takes no touches, logs each
 * lifecycle step under TAG_C06 and keeps a static flag of whether it is in the foreground. It
 * closes itself when the cn.pritenix.ACTION_FINISH_ACTIVITY broadcast arrives; onCreate registers
 * the receiver and onDestroy unregisters it.
 */
package cn.pritenix.uices.comm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.util.ReceiverRegistrar;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.ToastUtils;

import com.sydalio.android.SydalioHelper;

public class HaHaActivity extends Activity {

    private FinishActivityReceiver finishReceiver;

    /**
     * Static, so it is shared by every instance and readable without a reference; onResume sets it
     * true, and both onPause and onStop set it false.
     */
    public static boolean resumed;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        if (null != window) {
            // FLAG_NOT_TOUCHABLE lets touches pass to the windows behind this one, while the two
            // flags below let the window show over the lock screen and ask for the keyguard to be
            // dismissed.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
        ToastUtils.logWarn("TAG_C06", "HaHaActivity#onCreate()");
        setContentView(R.layout.activity_ha_ha);
        registerFinishReceiver();
    }

    private void registerFinishReceiver() {
        // The null check keeps a repeated call from registering a second receiver.
        if (finishReceiver == null) {
            IntentFilter intentFilter = new IntentFilter(
                    "cn.pritenix.ACTION_FINISH_ACTIVITY");
            finishReceiver = new FinishActivityReceiver();
            ReceiverRegistrar.registerReceiver(this, finishReceiver, intentFilter);
        }
    }

    private void unregisterFinishReceiver() {
        // Skips unregistering when no receiver was ever registered.
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
    }

    class FinishActivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent maps to an empty action, which never matches, so the activity stays
            // open.
            final String action = intent != null ? intent
                    .getAction() : "";
            if ("cn.pritenix.ACTION_FINISH_ACTIVITY".equals(action)) {
                try {
                    // Closing goes through onBackPressed, which finishes a plain Activity; any
                    // exception is printed instead of escaping the receiver.
                    onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastUtils.logWarn("TAG_C06", "HaHaActivity#onDestroy()");
        unregisterFinishReceiver();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ToastUtils.logWarn("TAG_C06", "HaHaActivity#onNewIntent()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToastUtils.logWarn("TAG_C06", "HaHaActivity#onPause()");
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ToastUtils.logWarn("TAG_C06", "HaHaActivity#onResume()");
        resumed = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Intentionally saves no state.
    }

    @Override
    protected void onStop() {
        super.onStop();
        ToastUtils.logWarn("TAG_C06", "HaHaActivity#onStop()");
        resumed = false;
    }
}
