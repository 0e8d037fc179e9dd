/*
 * Receiver that asks SydalioManager to capture a screenshot under the tag from the intent's "tag"
 * extra, then shows a toast once the capture callback fires.
 */
package com.sydalio.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.content.ValueConsumer;

public class SydalioBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        SydalioLogger.debug("SydalioBroadcastReceiver: onReceive: " + intent.getAction());
        String tag = intent.getStringExtra("tag");
        SydalioLogger.debug("SydalioBroadcastReceiver received screenshot request with tag: " + tag);
        // A request without the extra throws here instead of capturing.
        if (tag == null)
            throw new RuntimeException("Sydalio screenshot tag name is missing");
        SydalioManager.getInstance().captureScreenshotSimple(tag, new ValueConsumer<Boolean>() {
            @Override
            public void execute(Boolean result) {
                // The toast is shown through the main looper, whatever the Boolean result is.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Screenshot captured", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }
}
