/*
 * Extends the serial-identified add flow so that a new add also sets the "show_yoga_key"
 * preference to "need". A value already stored is never overwritten, and a re-add of an existing
 * device leaves the preference alone.
 */
package app.device2;

import android.content.Context;
import android.text.TextUtils;

import cn.pritenix.NoerdenApp;

import app.util.PrefsStore;

public class MwDeviceSetup extends LwDeviceSetup {
    @Override
    protected void handleAddResponse(String response, boolean useOld) {
        super.handleAddResponse(response, useOld);
        if (!useOld) {
            Context context = NoerdenApp.getContext();
            String showYoga = PrefsStore.getInstance(context).getPrefs().getString("show_yoga_key", "");
            // The check makes this a one-time mark: once any value is present, later adds leave it
            // unchanged.
            if (TextUtils.isEmpty(showYoga)) {
                PrefsStore.getInstance(context).putValue("show_yoga_key", "need");
            }

        }
    }

    @Override
    protected String getModelName() {
        return "NOERDEN-MW";
    }
}
