/*
 * Sends "NORMAL"-tagged command arrays through CommandSender; the first, second and third methods
 * use the sender's second, fourth and sixth channels.
 */
package app.voice;

import sender.CommandSender;

public class NormalCommands {
    /**
     * Returns a new array with the tag at index 0 and the extras shifted up by one.
     */
    private static String[] prependTag(String tag, String... extra) {
        String[] result = new String[extra.length + 1];
        result[0] = tag;
        System.arraycopy(extra, 0, result, 1, extra.length);
        return result;
    }

    public static void sendNormalFirst(String... extra) {
        CommandSender.sendSecond(prependTag("NORMAL", extra));
    }
    public static void sendNormalSecond(String... extra) {
        CommandSender.sendFourth(prependTag("NORMAL", extra));
    }
    public static void sendNormalThird(String... extra) {
        CommandSender.sendSixth(prependTag("NORMAL", extra));
    }
}
