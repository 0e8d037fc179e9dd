/*
 * Sends the caller's strings, led by a "KITCHEN" tag, through CommandSender's first channel.
 */
package app.voice;

import sender.CommandSender;

public class KitchenCommands {
    /**
     * Copies the extras after the tag into a new array one longer.
     */
    private static String[] prependTag(String tag, String... extra) {
        String[] result = new String[extra.length + 1];
        result[0] = tag;
        System.arraycopy(extra, 0, result, 1, extra.length);
        return result;
    }

    public static void sendKitchen(String... extra) {
        CommandSender.sendFirst(prependTag("KITCHEN", extra));
    }
}
