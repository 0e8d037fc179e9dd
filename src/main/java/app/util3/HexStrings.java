/*
 * Reads two hex digits per char: "4869" gives "Hi", and a trailing odd digit is ignored.
 */
package app.util3;

public class HexStrings {
    public static String hexToString(String hex) {
        StringBuilder saxBuilder = new StringBuilder();
        for (int i = 0; i < hex.length() - 1; i += 2) {
            String s = hex.substring(i, (i + 2));
            int n = Integer.parseInt(s, 16);
            saxBuilder.append((char) n);
        }
        return saxBuilder.toString();
    }
}
