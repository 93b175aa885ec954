/*
 * Keeps one Android SQLiteDatabase per database file path and maps annotated classes to tables
 * through Table and ColumnField. create() opens or reuses an instance and applies the version
 * rule. prepare() makes sure a table exists before every write, insert() turns an object into
 * ContentValues, and query() builds objects back from a cursor using their no-argument
 * constructor. Tables known to exist are kept in mCheckedTables, so the sqlite_master lookup runs
 * once per table until the table is dropped or forgotten, or the instance is closed. Writes of
 * several rows share one transaction only after configAllowTransaction(true).
 */
package nd.sdp.android.im.core.orm.frame;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.SqlInfo;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;
import nd.sdp.android.im.core.orm.frame.table.ColumnField;
import nd.sdp.android.im.core.orm.frame.table.Table;

/**
 * A small object store on one SQLite database file: tables are made from the annotated classes
 * (see the annotation package) the first time they are used, and objects are saved, updated,
 * deleted and read back by reflection. Every method that takes a table name uses the class's own
 * table when the name is null, so one class can be kept in several tables.
 * <p>One instance is kept per database file; create() returns it again.</p>
 */
public class DbUtils {

    private static final String TAG = "DbUtils";

    /** Called when the database file has an older version than the one asked for. */
    public interface DbUpgradeListener {
        /**
         * Runs instead of the default drop of all tables. The new version is written only after it
         * returns, so an exception thrown here leaves the old version in place and the next
         * create() calls it again.
         */
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    /**
     * Keyed by the absolute path of the database file, not by dbName, so every create() that
     * resolves to the same file gets the same instance.
     */
    private static final Map<String, DbUtils> sInstances = new HashMap<String, DbUtils>();

    private final String mDbName;
    private final SQLiteDatabase mDatabase;
    /**
     * Off by default. While off, the begin, set-successful and end helpers do nothing, so
     * multi-row writes commit row by row and a failure partway keeps the rows already written.
     */
    private boolean mAllowTransaction = false;
    /**
     * Names of tables already confirmed or created in this database, which lets
     * createTableIfNotExist and query skip the sqlite_master lookup; dropTable, forgetTable,
     * dropDb and close remove entries.
     */
    private final Set<String> mCheckedTables = Collections.synchronizedSet(new HashSet<String>());

    private DbUtils(String dbName, SQLiteDatabase database) {
        mDbName = dbName;
        mDatabase = database;
    }

    public static DbUtils create(Context context, String dbName) {
        // Version 1 with no listener: a new file, which reports version 0, is stamped 1, and a
        // file at version 1 or above is left as it is.
        return create(context, dbName, 1, null);
    }

    /**
     * Opens (or creates) the database file dbName of the app. A file of an older version is handed
     * to the listener; without a listener its tables are dropped. A new file just takes the version.
     */
    public static synchronized DbUtils create(Context context, String dbName, int dbVersion,
                                              DbUpgradeListener listener) {
        // A null context or an empty name returns null instead of throwing, so callers must check
        // the result.
        if (context == null || TextUtils.isEmpty(dbName)) {
            return null;
        }
        File file = context.getDatabasePath(dbName);
        String key = file.getAbsolutePath();
        DbUtils db = sInstances.get(key);
        // A cached instance whose database has been closed is replaced by a newly opened one under
        // the same path key.
        if (db == null || !db.mDatabase.isOpen()) {
            File dir = file.getParentFile();
            // The parent directory is created first so that the database file can be created
            // inside it.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(file, null);
            db = new DbUtils(dbName, database);
            sInstances.put(key, db);
        }
        // The version check runs on every create(), also for a cached instance, so a later call
        // with a higher version upgrades a database that is already open.
        db.checkVersion(dbVersion, listener);
        return db;
    }

    private void checkVersion(int newVersion, DbUpgradeListener listener) {
        // Example: a file at 2 asked for 3 with a listener calls onUpgrade(this, 2, 3), then
        // stores 3; asked for 2 or 1, nothing happens, so the version never goes down.
        int oldVersion = mDatabase.getVersion();
        if (oldVersion >= newVersion) {
            return;
        }
        // Version 0 marks a file that has never been stamped, so there is nothing to upgrade and
        // it only takes the new version.
        if (oldVersion != 0) {
            if (listener != null) {
                listener.onUpgrade(this, oldVersion, newVersion);
            } else {
                try {
                    // A failed drop is only logged and the new version is still written, so any
                    // tables left behind are then treated as current.
                    dropDb();
                } catch (DbException e) {
                    Log.e(TAG, "drop tables failed", e);
                }
            }
        }
        mDatabase.setVersion(newVersion);
    }

