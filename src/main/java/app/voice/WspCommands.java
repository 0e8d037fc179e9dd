/*
 * Sends "WSP"-tagged command arrays through CommandSender; each of the six methods uses the sender
 * channel of the same ordinal.
 */
package app.voice;

import sender.CommandSender;

public class WspCommands {
    /**
     * Builds a new array one longer than the extras, with the tag first and the caller's strings
     * after in order; with no extras it holds only the tag.
     */
    private static String[] prependTag(String tag, String... extra) {
        String[] result = new String[extra.length + 1];
        result[0] = tag;
        System.arraycopy(extra, 0, result, 1, extra.length);
        return result;
    }

    public static void sendWspFirst(String... extra) {
        CommandSender.sendFirst(prependTag("WSP", extra));
    }

    public static void sendWspSecond(String... extra) {
        CommandSender.sendSecond(prependTag("WSP", extra));
    }
    public static void sendWspThird(String... extra) {
        CommandSender.sendThird(prependTag("WSP", extra));
    }
    public static void sendWspFourth(String... extra) {
        CommandSender.sendFourth(prependTag("WSP", extra));
    }
    public static void sendWspFifth(String... extra) {
        CommandSender.sendFifth(prependTag("WSP", extra));
    }
    public static void sendWspSixth(String... extra) {
        CommandSender.sendSixth(prependTag("WSP", extra));
    }
}
