/*
 * Sends "HEIGHT_SCALE"-tagged command arrays through CommandSender. The first method uses the
 * sender's second channel and the second uses its fourth, so method and channel ordinals differ.
 */
package app.voice;

import sender.CommandSender;

public class HeightScaleCommands {
    private static String[] prependTag(String tag, String... extra) {
        String[] result = new String[extra.length + 1];
        result[0] = tag;
        System.arraycopy(extra, 0, result, 1, extra.length);
        return result;
    }

    public static void sendHeightScaleFirst(String... extra) {
        CommandSender.sendSecond(prependTag("HEIGHT_SCALE", extra));
    }

    public static void sendHeightScaleSecond(String... extra) {
        CommandSender.sendFourth(prependTag("HEIGHT_SCALE", extra));
    }
}
