/*
 * An activity that finishes itself as soon as it is created, so launching it leaves nothing open
 * on screen.
 */
package com.smart.otacomponent;

import android.app.Activity;
import android.os.Bundle;

public class NotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
