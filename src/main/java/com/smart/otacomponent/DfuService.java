/*
 * Subclasses the Nordic DFU base service and returns null as the activity for its notifications.
 */
package com.smart.otacomponent;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DfuService extends DfuBaseService {

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return null;
    }

}
