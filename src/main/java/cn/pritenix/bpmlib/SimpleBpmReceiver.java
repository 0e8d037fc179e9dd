/*
 * Turns broadcasts into callbacks by matching the intent action against four fixed strings.
 * Subclasses implement one callback per action, and any other action is ignored.
 */
package cn.pritenix.bpmlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 消息接收器
 */

public abstract class SimpleBpmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action.equals("FIND_DEVICE_MESSAGE")) {
            // A device-found broadcast without the NEW_DEVICE bundle is dropped; missing mac or ip
            // keys reach onFindDevice as null.
            Bundle bundle = intent.getBundleExtra("NEW_DEVICE");
            if (bundle == null) {
                return;
            }
            String mac = bundle.getString("mac");
            String ip = bundle.getString("ip");
            onFindDevice(mac, ip);
        } else if (action.equals("STOP_CONFIG")) {
            onStopConfig();
        } else if (action.equals("BACK_CONFIG_DEVICE")) {
            onBackConfigDevice();
        } else if (action.equals("BACK_FIND_DEVICE")) {
            onBackFindDevice();
        }
    }

    protected abstract void onFindDevice(String mac, String ip);

    protected abstract void onStopConfig();

    protected abstract void onBackConfigDevice();

    protected abstract void onBackFindDevice();
}
