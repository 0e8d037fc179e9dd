/*
 * Returns SqliteEntryStore in single-language mode, otherwise SqliteDraftEntryStore; both receive
 * the path and wipe flag.
 */
package app.content;

public class DatabaseFactory {

    public Database create(String dbFilePath, boolean enableSingleLanguage, boolean enableTableWipe) {
        return enableSingleLanguage ? new SqliteEntryStore(dbFilePath, enableTableWipe) : new SqliteDraftEntryStore(dbFilePath, enableTableWipe);
    }
}
