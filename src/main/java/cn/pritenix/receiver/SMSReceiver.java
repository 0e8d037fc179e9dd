/*
 * Forwards every broadcast it receives to SmartNotifyService as a new intent carrying the
 * receive-MMS action name, without copying the incoming intent's action or extras.
 * AppUtils.startServiceCompat starts the service.
 */
package cn.pritenix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.smartsdk.SmartNotifyService;

import app.config.ActionNames;

public class SMSReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent mIntent = new Intent();
        mIntent.setAction(ActionNames.receiveMmsAction());
        mIntent.setClass(context, SmartNotifyService.class);
        AppUtils.startServiceCompat(context, mIntent);
    }
}
