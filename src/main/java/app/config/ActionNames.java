/*
 * Supplies the fixed action strings that tag intents and broadcasts, and matches incoming action
 * strings against them. Each check calls equals on the constant, so a null action gives false
 * rather than an exception.
 */
package app.config;

public class ActionNames {

    public static String regSmsAction()
    {
        return "ACTION_REG_SMS";
    }


    public static String startForegroundServiceAction()
    {
        return "ACTION_START_FORE_SERVICE";
    }


    public static String checkNotificationListenerAction() {
        return "ACTION_CHECK_NOTIFICATION_LISTENER";
    }

    public static String receiveMmsAction() {
        return "BC_RECEIVE_MMS";
    }

    public static String sportTargetAction() {
        return "BC_SET_SPORT_TARGET";
    }


    public static boolean isReceiveMmsAction(String action) {
        return receiveMmsAction().equals(action);
    }

    public static boolean isSportTargetAction(String action) {
        return sportTargetAction().equals(action);
    }


    /**
     * The phone registration string has no getter, so code that sends this action must write the
     * literal itself.
     */
    public static boolean isRegPhoneAction(String action) {
        return "ACTION_REG_PHONE".equals(action);
    }


    public static boolean isRegSmsAction(String action) {
        return regSmsAction().equals(action);
    }

    public static boolean isStartForegroundServiceAction(String action) {
        return startForegroundServiceAction().equals(action);
    }
}
