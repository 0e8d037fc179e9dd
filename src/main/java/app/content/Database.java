package app.content;

import com.sydalio.android.v_2;

/**
 * Implemented by SqliteEntryStore and SqliteEntryStore2, which DatabaseFactory chooses between.
 * Lookups may throw v_2.
 */
public interface Database {

    boolean isOpen();

    boolean isReady();

    void beginTransaction();

    void close();

    void endTransaction();

    TranslationEntry query(String lockey) throws v_2;

    String queryString(String localeKey) throws v_2;

    int queryInt(String localeKey) throws v_2;

    void putInt(String key, int value);

    void insert(String lockey, String source, String value, String shortcode, String quantity);
}
