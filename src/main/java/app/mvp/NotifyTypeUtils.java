/*
 * Static helpers that read or write the enabled flag of the settings whose type matches the given
 * one, compared with ==.
 */
package app.mvp;

import com.smart.notifycomponent.NotifyType;

import java.util.List;

import app.notify2.NotifySetting;

public class NotifyTypeUtils {

    public static boolean isNotifyEnabled(List<NotifySetting> items , NotifyType type)  {
        boolean enable = false;
        // If several settings match, the last one decides; with no match or an empty list the
        // result is false.
        for (NotifySetting setting: items) {
            if (type == setting.getType()) {
                enable = setting.isEnabled();
            }
        }
        return  enable;
    }

    public static void setNotifyEnabled(List<NotifySetting> items , NotifyType type, boolean enabled) {
        for (NotifySetting setting: items) {
            if (type == setting.getType()) {
                setting.setEnabled(enabled);
            }
        }
    }

}
