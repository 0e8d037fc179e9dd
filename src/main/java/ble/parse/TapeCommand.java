/*
 * Sends a command whose first element is the literal "TAPE", followed by the given values in
 * order, through CommandSender.sendFirst.
 */
package ble.parse;

import sender.CommandSender;

public class TapeCommand {
    private static String[] prependTag(String tag, String... data) {
        String[] result = new String[data.length + 1];
        result[0] = tag;
        System.arraycopy(data, 0, result, 1, data.length);
        return result;
    }
    public static void sendTape(String... tape) {
        CommandSender.sendFirst(prependTag("TAPE", tape));
    }

}
