package app.content;

import com.sydalio.android.WrappedException;


/**
 * Implemented by SqliteEntryStore and SqliteDraftEntryStore, which DatabaseFactory chooses between.
 * Lookups may throw WrappedException.
 */
public interface Database {

    boolean isOpen();

    boolean isReady();

    void beginTransaction();

    void close();

    void endTransaction();

    TranslationEntry query(String lockey) throws WrappedException;

    String queryString(String localeKey) throws WrappedException;

    int queryInt(String localeKey) throws WrappedException;

    void putInt(String key, int value);

    void insert(String lockey, String source, String value, String shortcode, String quantity);
}
