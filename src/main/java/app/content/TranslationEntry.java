package app.content;

/**
 * One row of the translation store. Missing columns are "" (the stores never pass null).
 */
public class TranslationEntry {
    public final String key;
    public final String value;
    public final String draft;
    public final String converted;
    public final String draftConverted;

    public TranslationEntry(String key, String value, String converted) {
        this(key, value, "", converted, "");
    }

    public TranslationEntry(String key, String value, String draft, String converted, String draftConverted) {
        this.key = key;
        this.value = value;
        this.draft = draft;
        this.converted = converted;
        this.draftConverted = draftConverted;
    }
}
