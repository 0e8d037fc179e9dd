/*
 * Stores key/value entries and group versions in one SQLite file, with an optional converted form
 * of each value. The constructor opens the database for writing, creates the entries and groups
 * tables, and adds the version2 or converted column when an existing table lacks it. Writes go
 * through statements compiled in beginTransaction, so createOrUpdateEntry and putInt must run
 * between beginTransaction and endTransaction, which commits. isReady runs a format conversion
 * over entries whose value contains a percent sign. queryString returns the converted text when
 * useConverted is set and falls back to the raw value.
 */
package app.content;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import com.sydalio.android.SydalioLogger;
import com.sydalio.android.LogCode;
import com.sydalio.android.WrappedException;

public class SqliteEntryStore implements Database {
    public final String databasePath;
    public SQLiteDatabase database;
    /**
     * When true, queryString prefers the converted column over value.
     */
    public final boolean useConverted;

    /**
     * Compiled by beginTransaction, then closed and set to null by endTransaction.
     */
    public SQLiteStatement groupStatement;
    public SQLiteStatement entryStatement;

    public boolean debugLogging = false;

    public void logDebug(String message) {
        if (debugLogging) {
            // Takes the file name without its directory or extension; for example,
            // /data/db/en.sqlite is logged as en.
            String name = databasePath.substring(databasePath.lastIndexOf('/') + 1, databasePath.lastIndexOf('.'));
            SydalioLogger.debug(name + " - " + message);
        }
    }

    public SqliteEntryStore(String dbPath, boolean useConverted) {
        this.databasePath = dbPath;
        this.useConverted = useConverted;

        // A null path leaves database null, so the query and write methods report "not open" and
        // return early.
        if (dbPath == null) {
            SydalioLogger.reportError(LogCode._b133, null, "Database path not initalized!");
            return;
        }
        logDebug( "ALDBSqlite.ALDBSqlite('" + dbPath + "')");
        database = null;
        // Opened writable with CREATE_IF_NECESSARY, so a missing file is created.
        open(false);
        if (database != null) {
            try {
                database.execSQL("CREATE TABLE IF NOT EXISTS entries " +
                        "(key TEXT PRIMARY KEY, value TEXT, converted TEXT)");
            } catch (Exception e) {
                SydalioLogger.reportError(LogCode._b134, e, "Failed to create entries table. Error: %s", e.getLocalizedMessage());
            }
            try {
                database.execSQL("CREATE TABLE IF NOT EXISTS groups " +
                        "(name TEXT PRIMARY KEY, version INTEGER, version2 INTEGER)");
            } catch (Exception e) {
                SydalioLogger.reportError(LogCode._b135, e, "Failed to create groups table. Error: %s", e.getLocalizedMessage());
            }
            // CREATE TABLE IF NOT EXISTS leaves an existing table as it is, so a groups table
            // without version2 gets the column added here as INTEGER.
            if(!hasColumn("groups","version2")){
                addColumn("groups","version2",true);
            }
            try {
                // The same upgrade for entries: a missing converted column is added as TEXT.
                if(!hasColumn("entries","converted")){
                    SydalioLogger.debug("Column %s not exists in %s table", "converted", "entries");
                    addColumn("entries","converted",false);
                }

            } catch (Exception e) {
                SydalioLogger.reportError(LogCode._b135b, e, "Failed to create converted field column. Error: %s", e.getLocalizedMessage());
            }

        } else {
            SydalioLogger.reportError(LogCode._b136, null, "Database is null");
        }

    }
    public final Boolean hasColumn(String table, String column){		//returns true if table has column
        Cursor cursor = database.rawQuery("PRAGMA table_info("+table+")", null);
        cursor.moveToFirst();
        Boolean columnExists = false;
        do
        {
            String columnName = cursor.getString(1);
            // Scanning continues after a match; the flag only ever turns true.
            if(columnName.equals(column)) columnExists = true;
        }
        while(cursor.moveToNext());
        cursor.close();
        return columnExists;
    }
    public final void addColumn(String table, String column, Boolean isInt) {
        // isInt selects INTEGER, otherwise TEXT; for example, (groups, version2, true) runs ALTER
        // TABLE groups ADD COLUMN version2 INTEGER.
        String type = isInt? "INTEGER" : "TEXT";
        String query = String.format("ALTER TABLE %s ADD COLUMN %s %s", table, column, type);
        try {
            database.execSQL(query);
        } catch (Exception e) {
            SydalioLogger.reportError(LogCode._b159, e, "Failed to create converted column. Error: %s", e.getLocalizedMessage());
        }
    }

