/*
 * Holds the language code as a mutable static that defaults to "en".
 */
package app.http;

public class LanguageConfig {

    public static String language = "en";
}
