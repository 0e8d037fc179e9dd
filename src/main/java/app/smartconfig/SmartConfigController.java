/*
 * Runs a timed smart-config session through a Handler, gated by the static running flag. Message
 * 111 broadcasts a progress intent and reschedules itself every 2 seconds for up to 10 rounds,
 * then passes control to message 999. Message 999 stops the native connection and starts
 * findRunnable. findRunnable asks the BlePresenter to find devices once per second until its count
 * limit is reached, then broadcasts STOP_CONFIG. Clearing running ends either loop on its next
 * tick with a STOP_CONFIG broadcast.
 */
package app.smartconfig;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mediatek.elian.ElianNative;

import bpm.BpmConfig;

public class SmartConfigController {
    private String ssid = "";
    private String password = "";
    private int mode = -1;
    private Context context;
    private ElianNative elian;
    public static boolean running = false;
    private final int msgWhatConfig = 111;
    private BlePresenter connector = new BlePresenter();

    private String lastResult = "";
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 111:
                    if (running) {
                        // A new round runs only while retryCount is 0 to 9. With the initial -1,
                        // or after the tenth round, control passes to message 999.
                        if (retryCount >= 0 && retryCount < 10) {
                            handler.sendEmptyMessageDelayed(msgWhatConfig, 2000);
                            Intent it = new Intent("BACK_CONFIG_DEVICE");
                            context.sendBroadcast(it);
                            retryCount++;
                        } else {
                            handler.sendEmptyMessage(999);
                        }
                    } else {
                        elian.StopSmartConnection();
                        context.sendBroadcast(new Intent("STOP_CONFIG"));
                    }
                    break;
                case 999:
                    // finished makes the hand-off happen once, so repeated 999 messages are
                    // ignored until findRunnable clears it.
                    if (running && !finished) {
                        finished = true;
                        elian.StopSmartConnection();
                        findCount = 0;
                        handler.post(findRunnable);
                    }
                default:
                    break;
            }

        }
    };
    private boolean finished = false;
    /**
     * These counters are static, so they are shared by every instance of the controller.
     */
    private static int retryCount = -1;
    private static int findCount = -1;

    public SmartConfigController(Context context) {

        this.context = context;
        ElianNative.a();
        elian = new ElianNative();
    }

    private Runnable findRunnable = new Runnable() {
        @Override
        public void run() {
            // Message 999 resets findCount to 0, so searches run for counts 0 through 9. That
            // gives ten device searches one second apart before STOP_CONFIG is broadcast.
            if (findCount < 10 && running) {
                findCount++;
                connector.findDevice(context, handler);
                context.sendBroadcast(new Intent("BACK_FIND_DEVICE"));
                handler.postDelayed(this, 1000);
                if (BpmConfig.enabled) {
                    Log.d(BpmConfig.libraryTag, "开始查找！");
                }
            } else {
                // Clearing finished lets a later 999 message start discovery again.
                finished = false;
                context.sendBroadcast(new Intent("STOP_CONFIG"));
            }
        }
    };


}