    // Only key, value and converted are stored; the two extra arguments are expected to be empty.
    @Override
    public void insert(String key, String value, String valueExtra, String converted, String convertedExtra) {
        assert valueExtra == null || valueExtra.isEmpty();
        assert convertedExtra == null || convertedExtra.isEmpty();
        // The extra arguments are otherwise ignored; Java assertions are off unless enabled, so
        // non-empty extras are normally just dropped.
        createOrUpdateEntry(key, value, converted);
    }

    public void createOrUpdateEntry(String key, String value, String converted) {


        logDebug("ALDBSqlite.createOrUpdateEntry( '" +
                key + "', '" + value + "', '" + converted + "' " +
                ")");

        // CDATA markers are removed before the open check; for example, "a<![CDATA[b]]>c" becomes
        // "abc".
        if (value != null && value.contains("<![CDATA["))
            value = stripCdata(value);

        if (converted != null && converted.contains("<![CDATA["))
            converted = stripCdata(converted);

        if (database == null) {
            SydalioLogger.reportError(LogCode._b136, null, "Database not open (createOrUpdateEntry).");
            return;
        }

        // A null key is rejected, but an empty-string key is still written.
        if (key == null) {
            SydalioLogger.reportError(LogCode._b137, null, "Empty key (createOrUpdateEntry).");
            return;
        }

        // entryStatement exists only after beginTransaction; outside a transaction it is null.
        entryStatement.bindString(1, key);
        // Empty strings are stored as NULL, which query later reads back as "".
        if (value == null || value.length() == 0) {
            entryStatement.bindNull(2);
        } else {
            entryStatement.bindString(2, value);
        }
        if (converted == null || converted.length() == 0) {
            entryStatement.bindNull(3);
        } else {
            entryStatement.bindString(3, converted);
        }


        try {
            // INSERT OR REPLACE is keyed on key, so a duplicate key overwrites both value and
            // converted.
            entryStatement.execute();
        } catch (SQLiteException e) {
            SydalioLogger.reportError(LogCode._b146, e, "Failed to add entry. Error: %s", e.getLocalizedMessage());
        }
    }

    @Override
    public boolean isOpen() {
        return database != null;
    }


