/*
 * Stores translation entries and group versions in an SQLite file on Android. The constructor
 * opens the file read-write, creates the entries and groups tables and adds any missing columns.
 * Writes follow a fixed order: endTransaction begins a transaction and compiles the two insert
 * statements, insert and putInt bind and execute them, and beginTransaction closes the statements
 * and commits. Reads use fresh cursors in query, queryString and queryInt, while isReady fills the
 * converted columns by running FormatStringConverter over rows whose value or draft contains a
 * percent sign. The read and write operations report to SydalioLogger and return early when
 * database is null.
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

public class SqliteDraftEntryStore implements Database {

  /**
   * Also used by log, which takes the file name between the last slash and the last dot as a
   * message prefix.
   */
  public final String databasePath;
  /**
   * When true, queryString prefers the converted column and falls back to value when converted is
   * null or empty.
   */
  public final boolean useConverted;
  /**
   * Null until open succeeds and again after close; isOpen simply reports whether it is non-null.
   */
  public SQLiteDatabase database;

  /**
   * Compiled only in endTransaction and set to null in beginTransaction, so insert relies on being
   * called between those two.
   */
  public SQLiteStatement insertEntryStatement;
  /**
   * Same lifetime as insertEntryStatement; putInt relies on it being compiled by endTransaction.
   */
  public SQLiteStatement insertGroupStatement;
  public boolean debug = false; // send debugging to the console?

  /**
   * With a null path it returns and leaves database null; otherwise it opens read-write, creating
   * the file if needed. CREATE TABLE IF NOT EXISTS leaves an existing table as it is, so the
   * hasColumn checks below add version2, converted and draftconverted to tables that lack them.
   */
  public SqliteDraftEntryStore(final String pathToDB, boolean isConverted) {
    databasePath = pathToDB;
    useConverted = isConverted;
    if (null == databasePath) {
      SydalioLogger.reportError(LogCode._133, null, "Database path not initalized!");
      return;
    }
    log("ALDBSqlite.ALDBSqlite('" + databasePath + "')");
    database = null;
    open(false);
    if (null != database) {
      // Create all tables if needed
      try {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS entries (key TEXT PRIMARY KEY, value TEXT, draft TEXT, converted TEXT, draftconverted TEXT)");
      } catch (Exception e) {
        SydalioLogger.reportError(
            LogCode._134, e, "Failed to create entries table. Error: %s", e.getLocalizedMessage());
      }
      try {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS groups (name TEXT PRIMARY KEY, version INTEGER, version2 INTEGER)");
      } catch (Exception e) {
        SydalioLogger.reportError(
            LogCode._135, e, "Failed to create groups table. Error: %s", e.getLocalizedMessage());
      }
      // version2 is added as INTEGER, while the two entry columns are added as TEXT.
      if (!hasColumn("groups", "version2")) addColumn("groups", "version2", true);
      try {
        if (!hasColumn("entries", "converted")) {
          SydalioLogger.debug("Column %s not exists in %s table", "converted", "entries");
          addColumn("entries", "converted", false);
        }
      } catch (Exception e) {
        SydalioLogger.reportError(
            LogCode._135b, e, "Failed to create converted field column. Error: %s", e.getLocalizedMessage());
      }
      try {
        if (!hasColumn("entries", "draftconverted")) {
          SydalioLogger.debug("Column %s not exists in %s table", "draftconverted", "entries");
          addColumn("entries", "draftconverted", false);
        }
      } catch (Exception e) {
        SydalioLogger.reportError(
                LogCode._135c, e, "Failed to create draftconverted field column. Error: %s", e.getLocalizedMessage());
      }

    } else SydalioLogger.reportError(LogCode._136, null, "Database is null");
  }

  /**
   * Writes or replaces the row for key. Each text field has its CDATA markers removed, and a null
   * or empty field is stored as NULL rather than an empty string; for example a draft of
   * <![CDATA[]]> strips to an empty string and is stored as NULL. A null key is reported and
   * nothing is written.
   */
  @Override
  public void insert(
      String key, String value, String draft, String converted, String draftConverted) {
    log(
        "ALDBSqlite.createOrUpdateEntry( '"
            + key
            + "', '"
            + value
            + "', '"
            + draft
            + "', '"
            + converted
            + "' )");

    if (null != value && value.contains("<![CDATA[")) {
      value = stripCdata(value);
    }

    if (null != draft && draft.contains("<![CDATA[")) {
      draft = stripCdata(draft);
    }

      if (null != converted && converted.contains("<![CDATA[")) {
          converted = stripCdata(converted);
      }
      if (null != draftConverted && draftConverted.contains("<![CDATA[")) {
          draftConverted = stripCdata(draftConverted);
      }

    if (database == null) {
      SydalioLogger.reportError(LogCode._136a, null, "Database not open (createOrUpdateEntry).");
      return;
    }
    if (null == key) {
      SydalioLogger.reportError(LogCode._137, null, "Empty key (createOrUpdateEntry).");
      return;
    }

    // Parameter positions 1 to 5 follow the column order key, value, draft, converted,
    // draftconverted of the statement compiled in endTransaction.
    insertEntryStatement.bindString(1, key);
    if (null != value && value.length() > 0) {
      insertEntryStatement.bindString(2, value);
    } else {
      insertEntryStatement.bindNull(2);
    }
    if (null != draft && draft.length() > 0) {
      insertEntryStatement.bindString(3, draft);
    } else {
      insertEntryStatement.bindNull(3);
    }
      if (null != converted && converted.length() > 0) {
          insertEntryStatement.bindString(4, converted);
      } else {
          insertEntryStatement.bindNull(4);
      }
      if (null != draftConverted && draftConverted.length() > 0) {
          insertEntryStatement.bindString(5, draftConverted);
      } else {
          insertEntryStatement.bindNull(5);
      }

    // A failed execute is reported rather than thrown, so the caller sees no failure and goes on
    // with the next entry.
    try {
      insertEntryStatement.execute();
    } catch (SQLiteException e) {
      SydalioLogger.reportError(LogCode._146, e, "Failed to add entry. Error: %s", e.getLocalizedMessage());
    }
  }

  /**
   * Runs the placeholder conversion and returns whether it finished: false when the database is
   * closed or anything throws, true otherwise. The Java string yields the SQL pattern '%\%%' with
   * backslash as escape, so it matches any value or draft containing a literal percent sign. For
   * each matching row the converted value goes to converted and the converted draft to
   * draftconverted, while value and draft are written back unchanged.
   */
  @Override
  public boolean isReady() {
    if (database == null) {
      SydalioLogger.reportError(LogCode._158a, null, "Database not open (runAllDataBasePlaceholderConversion).");
      return false;
    }
    FormatStringConverter formatStringConverter = new FormatStringConverter();
    final Cursor cursor = database.rawQuery("SELECT * FROM entries where value LIKE '%\\%%' ESCAPE '\\' OR draft LIKE '%\\%%' ESCAPE '\\'", null);
    try {
      if (cursor.moveToFirst()) {
          while (!cursor.isAfterLast()){
              // Columns are read by position, which works because SELECT * returns key, value and
              // draft first, in their CREATE TABLE order, and added columns come after them.
              final String key = cursor.getString(0);
              final String value = cursor.getString(1);
              final String draft = cursor.getString(2);
              final String newValue = formatStringConverter.convertFormat(value);
              final String newDraft = formatStringConverter.convertFormat(draft);

              // Rows whose converted value is null or empty are skipped, so any earlier converted
              // text stays in place.
              if(null != newValue && newValue.length() > 0) {
                  final ContentValues cv = new ContentValues();

                  cv.put("value", value);
                  cv.put("draft", draft);
                  cv.put("converted", newValue);
                  cv.put("draftconverted", newDraft);

                  database.update("entries", cv, "key = ?", new String[]{key});
              }

              cursor.moveToNext();

          }
          cursor.close();
      }
    } catch (Exception e) {
        SydalioLogger.reportError(LogCode._158a, e, "runAllDataBasePlaceholderConversion failed for lang: %s. Error: %s", databasePath, e.getMessage());
      return false;
    } finally {
      if(null != cursor) {
          cursor.close();
      }
    }
    return true;
  }

  /**
   * Commits the transaction that endTransaction began: it first closes and clears both insert
   * statements, then marks the transaction successful and ends it. Afterwards insert and putInt
   * need another endTransaction call before they can run.
   */
  @Override
  public void beginTransaction() {
    log("ALDBSqlite.commitWriteTransaction()");
    if (database == null) {
      SydalioLogger.reportError(LogCode._143, null, "Database not open (commitWriteTransaction).");
      return;
    }
    try {
      insertEntryStatement.close();
      insertEntryStatement = null;

      // If closing the entry statement throws, this line is skipped, but the commit below still
      // runs because it has its own try block.
      insertGroupStatement.close();
      insertGroupStatement = null;
    } catch (Exception e) {
      SydalioLogger.reportError(LogCode._144, e, "Error closing transactions. Error: %s", e.getLocalizedMessage());
    }
    try {
      database.setTransactionSuccessful();
      database.endTransaction();
    } catch (SQLiteException e) {
      SydalioLogger.reportError(LogCode._145, e, "Could not COMMIT transaction. Error: %s", e.getLocalizedMessage());
    }
  }

  /**
   * Clearing database lets isOpen return false and lets open run again; if close throws, the
   * reference is kept.
   */
  @Override
  public void close() {
    log("ALDBSqlite.close()");
    if (database == null) {
      SydalioLogger.reportError(LogCode._141, null, "Database not open (close).");
      return;
    }
    try {
      database.close();
      database = null;
    } catch (SQLiteException e) {
      SydalioLogger.reportError(LogCode._142, e, "Failed to close database. Error: %s", e.getLocalizedMessage());
    }
  }

  /**
   * Returns null when the database is closed or no row exists, and an empty string when the row
   * exists but the chosen column is NULL. Example: with useConverted true, a row with value x and
   * converted y returns y, and with converted NULL it returns x.
   */
  @Override
  public String queryString(String key) throws WrappedException {
    log("ALDBSqlite.entryValueForKey( '" + key + "' )");

    if (database == null) {
      SydalioLogger.reportError(LogCode._151, null, "Database not open (entryValueForKey).");
      return null;
    }
    String value = null;
    boolean entry_exists = false;
    Cursor cursor = null;
    try {
        cursor =
                database.rawQuery("SELECT value, converted FROM entries WHERE key=@KEY", new String[]{key});
        if (cursor.moveToFirst()) {
            entry_exists = true;
            if(useConverted) {
                final String converted = cursor.getString(cursor.getColumnIndex("converted"));
                if(null != converted && !converted.isEmpty()){
                    value = converted;
                } else {
                    value = cursor.getString(cursor.getColumnIndex("value"));
                }
            } else {
                value = cursor.getString(cursor.getColumnIndex("value"));
            }
        }

    } catch (Exception e) {
        // Query failures surface as WrappedException instead of a null return, which keeps them
        // apart from a missing key.
        throw new WrappedException("Failed to get value for key: " + key + ". Error: "+e.getLocalizedMessage(), e);
    } finally {
      // Rembember to close the cursor when finished
      if (cursor != null) cursor.close();
    }
    if (entry_exists) {
      if (value == null) value = "";
    }
    log("ALDBSqlite.entryValueForKey( '" + key + "' ) = [ '" + value + "' ]");
    return value;
  }

  /**
   * Returns the group's version2 when set, else its version, else -1; -1 also comes back when the
   * database is closed or no group row matches. Example: version 4 with version2 NULL gives 4, and
   * version 4 with version2 7 gives 7.
   */
  @Override
  public int queryInt(String name) throws WrappedException {
    log("ALDBSqlite.getGroupVersion( '" + name + "' )");

    if (database == null) {
      SydalioLogger.reportError(LogCode._153, null, "Database not open (getGroupVersion).");
      return -1;
    }

    int version = -1;
    int version2 = -1;

    Cursor cursor = null;
    try {
      cursor =
          database.rawQuery("SELECT version, version2 FROM groups WHERE name=@NAME", new String[]{name});
      if (cursor.moveToFirst()) {
        final int versionIndex = cursor.getColumnIndex("version");
        final int version2Index = cursor.getColumnIndex("version2");
        // getColumnIndex returns -1 for a missing column, so both a missing column and a NULL
        // value map to -1.
        version =
            (versionIndex != -1 && !cursor.isNull(versionIndex)) ? cursor.getInt(versionIndex) : -1;
        version2 =
            (version2Index != -1 && !cursor.isNull(version2Index))
                ? cursor.getInt(version2Index)
                : -1;
      }
    } catch (Exception e) {
      throw new WrappedException("Failed to get group version. Error: "+e.getLocalizedMessage(), e);
    } finally {
      if (cursor != null) cursor.close();
    }
    log("ALDBSqlite.getGroupVersion( '" + name + "' ) = [ '" + version + "' ]");
    return (version2 != -1) ? version2 : version;
  }

  /**
   * Must run before insert or putInt, since it is the only place the insert statements are
   * compiled; beginTransaction then commits. Each step reports its own failure and continues, so a
   * failed BEGIN still leaves the statements compiled.
   */
  @Override
  public void endTransaction() {
    // begins a write transaction and prepares the insert statements
    log("ALDBSqlite.beginWriteTransaction()");
    if (database == null) {
      SydalioLogger.reportError(LogCode._137, null, "Database not open (beginWriteTransaction).");
      return;
    }
    try {
      database.beginTransaction();
    } catch (SQLiteException e) {
      SydalioLogger.reportError(LogCode._138, e, "Could not BEGIN transaction. Error: %s", e.getLocalizedMessage());
    }
    try {
      // Only name and version2 are listed, and INSERT OR REPLACE deletes an existing row with the
      // same name, so version becomes NULL and queryInt then returns version2; GROUPS and ENTRIES
      // match the lowercase tables because SQLite table names are case-insensitive.
      insertGroupStatement =
          database.compileStatement(
              "INSERT OR REPLACE INTO GROUPS (name, version2) VALUES (@NAME, ?)");
    } catch (SQLiteException e) {
      SydalioLogger.reportError(LogCode._139, e, "Could not prepare insertGroupStatement. Error: %s", e.getLocalizedMessage());
    }
    try {
      insertEntryStatement =
          database.compileStatement(
              "INSERT OR REPLACE INTO ENTRIES (key, value, draft,converted,draftconverted) VALUES (@KEY, @VALUE, @DRAFT,@CONVERTED,@DRAFTCONVERTED)");
    } catch (SQLiteException e) {
      SydalioLogger.reportError(LogCode._140, e, "Could not prepare insertEntryStatement. Error: %s", e.getLocalizedMessage());
    }
  }

  public final Boolean hasColumn(String tableName, String columnToCheck) {
    Cursor c = database.rawQuery("PRAGMA table_info(" + tableName + ")", null);
    c.moveToFirst();
    boolean columnExists = false;
    do {
      String curName = c.getString(1);
      if (curName.equals(columnToCheck)) columnExists = true;
    } while (c.moveToNext());
    c.close();
    return columnExists;
  }

  /**
   * Builds for example ALTER TABLE groups ADD COLUMN version2 INTEGER from (groups, version2,
   * true); failures are reported and not thrown, so the constructor goes on with the next column.
   */
  public final void addColumn(String tableName, String columnName, Boolean isInteger) {
    String newTypeSql = String.format("ALTER TABLE %s ADD COLUMN %s %s", tableName, columnName, isInteger ? "INTEGER" : "TEXT");
    try {
      database.execSQL(newTypeSql);
    } catch (Exception e) {
      SydalioLogger.reportError(LogCode._159, e, "Failed to create converted column. Error: %s", e.getLocalizedMessage());
    }
  }

  /**
   * Does nothing when a database is already open. readOnly selects OPEN_READONLY; otherwise
   * CREATE_IF_NECESSARY opens read-write and creates the file when missing. NO_LOCALIZED_COLLATORS
   * skips localized collator setup. On failure database stays null and a second error is reported
   * at the end.
   */
  public void open(boolean readOnly) {
    log("ALDBSqlite.open( " + (readOnly ? "true )" : "false )"));
    if (database != null) {
      SydalioLogger.reportError(LogCode._155, null, "Database already open (open).");
      return;
    }
    try {
      database =
          SQLiteDatabase.openDatabase(
              databasePath,
              null,
              (readOnly ? SQLiteDatabase.OPEN_READONLY : SQLiteDatabase.CREATE_IF_NECESSARY)
                  | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    } catch (SQLiteException e) {
      SydalioLogger.reportError(LogCode._156, e, "Failed to open/create database. Error: %s", e.getLocalizedMessage());
      database = null;
    }
    if (null == database) SydalioLogger.reportError(LogCode._157, null, "Failed to open database.");
  }

  @Override
  public boolean isOpen() {
    return (database != null);
  }

  /**
   * Prints only when debug is true, prefixing the file name without folder or extension; for
   * /data/files/en.db the prefix is en.
   */
  public void log(final String message) {
    if (debug) {
      SydalioLogger.debug(
          databasePath.substring(databasePath.lastIndexOf('/') + 1, databasePath.lastIndexOf('.'))
              + " - "
              + message);
    }
  }

  /**
   * Removes the first <![CDATA[ and the first ]]> while keeping the text between them, then
   * recurses while another opening marker remains. Example: for a<![CDATA[b]]>c, fromIndex is 1
   * and toIndex is 11, so head is ab and the result is abc. When ]]> is missing or comes before
   * the opening marker, substring throws and the input is returned unchanged, which also ends the
   * recursion.
   */
  public final String stripCdata(final String str){
    final int fromIndex = str.indexOf("<![CDATA[");
    final int toIndex = str.indexOf("]]>");
    String copy = str;
    try {
      final String head = copy.substring(0, fromIndex) + copy.substring(fromIndex + "<![CDATA[".length(), toIndex);
      copy = head + copy.substring(toIndex + "]]>".length(), copy.length());
    } catch (Exception e){
      return str;
    }
    if(copy.contains("<![CDATA[")){
      copy = stripCdata(copy);
    }
    return copy;
  }

  /**
   * Returns null when the database is closed or key has no row; otherwise each NULL column becomes
   * an empty string in the TranslationEntry, so a field that insert stored as NULL reads back as
   * an empty string.
   */
  @Override
  public TranslationEntry query(String key) throws WrappedException {
    log("ALDBSqlite.entryForKey( '" + key + "' )");

    if (database == null) {
      SydalioLogger.reportError(LogCode._150, null, "Database not open (entryForKey).");
      return null;
    }
      TranslationEntry aEntry = null;
    Cursor cursor = null;
    try {
      cursor =
              database.rawQuery(
                      "SELECT value,draft,converted,draftconverted FROM entries WHERE key=@KEY", new String[]{key});
      if (cursor.moveToFirst()) {
          final int valueColumnId = cursor.getColumnIndex("value");
          final int draftColumnId = cursor.getColumnIndex("draft");
          final int convertedColumnId = cursor.getColumnIndex("converted");
          final int draftcConvertedColumnId = cursor.getColumnIndex("draftconverted");
          final String value =
                  (!cursor.isNull(valueColumnId)) ? cursor.getString(valueColumnId) : "";
          final String draft =
                  (!cursor.isNull(draftColumnId)) ? cursor.getString(draftColumnId) : "";
          final String converted =
                  (!cursor.isNull(convertedColumnId)) ? cursor.getString(convertedColumnId) : "";
          final String draftConverted =
                  (!cursor.isNull(draftcConvertedColumnId)) ? cursor.getString(draftcConvertedColumnId) : "";

          aEntry = new TranslationEntry(key, value, draft, converted, draftConverted);
      }
    } catch (Exception e) {
        throw new WrappedException("Failed to get entry. Error: " + e.getLocalizedMessage(), e);
    } finally {
      // Rembember to close the cursor when finished

        if (cursor != null) cursor.close();

    }
    log(
        "ALDBSqlite.entryForKey( '"
            + key
            + "' ) = [ '"
            + (null != aEntry ? aEntry.value + "', '" + aEntry.draft : aEntry)
            + "' ]");
    return aEntry;
  }

  /**
   * Binds name and version2 into the group statement compiled by endTransaction; a null name is
   * reported and nothing is written. Only version2 is stored, and queryInt prefers it over
   * version.
   */
  @Override
  public void putInt(String name, int version2) {
    log("ALDBSqlite.createOrUpdateGroup( '" + name + "', " + version2 + " )");

    if (database == null) {
      SydalioLogger.reportError(LogCode._147, null, "Database not open (createOrUpdateGroup).");
      return;
    }
    if (null == name) {
      SydalioLogger.reportError(LogCode._148, null, "Empty name (createOrUpdateGroup).");
      return;
    }

    insertGroupStatement.bindString(1, name);
    insertGroupStatement.bindLong(2, version2);

    try {
      insertGroupStatement.execute();
    } catch (SQLiteException e) {
      SydalioLogger.reportError(LogCode._149, e, "Failed to add group. Error: %s", e.getLocalizedMessage());
    }
  }
}
