/*
 * Reads a raw resource as text and joins its lines with no separator, because readLine strips line
 * endings: "a\nb" becomes "ab". Any error is printed and yields an empty string.
 */
package app.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RawResourceReader {
    public static String readRawResource(Context context, int rawResourceId) {
        // try-with-resources closes the reader, then the stream reader, then the stream, on both
        // success and error.
        try (InputStream inputStream = context.getResources().openRawResource(rawResourceId);
             InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
             BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {

            String nextLine;
            String result = "";
            while ((nextLine = bufferedReader.readLine()) != null) {
                result += nextLine;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