    public void open(boolean readOnly) {
        logDebug("ALDBSqlite.open( " + (readOnly ? "true )" : "false )"));

        // Opening twice is refused; close must run before the database can be reopened.
        if (database != null) {
            SydalioLogger.reportError(LogCode._b155, null, "Database already open!");
            return;
        }

        try {
            database = SQLiteDatabase.openDatabase(databasePath, null,
                    (readOnly ? SQLiteDatabase.OPEN_READONLY : SQLiteDatabase.CREATE_IF_NECESSARY) |
                            SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (SQLiteException e) {
            SydalioLogger.reportError(LogCode._b156, e, "Failed to open/create database. Error: %s",
                    e.getLocalizedMessage());
            // Keeps a failed open in the closed state that isOpen reports.
            database = null;
        }

        if (database == null) {
            SydalioLogger.reportError(LogCode._b157, null, "Database not open (open).");
        }
    }

    public final String stripCdata(String value) {

        int beginIndex = value.indexOf("<![CDATA[");
        // Each pass uses only the first begin marker and the first end marker; the recursion at
        // the bottom handles further sections.
        int endIndex = value.indexOf("]]>");

        String inner = value;

        // If a marker is missing or the end comes before the begin, substring throws and the input
        // is returned unchanged; for example, "x<![CDATA[y" stays as it is.
        try {
            inner = value.substring(0, beginIndex);

            // 9 and 3 are the lengths of the "<![CDATA[" and "]]>" markers.
            inner += value.substring(beginIndex + 9, endIndex);

            inner += value.substring(endIndex + 3, value.length());
        } catch (Exception e) {
            return value;
        }

        // Example: "<![CDATA[a]]><![CDATA[b]]>" becomes "a<![CDATA[b]]>" after one pass and "ab"
        // after the recursive call.
        if (inner.contains("<![CDATA["))
            inner = stripCdata(inner);

        return inner;
    }



    @Override
    public boolean isReady() {
        if (database == null) {
            SydalioLogger.reportError(LogCode._b158a, null, "Database not open (runAllDataBasePlaceholderConversion).");
            return false;
        }
        FormatStringConverter converter = new FormatStringConverter();
        // LIKE with the backslash escape selects only the rows whose value contains a literal %
        // character.
        Cursor cursor = database.rawQuery("SELECT * FROM entries where value LIKE '%\\%%' ESCAPE '\\'", null);

        try {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Columns are read by position 0 and 1, which relies on key and value being
                    // the first two columns of entries.
                    String key = cursor.getString(0);
                    String value = cursor.getString(1);
                    String result = converter.convertFormat(value);

                    // A null or empty conversion leaves the row untouched.
                    if (result != null && result.length() > 0) {
                        ContentValues values = new ContentValues();
                        // value is written back with its own content; only converted actually
                        // changes.
                        values.put("value", value);
                        values.put("converted", result);
                        database.update("entries", values, "key = ?", new String[] {key});
                    }

                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            SydalioLogger.reportError(LogCode._b158a, e, "runAllDataBasePlaceholderConversion failed for lang: %s. Error: %s" , databasePath, e.getMessage());
            // Any failure stops the pass partway and returns false.
            return false;
        } finally {
            // The finally block also covers the case with no matching rows, where the close inside
            // the try is skipped.
            if (cursor != null) {
                cursor.close();
            }
        }

        // Also returns true when no row needed conversion.
        return true;
    }

    @Override
    public TranslationEntry query(String key) throws com.sydalio.android.WrappedException {
        logDebug("ALDBSqlite.entryForKey( '" + key + "' )");

        Cursor cursor = null;
        if (database == null) {
            SydalioLogger.reportError(LogCode._b150, null, "Database not open (entryForKey).");
            return null;
        }
        TranslationEntry entry = null;
        try {
            cursor = database.rawQuery(
                    "SELECT value,converted FROM entries WHERE key=@KEY",
                    new String[]{key});

            if (cursor.moveToFirst()) {
                int valueIdx = cursor.getColumnIndex("value");
                int convertedIdx = cursor.getColumnIndex("converted");
                // NULL columns become "", so an entry never carries a null value or null converted
                // text.
                String value = cursor.isNull(valueIdx) ? "" : cursor.getString(valueIdx);
                String converted = cursor.isNull(convertedIdx) ? "" : cursor.getString(convertedIdx);
                entry = new TranslationEntry(key, value, converted);
            }

        } catch (Exception e) {
            // Query failures propagate as WrappedException, unlike a closed database, which
            // returns null.
            throw new WrappedException("Failed to get entry. Error: " +
                    e.getLocalizedMessage(), e);
        } finally {
            if (cursor != null) cursor.close();
        }

        logDebug("ALDBSqlite.entryForKey( '" + key + "' ) = [ '" +
                (entry != null ? entry.value : "") +
                "' ]");

        // Null when the key has no row.
        return entry;
    }

    @Override
    public String queryString(String key) throws com.sydalio.android.WrappedException {
        logDebug("ALDBSqlite.entryValueForKey( '" + key + "' )");

        if (database == null) {
            SydalioLogger.reportError(LogCode._b151, null, "Database not open (entryValueForKey).");
            return null;
        }

        String value = null;
        Cursor cursor = null;

        boolean result = false;

        try {
            cursor = database.rawQuery(
                    "SELECT value, converted FROM entries WHERE key=@KEY",
                    new String[]{key});

            result = cursor.moveToFirst();
            if (result) {
                // Falls back to value when converted is NULL or empty; for example, converted NULL
                // with value "Hi" returns "Hi".
                if(useConverted) {
                    value = cursor.getString(cursor.getColumnIndex("converted"));
                    if(value == null || value.isEmpty()) {
                        value = cursor.getString(cursor.getColumnIndex("value"));
                    }
                }else  {
                    value = cursor.getString(cursor.getColumnIndex("value"));
                }
            }

        } catch (Exception e) {
            throw new WrappedException("Failed to get value for key: " + key +
                    ". Error: " + e.getLocalizedMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // A found row with NULL text yields "", so null means only a missing key or a closed
        // database.
        if (result && value == null)
            value = "";

        logDebug("ALDBSqlite.entryValueForKey( '" + key + "' ) = [ '" + value + "' ]");

        return value;
    }


    @Override
    public void beginTransaction() {
        logDebug("ALDBSqlite.beginWriteTransaction()");

        if (database == null) {
            SydalioLogger.reportError(LogCode._b137a, null, "Database not open (beginWriteTransaction).");
            return;
        }
        try {
            // Opens the transaction that endTransaction marks successful and ends.
            database.beginTransaction();
        } catch (SQLiteException e) {
            SydalioLogger.reportError(LogCode._b138a, e, "Failed to begin transaction. Error: %s", e.getLocalizedMessage());
        }
        try {
            groupStatement = database.compileStatement(
                    "INSERT OR REPLACE INTO GROUPS (name, version2) VALUES (@NAME, ?)");
        } catch (SQLiteException e) {
            SydalioLogger.reportError(LogCode._b139a, e, "Could not prepare insertGroupStatement. Error: %s", e.getLocalizedMessage());
        }
        try {
            entryStatement = database.compileStatement(
                    "INSERT OR REPLACE INTO ENTRIES (key, value, converted) VALUES (@KEY, @VALUE, @CONVERTED)");
        } catch (SQLiteException e) {
            SydalioLogger.reportError(LogCode._b140a, e, "Could not prepare insertEntryStatement. Error: %s", e.getLocalizedMessage());
        }

    }

    @Override
    public void endTransaction() {
        logDebug("ALDBSqlite.commitWriteTransaction()");

        if (database == null) {
            SydalioLogger.reportError(LogCode._b143, null, "Database not open (commitWriteTransaction).");
            return;
        }
        try {
            // After this, writes need a new beginTransaction to recompile the statements.
            entryStatement.close();
            entryStatement = null;
            groupStatement.close();
            groupStatement = null;
        } catch (Exception e) {
            SydalioLogger.reportError(LogCode._b144, e, "Error closing transactions. Error: %s", e.getLocalizedMessage());
        }
        try {
            // The transaction is always marked successful, so work done since beginTransaction is
            // committed here, never rolled back.
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (SQLiteException e) {
            SydalioLogger.reportError(LogCode._b145, e, "Could not COMMIT transaction. Error: %s", e.getLocalizedMessage());
        }

    }

    @Override
    public void close() {
        logDebug("ALDBSqlite.close()");

        if (database == null) {
            SydalioLogger.reportError(LogCode._b141, null, "Database not open (close).");
            return;
        }

        try {
            database.close();
            // Setting the field to null lets open be called again.
            database = null;
        } catch (SQLiteException e) {
            SydalioLogger.reportError(LogCode._b142, e, "Failed to close database. Error: %s", e.getLocalizedMessage());
        }
    }

    @Override
    public int queryInt(String name) throws com.sydalio.android.WrappedException {
        logDebug("ALDBSqlite.getGroupVersion( '" + name + "' )");

        Cursor cursor = null;
        if (database == null) {
            SydalioLogger.reportError(LogCode._b153, null, "Database not open (getGroupVersion).");
            return -1;
        }
        int version = -1;
        int version2 = -1;

        try {
            cursor = database.rawQuery(
                    "SELECT version, version2 FROM groups WHERE name=@NAME",
                    new String[]{name});

            if (cursor.moveToFirst()) {
                final int versionIdx = cursor.getColumnIndex("version");
                final int version2Idx = cursor.getColumnIndex("version2");
                // getColumnIndex returns -1 for a missing column; these checks keep the -1 default
                // for absent or NULL values.
                if (versionIdx != -1 && !cursor.isNull(versionIdx)) {
                    version = cursor.getInt(versionIdx);
                }
                if (version2Idx != -1 && !cursor.isNull(version2Idx)) {
                    version2 = cursor.getInt(version2Idx);
                }
            }

        } catch (Exception e) {
            throw new WrappedException("Failed to get group version. Error: " +
                    e.getLocalizedMessage(), e);
        } finally {
            if (cursor != null) cursor.close();
        }

        logDebug("ALDBSqlite.getGroupVersion( '" + name + "' ) = [ '" + version + "' ]");

        // version2 wins when it is set: version 3 with version2 NULL gives 3, version 3 with
        // version2 5 gives 5, and no row gives -1.
        return version2 == -1 ? version : version2;
    }

    @Override
    public void putInt(String name, int version2) {
        logDebug("ALDBSqlite.createOrUpdateGroup( '" + name + "', " + version2 + " )");

        if (database == null) {
            SydalioLogger.reportError(LogCode._b147, null, "Database not open (createOrUpdateGroup).");
            return;
        }

        if (name == null) {
            SydalioLogger.reportError(LogCode._b148, null, "Empty name (createOrUpdateGroup).");
            return;
        }
        // groupStatement comes from beginTransaction, so this must run inside a transaction.
        groupStatement.bindString(1, name);
        groupStatement.bindLong(2, version2);

        try {
            // Rows are replaced by name, so a repeated name keeps only the latest version2.
            groupStatement.execute();
        } catch (SQLiteException e) {
            SydalioLogger.reportError(LogCode._b149, e, "Failed to add group. Error: %s", e.getLocalizedMessage());
        }

    }

}
