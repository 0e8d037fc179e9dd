/*
 * Sends command arrays tagged "BROADCAST" through CommandSender; each public method uses the
 * sender channel with the same ordinal, first to sixth.
 */
package app.voice;

import sender.CommandSender;

public class BroadcastCommands {
    /**
     * Builds a new array one longer, with the tag first and the extras after in order: the tag
     * plus ("a","b") gives [tag, a, b], and no extras gives just [tag].
     */
    private static String[] prependTag(String tag, String... extra) {
        String[] result = new String[extra.length + 1];
        result[0] = tag;
        System.arraycopy(extra, 0, result, 1, extra.length);
        return result;
    }

    public static void sendBroadcastFirst(String... extra) {
        CommandSender.sendFirst(prependTag("BROADCAST", extra));
    }
    public static void sendBroadcastSecond(String... extra) {
        CommandSender.sendSecond(prependTag("BROADCAST", extra));
    }
    public static void sendBroadcastThird(String... extra) {
        CommandSender.sendThird(prependTag("BROADCAST", extra));
    }
    public static void sendBroadcastFourth(String... extra) {
        CommandSender.sendFourth(prependTag("BROADCAST", extra));
    }
    public static void sendBroadcastFifth(String... extra) {
        CommandSender.sendFifth(prependTag("BROADCAST", extra));
    }
    public static void sendBroadcastSixth(String... extra) {
        CommandSender.sendSixth(prependTag("BROADCAST", extra));
    }
}
