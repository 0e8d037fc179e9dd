/*
 * Sends "VA"-tagged command arrays through CommandSender. The first two methods use the first and
 * second channels, while the third and fourth use the fourth and fifth, so the third and sixth
 * channels go unused here.
 */
package app.voice;

import sender.CommandSender;

public class VoiceAssistantCommands {
    private static String[] prependTag(String tag, String... extra) {
        String[] result = new String[extra.length + 1];
        result[0] = tag;
        System.arraycopy(extra, 0, result, 1, extra.length);
        return result;
    }

    public static void sendVaFirst(String... extra) {
        CommandSender.sendFirst(prependTag("VA", extra));
    }

    public static void sendVaSecond(String... extra) {
        CommandSender.sendSecond(prependTag("VA", extra));
    }

    public static void sendVaThird(String... extra) {
        CommandSender.sendFourth(prependTag("VA", extra));
    }

    public static void sendVaFourth(String... extra) {
        CommandSender.sendFifth(prependTag("VA", extra));
    }
}
