/*
 * Broadcast receiver that follows the phone's call state to tell the device about incoming calls.
 * Outgoing-call broadcasts only clear the ringing flag and log. For every other broadcast, the
 * current state from TelephonyManager decides. Ringing pushes a "call" event marked not done, and
 * the later return to idle pushes the same event marked done. A static flag links these separate
 * broadcasts.
 */
package com.syveria.ble.bluetooth.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.syveria.ble.bluetooth.LeDeviceManager;
import com.syveria.ble.util.Loger;

public class PhoneStateReceiver extends BroadcastReceiver {

    private static final String TAG = PhoneStateReceiver.class.getSimpleName();
    /**
     * Static so it survives across onReceive calls and receiver instances; set on RINGING and
     * cleared on IDLE or an outgoing call, so an idle state with no ringing before it pushes
     * nothing.
     */
    private static boolean ringing = false;
    /**
     * Kept only for logging; never sent to the device.
     */
    private static String incomingNumber;

    private void pushIncomingCall(String pack, boolean isDone) {
        Loger.e("onNotificationPosted", "--------->pushIncomming:" + pack+" "+isDone);
        // isDone false marks the start of ringing, true its end; the callback argument is null.
        LeDeviceManager.getInstance().pushCall(pack, isDone, null);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A null action throws here and lands in the catch below, so nothing is pushed for
            // that broadcast.
            if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
                // 拨出
                ringing = false;
                String phoneNumber = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
                Loger.i(TAG, "call OUT:" + phoneNumber);
                return;
            } else {
                // 来电
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Reads the live call state instead of an intent extra, so each non-outgoing
                // broadcast is judged by the phone's state at that moment.
                int state = telephonyManager.getCallState();
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        // 响铃
                        ringing = true;
                        //来电号码
                        incomingNumber = intent.getStringExtra("incoming_number");
                        Loger.i(TAG, "RINGING :" + incomingNumber);
                        pushIncomingCall("call", false);
                        break;
                    // Answering does not clear ringing, so hanging up an answered call still
                    // reaches IDLE with ringing set and sends the done event.
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        // 摘机(拨打或通话中)
                        if (ringing) {
                            //来电接通
                            Loger.i(TAG, "incoming ACCEPT :" + incomingNumber);
                        }
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        // 无任何状态
                        if (ringing) {
                            //来电没接听或拒绝接听
                            Loger.i(TAG, "incoming IDLE");
                            // Cleared before pushing, so a repeated IDLE broadcast cannot send a
                            // second done event.
                            ringing = false;
                            pushIncomingCall("call", true);
                        }
                        break;
                }
            }

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }
}
