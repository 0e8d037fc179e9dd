/*
 * Broadcast receiver that sends an "sms" push through LeDeviceManager for each broadcast it
 * receives; the message content plays no part in the push. When Loger.DEBUG() is true, it first
 * logs the sender, body and timestamp, taken from the extras and from each PDU.
 */
package com.syveria.ble.bluetooth.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import com.syveria.ble.bluetooth.LeDeviceManager;
import com.syveria.ble.util.Loger;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SmsBroadcastReceiver extends BroadcastReceiver {

    static final String TAG = SmsBroadcastReceiver.class.getSimpleName();

    private void pushSms() {
        Loger.e("onNotificationPosted", "--------->pushCenter:SMS");
        // Sends the fixed key "sms" in place of a package name, with a null callback.
        LeDeviceManager.getInstance().pushForApp("sms", null);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {

            // Any exception thrown in this debug block, such as a null extras bundle, jumps to the
            // outer catch and skips pushSms.
            if (Loger.DEBUG()) {
                Bundle bundle = intent.getExtras();
                bundle.keySet();
                // Failures reading these two extras are ignored, so the PDU logging still runs.
                try {
                    String phoneNumber = bundle.getString("address");
                    String msg = bundle.getString("body");
                    Loger.e(TAG, "手机号码" + phoneNumber + ",短信内容: " + msg);
                } catch (Exception ex) {
                }

                // Each element is one raw PDU byte array; a multi-part message yields several
                // entries, each logged on its own.
                Object[] objects = (Object[]) intent.getExtras().get("pdus");
                if (objects != null && objects.length > 0) {
                    for (Object obj : objects) {
                        SmsMessage message = SmsMessage.createFromPdu((byte[]) obj);
                        String phoneNumber = message.getOriginatingAddress();
                        String msg = message.getMessageBody();
                        Date date = new Date(message.getTimestampMillis());
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
                        String time = format.format(date);
                        Loger.e(TAG, "手机号码" + phoneNumber + ",短信内容: " + msg + ",发送时间：" + time);
                    }
                }
            }
            // Reached whether or not debug mode is on, once per broadcast rather than once per
            // PDU.
            pushSms();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }
}
