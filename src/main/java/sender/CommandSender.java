package sender;

import android.util.Log;

/**
 * Tagged log lines for the device command paths (app.voice). The first part is the tag, the
 * rest make up the message; the six senders are the six log priorities, verbose to assert.
 */
public class CommandSender {

    public static void sendFirst(String... parts) {
        send(Log.VERBOSE, parts);
    }

    public static void sendSecond(String... parts) {
        send(Log.DEBUG, parts);
    }

    public static void sendThird(String... parts) {
        send(Log.INFO, parts);
    }

    public static void sendFourth(String... parts) {
        send(Log.WARN, parts);
    }

    public static void sendFifth(String... parts) {
        send(Log.ERROR, parts);
    }

    public static void sendSixth(String... parts) {
        send(Log.ASSERT, parts);
    }

    private static void send(int priority, String... parts) {
        if (parts == null || parts.length == 0) {
            return;
        }
        StringBuilder message = new StringBuilder();
        for (int i = 1; i < parts.length; i++) {
            if (i > 1) {
                message.append(' ');
            }
            message.append(parts[i]);
        }
        Log.println(priority, parts[0], message.toString());
    }
}