    public String getDbName() {
        return mDbName;
    }

    public SQLiteDatabase getDatabase() {
        return mDatabase;
    }

    /** Whether write operations of several rows run in one transaction. */
    public DbUtils configAllowTransaction(boolean allowTransaction) {
        // Only the methods that go through beginTransaction() are affected; deleteAndInsert always
        // uses its own transaction.
        mAllowTransaction = allowTransaction;
        return this;
    }

    public synchronized void close() {
        // A copy of the map is iterated so entries can be removed during the loop without a
        // ConcurrentModificationException; after this a create() for the same file opens a new
        // instance.
        for (Map.Entry<String, DbUtils> e : new HashMap<String, DbUtils>(sInstances).entrySet()) {
            if (e.getValue() == this) {
                sInstances.remove(e.getKey());
            }
        }
        mCheckedTables.clear();
        if (mDatabase.isOpen()) {
            mDatabase.close();
        }
    }

    /** Forgets that a table was checked, so the next use looks for it (and creates it) again. */
    public void forgetTable(String tableName) {
        mCheckedTables.remove(tableName);
    }

    // ---------------------------------------------------------------- raw SQL

    public void execNonQuery(String sql) throws DbException {
        // Any failure, runtime errors included, is rethrown as DbException, so callers handle a
        // single checked type.
        try {
            mDatabase.execSQL(sql);
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    public void execNonQuery(SqlInfo sqlInfo) throws DbException {
        try {
            // Without bind arguments the SQL text is run through the one-argument execSQL;
            // otherwise the arguments are bound in order.
            if (sqlInfo.getBindArgList().isEmpty()) {
                mDatabase.execSQL(sqlInfo.getSql());
            } else {
                mDatabase.execSQL(sqlInfo.getSql(), sqlInfo.getBindArgs());
            }
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    public Cursor execQuery(String sql) throws DbException {
        try {
            // The returned cursor belongs to the caller, who must close it; count() and query()
            // close theirs in finally.
            return mDatabase.rawQuery(sql, null);
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    public Cursor execQuery(SqlInfo sqlInfo) throws DbException {
        try {
            // Bind arguments are passed as strings, and SQLite applies the column's affinity when
            // it compares them, so "5" still matches 5 in an INTEGER column.
            return mDatabase.rawQuery(sqlInfo.getSql(), sqlInfo.getBindArgsAsStrings());
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    // ---------------------------------------------------------------- tables

    public boolean tableIsExist(Class<?> entityType) throws DbException {
        return tableIsExist(entityType, null);
    }

    public boolean tableIsExist(Class<?> entityType, String tableName) throws DbException {
        return tableExists(tableName(entityType, tableName));
    }

    private boolean tableExists(String table) throws DbException {
        Cursor cursor = null;
        try {
            // Asks sqlite_master on every call and ignores mCheckedTables. The name is bound and
            // compared with =, so it must match the stored name exactly, including case.
            cursor = mDatabase.rawQuery(
                    "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
                    new String[]{table});
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (Throwable e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        createTableIfNotExist(entityType, null, true);
    }

    public void createTableIfNotExist(Class<?> entityType, String tableName) throws DbException {
        createTableIfNotExist(entityType, tableName, true);
    }

    /**
     * Creates the table when it is missing. execAfterCreated: whether the class's
     * execAfterTableCreated statements (indexes) run after the table is made.
     */
    public synchronized void createTableIfNotExist(Class<?> entityType, String tableName,
                                                   boolean execAfterCreated) throws DbException {
        String table = tableName(entityType, tableName);
        if (mCheckedTables.contains(table)) {
            return;
        }
        // Table.get is called only when the table is missing, so a table that already exists costs
        // no reflection here.
        if (!tableExists(table)) {
            Table info = Table.get(entityType);
            execNonQuery(buildCreateTableSql(info, table));
            if (execAfterCreated) {
                for (String statements : info.getExecAfterCreated()) {
                    for (String sql : splitStatements(statements)) {
                        // Every %s is replaced with the unquoted table name, e.g. "CREATE INDEX
                        // idx_a ON %s(a)" for table msg_2 becomes "CREATE INDEX idx_a ON
                        // msg_2(a)".
                        execNonQuery(sql.replace("%s", table));
                    }
                }
            }
        }
        // Added only after the CREATE and the after-create statements have succeeded, so a failure
        // throws before this point and the next call tries again.
        mCheckedTables.add(table);
    }

    public void dropTable(Class<?> entityType) throws DbException {
        dropTable(entityType, null);
    }

    public synchronized void dropTable(Class<?> entityType, String tableName) throws DbException {
        String table = tableName(entityType, tableName);
        // The name is put in double quotes so names with spaces or keywords work, and IF EXISTS
        // turns dropping a missing table into a no-op.
        execNonQuery("DROP TABLE IF EXISTS \"" + table + "\"");
        mCheckedTables.remove(table);
    }

    /** Drops every table of the database. */
    public synchronized void dropDb() throws DbException {
        List<String> tables = new ArrayList<String>();
        Cursor cursor = null;
        try {
            // sqlite_sequence and android_metadata are SQLite's and Android's own bookkeeping
            // tables, so they are kept.
            cursor = mDatabase.rawQuery("SELECT name FROM sqlite_master WHERE type='table'"
                    + " AND name<>'sqlite_sequence' AND name<>'android_metadata'", null);
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        } catch (Throwable e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Names are collected first and the tables are dropped only after the cursor is closed, so
        // the cursor is never read while tables are being removed.
        for (String t : tables) {
            execNonQuery("DROP TABLE IF EXISTS \"" + t + "\"");
        }
        mCheckedTables.clear();
    }

    // ---------------------------------------------------------------- save

    /** Inserts the object; fails when a row with its id is there. */
    public void save(Object entity) throws DbException {
        save(entity, null);
    }

    public void save(Object entity, String tableName) throws DbException {
        String table = prepare(entity.getClass(), tableName);
        // CONFLICT_ABORT makes a duplicate id or unique value end in DbException, whether the
        // insert throws or returns -1, and the existing row stays untouched.
        insert(entity, table, SQLiteDatabase.CONFLICT_ABORT);
    }

    public void saveAll(List<?> entities) throws DbException {
        saveAll(entities, null);
    }

    public void saveAll(List<?> entities, String tableName) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        // The table of the first element's class is prepared for every element, while each row is
        // still built from the columns of its own class.
        String table = prepare(entities.get(0).getClass(), tableName);
        beginTransaction();
        try {
            // The loop stops at the first failing row. With transactions on, the earlier rows roll
            // back because setTransactionSuccessful is never reached; with them off, those rows
            // stay.
            for (Object entity : entities) {
                insert(entity, table, SQLiteDatabase.CONFLICT_ABORT);
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * Saves the rows one by one, replacing rows with the same id, and returns how many were saved
     * (a row that fails is skipped).
     */
    public int saveAllAndReturnSuccess(List<?> entities, String tableName) throws DbException {
        // Example: of five rows, the third rejected by a NOT NULL column gives a result of 4, and
        // the other four are still committed.
        if (entities == null || entities.isEmpty()) {
            return 0;
        }
        String table = prepare(entities.get(0).getClass(), tableName);
        int saved = 0;
        beginTransaction();
        try {
            for (Object entity : entities) {
                // Only DbException is caught per row; any other exception ends the loop and, with
                // transactions on, rolls back every row written so far.
                try {
                    insert(entity, table, SQLiteDatabase.CONFLICT_REPLACE);
                    saved++;
                } catch (DbException e) {
                    Log.w(TAG, "row not saved: " + e.getMessage());
                }
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
        return saved;
    }

    /** Inserts the object, or replaces the row with its id. */
    public void saveOrUpdate(Object entity) throws DbException {
        saveOrUpdate(entity, null);
    }

    public void saveOrUpdate(Object entity, String tableName) throws DbException {
        String table = prepare(entity.getClass(), tableName);
        beginTransaction();
        try {
            // saveOrUpdateRow is a REPLACE, which removes the conflicting row and inserts a new
            // one, so columns of that row that the class does not write return to their defaults.
            saveOrUpdateRow(entity, table);
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /** saveOrUpdate outside any transaction of DbUtils (the caller may hold its own). */
    public void saveOrUpdateWithNoTransaction(Object entity, String tableName) throws DbException {
        String table = prepare(entity.getClass(), tableName);
        // prepare() still runs, so a missing table may be created inside the caller's transaction.
        saveOrUpdateRow(entity, table);
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        saveOrUpdateAll(entities, null);
    }

    public void saveOrUpdateAll(List<?> entities, String tableName) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        String table = prepare(entities.get(0).getClass(), tableName);
        beginTransaction();
        try {
            for (Object entity : entities) {
                saveOrUpdateRow(entity, table);
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /** INSERT OR REPLACE: a row that conflicts on the id or a unique index is replaced. */
    public void replace(Object entity) throws DbException {
        replace(entity, null);
    }

    public void replace(Object entity, String tableName) throws DbException {
        String table = prepare(entity.getClass(), tableName);
        // Same write as saveOrUpdate but without the optional transaction wrapper; an
        // auto-increment id of 0 still gets a new row.
        insert(entity, table, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void replaceAll(List<?> entities) throws DbException {
        replaceAll(entities, null);
    }

    public void replaceAll(List<?> entities, String tableName) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        String table = prepare(entities.get(0).getClass(), tableName);
        beginTransaction();
        try {
            for (Object entity : entities) {
                insert(entity, table, SQLiteDatabase.CONFLICT_REPLACE);
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /** Empties the class's table and stores the list instead, in one transaction. */
    public void deleteAndInsert(Class<?> entityType, List<?> entities) throws DbException {
        String table = prepare(entityType, null);
        // The transaction is started on mDatabase directly, whatever mAllowTransaction says, so a
        // failing insert also rolls back the delete and the old rows survive.
        mDatabase.beginTransaction();
        try {
            mDatabase.delete('"' + table + '"', null, null);
            // A null list leaves the table empty once the transaction commits.
            if (entities != null) {
                for (Object entity : entities) {
                    insert(entity, table, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            mDatabase.setTransactionSuccessful();
        } catch (DbException e) {
            throw e;
        } catch (Throwable e) {
            throw new DbException(e);
        } finally {
            mDatabase.endTransaction();
        }
    }

    // ---------------------------------------------------------------- update

    /**
     * Updates the row with the object's id. The names are the columns to write (all when none);
     * a single name that is no column of the class is taken as the table name.
     */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        Table info = Table.get(entity.getClass());
        String tableName = null;
        String[] columns = updateColumnNames;
        // Example: update(user, "name") writes only name when name is a column, while update(user,
        // "user_2") with no column user_2 writes all columns into table user_2. A table that
        // shares its name with a column cannot be picked this way.
        if (columns != null && columns.length == 1 && info.getColumn(columns[0]) == null) {
            tableName = columns[0];
            columns = null;
        }
        ColumnField id = info.getId();
        if (id == null) {
            throw new DbException("no id in " + entity.getClass().getName());
        }
        Object idValue = id.getColumnValue(entity);
        if (idValue == null) {
            throw new DbException("id of " + entity.getClass().getName() + " is null");
        }
        // The row is matched only through its id column and the object's id value.
        update(entity, WhereBuilder.b(id.getColumnName(), "=", idValue), tableName, columns);
    }

    /** Updates the rows the condition selects with the object's values (of the named columns). */
    public void update(Object entity, WhereBuilder where, String... updateColumnNames) throws DbException {
        update(entity, where, null, updateColumnNames);
    }

    private void update(Object entity, WhereBuilder where, String tableName, String[] columns)
            throws DbException {
        // prepare() runs here, so updating a class whose table is missing creates an empty table
        // and then changes no row.
        String table = prepare(entity.getClass(), tableName);
        Table info = Table.get(entity.getClass());
        ContentValues values = new ContentValues();
        if (columns == null || columns.length == 0) {
            // When no names are given, every column but the id is written, so update never changes
            // a row's id.
            for (ColumnField cf : info.getColumns()) {
                if (cf != info.getId()) {
                    putValue(values, cf.getColumnName(), cf.getColumnValue(entity));
                }
            }
        } else {
            for (String c : columns) {
                ColumnField cf = info.getColumn(c);
                if (cf == null) {
                    throw new DbException("no column " + c + " in " + entity.getClass().getName());
                }
                putValue(values, cf.getColumnName(), cf.getColumnValue(entity));
            }
        }
        // When there is nothing to write, as for a class whose only column is its id, the method
        // returns before any SQL runs.
        if (values.size() == 0) {
            return;
        }
        try {
            // An empty or null condition updates every row of the table.
            if (where == null || where.isEmpty()) {
                mDatabase.update('"' + table + '"', values, null, null);
            } else {
                // SqlInfo is used here only to turn the condition's arguments into the strings
                // that update() binds.
                SqlInfo args = new SqlInfo(where.getSql());
                args.addBindArgs(where.getArgs());
                mDatabase.update('"' + table + '"', values, where.getSql(), args.getBindArgsAsStrings());
            }
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    // ---------------------------------------------------------------- delete

    /** Deletes the row with the object's id. */
    public void delete(Object entity) throws DbException {
        delete(entity, null);
    }

    public void delete(Object entity, String tableName) throws DbException {
        Table info = Table.get(entity.getClass());
        ColumnField id = info.getId();
        if (id == null) {
            throw new DbException("no id in " + entity.getClass().getName());
        }
        delete(entity.getClass(), WhereBuilder.b(id.getColumnName(), "=", id.getColumnValue(entity)),
                tableName);
    }

    public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        delete(entityType, where, null);
    }

    /** Deletes the rows the condition selects; all rows when it is null. */
    public void delete(Class<?> entityType, WhereBuilder where, String tableName) throws DbException {
        // Unlike the write methods, this never creates the table. It asks sqlite_master on every
        // call, and a missing table means there is nothing to delete.
        String table = tableName(entityType, tableName);
        if (!tableExists(table)) {
            return;
        }
        try {
            if (where == null || where.isEmpty()) {
                mDatabase.delete('"' + table + '"', null, null);
            } else {
                SqlInfo args = new SqlInfo(where.getSql());
                args.addBindArgs(where.getArgs());
                mDatabase.delete('"' + table + '"', where.getSql(), args.getBindArgsAsStrings());
            }
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        // A null condition makes delete() remove every row, while the table itself stays.
        delete(entityType, null, null);
    }

    public void deleteAll(Class<?> entityType, String tableName) throws DbException {
        delete(entityType, null, tableName);
    }

    /** Deletes the row with the id. */
    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        deleteById(entityType, idValue, null);
    }

    public void deleteById(Class<?> entityType, Object idValue, String tableName) throws DbException {
        ColumnField id = Table.get(entityType).getId();
        if (id == null) {
            throw new DbException("no id in " + entityType.getName());
        }
        delete(entityType, WhereBuilder.b(id.getColumnName(), "=", idValue), tableName);
    }

    /** Deletes the rows of the objects (by their ids) from the table. */
    public void deleteAll(List<?> entities, String tableName) throws DbException {
        if (entities == null) {
            return;
        }
        // Each entity is deleted by its own id in list order under the optional transaction; with
        // transactions on, one failure rolls back every delete in the list.
        beginTransaction();
        try {
            for (Object entity : entities) {
                delete(entity, tableName);
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    public void deleteAll(List<?> entities) throws DbException {
        if (entities == null) {
            return;
        }
        beginTransaction();
        try {
            for (Object entity : entities) {
                delete(entity);
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    // ---------------------------------------------------------------- find

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        return findById(entityType, null, idValue);
    }

    public <T> T findById(Class<T> entityType, String tableName, Object idValue) throws DbException {
        ColumnField id = Table.get(entityType).getId();
        if (id == null) {
            throw new DbException("no id in " + entityType.getName());
        }
        // No row with the id gives null, through findFirst's empty-list case.
        return findFirst(Selector.from(entityType, tableName).where(id.getColumnName(), "=", idValue));
    }

    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        return (T) findFirst(selector, null);
    }

    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector, String tableName) throws DbException {
        // A limit of 1 is added only when the selector has none, so the query stops at the first
        // row; a caller's limit, e.g. 10, is kept and the rows after the first are read and
        // discarded.
        List<T> list = query(selector.hasLimit() ? selector : selector.limit(1), tableName);
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType), null);
    }

    public <T> List<T> findAll(Class<T> entityType, String tableName) throws DbException {
        return findAll(Selector.from(entityType), tableName);
    }

    public <T> List<T> findAll(Selector selector) throws DbException {
        return findAll(selector, null);
    }

    public <T> List<T> findAll(Selector selector, String tableName) throws DbException {
        return query(selector, tableName);
    }

    public long count(Class<?> entityType) throws DbException {
        return count(Selector.from(entityType), null);
    }

    public long count(Class<?> entityType, String tableName) throws DbException {
        return count(Selector.from(entityType), tableName);
    }

    public long count(Selector selector) throws DbException {
        return count(selector, null);
    }

    /** The number of rows the selector selects (limit and order ignored); 0 without a table. */
    public long count(Selector selector, String tableName) throws DbException {
        // An explicit table name takes precedence over the selector's own table.
        String table = tableName != null ? tableName : selector.getTableName();
        if (!tableExists(table)) {
            return 0;
        }
        Cursor cursor = execQuery(selector.toCountSqlInfo(table));
        try {
            // A result with no row counts as 0.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(Selector selector, String tableName) throws DbException {
        List<T> result = new ArrayList<T>();
        String table = tableName != null ? tableName : selector.getTableName();
        // Unlike count(), a table in mCheckedTables is trusted without asking sqlite_master; a
        // missing table gives an empty list and is not created.
        if (!mCheckedTables.contains(table) && !tableExists(table)) {
            return result;
        }
        // The column mapping always comes from the selector's entity type, even when another table
        // name is given, so that table must have matching column names.
        Table info = Table.get(selector.getEntityType());
        Cursor cursor = execQuery(selector.toSqlInfo(table));
        try {
            String[] names = cursor.getColumnNames();
            ColumnField[] fields = new ColumnField[names.length];
            // Cursor columns are matched to fields by name once per query; a column that no field
            // maps to, e.g. a computed column, stays null here and is skipped for every row.
            for (int i = 0; i < names.length; i++) {
                fields[i] = info.getColumn(names[i]);
            }
            while (cursor.moveToNext()) {
                // Each row gets a new object from the no-argument constructor, and fields with no
                // matching column keep the values that constructor gives them.
                Object entity = newInstance(selector.getEntityType());
                for (int i = 0; i < fields.length; i++) {
                    if (fields[i] != null) {
                        fields[i].setValueFromCursor(entity, cursor, i);
                    }
                }
                result.add((T) entity);
            }
        } catch (DbException e) {
            throw e;
        } catch (Throwable e) {
            throw new DbException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static Object newInstance(Class<?> type) throws DbException {
        try {
            // setAccessible lets private constructors be used, and a class without a no-argument
            // constructor fails with a DbException that names the class.
            java.lang.reflect.Constructor<?> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (Throwable e) {
            throw new DbException("cannot create " + type.getName(), e);
        }
    }

    // ---------------------------------------------------------------- helpers

    private void beginTransaction() {
        // Callers pair these as begin, then set-successful on success, then end in finally; with
        // transactions on, calling them inside an outer transaction nests them, and an inner end
        // without success makes the outer transaction roll back.
        if (mAllowTransaction) {
            mDatabase.beginTransaction();
        }
    }

    private void setTransactionSuccessful() {
        if (mAllowTransaction) {
            mDatabase.setTransactionSuccessful();
        }
    }

    private void endTransaction() {
        if (mAllowTransaction) {
            mDatabase.endTransaction();
        }
    }

    private static String tableName(Class<?> entityType, String tableName) {
        return tableName != null ? tableName : Table.getDefaultTableName(entityType);
    }

    private String prepare(Class<?> entityType, String tableName) throws DbException {
        // Called before every write, so the first save of a class creates its table and runs its
        // after-create statements.
        String table = tableName(entityType, tableName);
        createTableIfNotExist(entityType, table, true);
        return table;
    }

    private void saveOrUpdateRow(Object entity, String table) throws DbException {
        insert(entity, table, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Writes one row. An auto-increment id that is still 0 (or null) is left to SQLite and the new
     * row id is put back into the object.
     */
    private long insert(Object entity, String table, int conflict) throws DbException {
        // Example: for an auto-increment class whose id is 0, the id is left out, SQLite assigns a
        // row id such as 17, and 17 is written back into the object's id field.
        Table info = Table.get(entity.getClass());
        ColumnField id = info.getId();
        boolean newAutoId = false;
        ContentValues values = new ContentValues();
        for (ColumnField cf : info.getColumns()) {
            Object v = cf.getColumnValue(entity);
            if (cf == id && info.isAutoIncrement()
                    && (v == null || ((Number) v).longValue() == 0)) {
                newAutoId = true;
                continue;
            }
            putValue(values, cf.getColumnName(), v);
        }
        long rowId;
        try {
            // The table name is passed in double quotes so that reserved words and unusual names
            // work.
            rowId = mDatabase.insertWithOnConflict('"' + table + '"', null, values, conflict);
        } catch (Throwable e) {
            throw new DbException(e);
        }
        // -1 is the failure result of insertWithOnConflict, and it ends in DbException just like a
        // thrown error.
        if (rowId == -1) {
            throw new DbException("insert into " + table + " failed");
        }
        if (newAutoId) {
            Class<?> t = id.getField().getType();
            // An int or Integer field gets the row id narrowed to int; any other field type is set
            // with the long value.
            id.setFieldValue(entity, (t == int.class || t == Integer.class) ? (Object) (int) rowId : (Object) rowId);
        }
        return rowId;
    }

    private static void putValue(ContentValues values, String key, Object v) {
        // Anything not listed, such as Boolean, Character or Date, is stored as its toString()
        // text, e.g. true becomes "true" rather than 1.
        if (v == null) {
            values.putNull(key);
        } else if (v instanceof Integer) {
            values.put(key, (Integer) v);
        } else if (v instanceof Long) {
            values.put(key, (Long) v);
        } else if (v instanceof Short) {
            values.put(key, (Short) v);
        } else if (v instanceof Byte) {
            values.put(key, (Byte) v);
        } else if (v instanceof Float) {
            values.put(key, (Float) v);
        } else if (v instanceof Double) {
            values.put(key, (Double) v);
        } else if (v instanceof byte[]) {
            values.put(key, (byte[]) v);
        } else {
            values.put(key, v.toString());
        }
    }

    /**
     * Group 1 is the CREATE TABLE prefix with an optional IF NOT EXISTS, group 2 is the table name
     * (quoted or bare), and group 3 is the opening parenthesis with any spaces before it.
     */
    private static final Pattern CREATE_NAME = Pattern.compile(
            "^(\\s*CREATE\\s+TABLE\\s+(?:IF\\s+NOT\\s+EXISTS\\s+)?)(\"[^\"]+\"|\\S+?)(\\s*\\()",
            Pattern.CASE_INSENSITIVE);

    private static String buildCreateTableSql(Table info, String table) {
        String custom = info.getCreateTableSql();
        if (!TextUtils.isEmpty(custom)) {
            // The class's own statement, aimed at the table asked for.
            Matcher m = CREATE_NAME.matcher(custom);
            if (m.find()) {
                // Only the name is swapped, e.g. "CREATE TABLE msg (id INTEGER)" for table msg_7
                // becomes CREATE TABLE "msg_7" (id INTEGER).
                return m.group(1) + '"' + table + '"' + m.group(3) + custom.substring(m.end());
            }
            // A custom statement that the pattern does not recognise runs unchanged, so it creates
            // the table it names itself rather than the one asked for.
            return custom;
        }
        // Generated form, e.g. an auto-increment id "id" and a NOT NULL column "name" of db type
        // TEXT give CREATE TABLE IF NOT EXISTS "t" ("id" INTEGER PRIMARY KEY AUTOINCREMENT, "name"
        // TEXT NOT NULL).
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table).append("\" (");
        ColumnField id = info.getId();
        boolean first = true;
        if (id != null) {
            sql.append('"').append(id.getColumnName()).append('"');
            if (info.isAutoIncrement()) {
                // SQLite allows AUTOINCREMENT only on an INTEGER PRIMARY KEY column, so the
                // field's own db type is not used here.
                sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            } else {
                sql.append(' ').append(id.getColumnDbType()).append(" PRIMARY KEY");
            }
            first = false;
        }
        for (ColumnField cf : info.getColumns()) {
            if (cf == id) {
                continue;
            }
            // The first flag decides whether a comma goes before the column, which keeps the list
            // right when the class has no id column.
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append('"').append(cf.getColumnName()).append("\" ").append(cf.getColumnDbType());
            if (cf.isNotNull()) {
                sql.append(" NOT NULL");
            }
            if (cf.isUnique()) {
                sql.append(" UNIQUE");
            }
        }
        sql.append(')');
        return sql.toString();
    }

    private static List<String> splitStatements(String statements) {
        List<String> list = new ArrayList<String>();
        if (statements == null) {
            return list;
        }
        // Every semicolon splits the text, so a statement must not contain one of its own; blank
        // pieces are dropped, e.g. "A; ;B" gives two statements.
        for (String s : statements.split(";")) {
            if (s.trim().length() > 0) {
                list.add(s.trim());
            }
        }
        return list;
    }
}
