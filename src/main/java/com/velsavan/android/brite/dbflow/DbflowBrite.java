package com.velsavan.android.brite.dbflow;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SqlUtils;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowSQLiteOpenHelper;
import com.raizlabs.android.dbflow.structure.database.OpenHelper;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Writes DBFlow models through SqlBrite, so that queries made with {@link Query} emit again when
 * a table they read is written. Each DBFlow database is wrapped once, on the same open helper that
 * DBFlow uses, so both see one connection and one transaction.
 */
public class DbflowBrite {

    /**
     * One SqlBrite for all databases, so every wrapped database logs and schedules the same way.
     */
    private static final SqlBrite SQL_BRITE = SqlBrite.create();

    /**
     * The wrapped database of each DBFlow database name, with the open helper it wraps.
     */
    private static final Map<String, BriteDatabase> BRITE_DATABASES = new HashMap<>();
    private static final Map<String, SQLiteOpenHelper> BRITE_HELPERS = new HashMap<>();

    /**
     * Holds no state of its own: the modules create one while they set up DBFlow, which loads this
     * class and its shared SqlBrite.
     */
    public DbflowBrite() {
    }

    /**
     * @return the SqlBrite wrapper of the DBFlow database; made again when DBFlow has reopened the
     *     database with a new helper (as after a new FlowManager.init).
     */
    static synchronized BriteDatabase getBriteDatabase(DatabaseDefinition database) {
        // Synchronized because both maps are plain HashMaps, shared by every caller.
        String name = database.getDatabaseName();
        OpenHelper openHelper = database.getHelper();
        // DBFlow's helper is reused when it is a SQLiteOpenHelper. Otherwise the helper made
        // earlier for this name is reused, and only the first call makes a FlowSQLiteOpenHelper.
        SQLiteOpenHelper helper = openHelper instanceof SQLiteOpenHelper
                ? (SQLiteOpenHelper) openHelper : BRITE_HELPERS.get(name);
        if (helper == null) {
            helper = new FlowSQLiteOpenHelper(database, null);
        }
        BriteDatabase brite = BRITE_DATABASES.get(name);
        // The identity check wraps again after DBFlow swaps its helper. Without it, writes would
        // go to a closed connection and queries would miss DBFlow's transactions.
        if (brite == null || BRITE_HELPERS.get(name) != helper) {
            // Opening through DBFlow first creates the tables before SqlBrite reads them.
            database.getWritableDatabase();
            brite = SQL_BRITE.wrapDatabaseHelper(helper, Schedulers.io());
            BRITE_DATABASES.put(name, brite);
            BRITE_HELPERS.put(name, helper);
        }
        return brite;
    }

    static BriteDatabase getBriteDatabase(String databaseName) {
        return getBriteDatabase(FlowManager.getDatabase(databaseName));
    }

    private static BriteDatabase getBriteDatabaseForTable(Class<?> table) {
        return getBriteDatabase(FlowManager.getDatabaseForTable(table));
    }

    /**
     * @return the table name as the queries of {@link Query} name it: without quotes.
     */
    private static String tableName(ModelAdapter<?> adapter) {
        return QueryBuilder.stripQuotes(adapter.getTableName());
    }

    @SuppressWarnings("unchecked")
    private static <T> ModelAdapter<T> adapter(T model) {
        return FlowManager.getModelAdapter((Class<T>) model.getClass());
    }

    /**
     * A null action maps to CONFLICT_NONE, SQLite's default conflict handling.
     */
    private static int conflictAlgorithm(ConflictAction action) {
        if (action == null) {
            return SQLiteDatabase.CONFLICT_NONE;
        }
        switch (action) {
            case ROLLBACK:
                return SQLiteDatabase.CONFLICT_ROLLBACK;
            case FAIL:
                return SQLiteDatabase.CONFLICT_FAIL;
            case IGNORE:
                return SQLiteDatabase.CONFLICT_IGNORE;
            case REPLACE:
                return SQLiteDatabase.CONFLICT_REPLACE;
            case ABORT:
                return SQLiteDatabase.CONFLICT_ABORT;
            default:
                return SQLiteDatabase.CONFLICT_NONE;
        }
    }

    /**
     * Inserts the model's row and gives the model its autoincrement id.
     */
    public static <T extends Model> void insert(T model) {
        ModelAdapter<T> adapter = adapter(model);
        // SQLiteDatabase reports a failed insert as -1, so listeners hear only of rows that went
        // in.
        if (insertRow(adapter, model) > -1) {
            SqlUtils.notifyModelChanged(adapter.getModelClass(), BaseModel.Action.INSERT,
                    adapter.getPrimaryConditionClause(model));
        }
    }

    private static <T> long insertRow(ModelAdapter<T> adapter, T model) {
        ContentValues values = new ContentValues();
        adapter.bindToInsertValues(values, model);
        long id = getBriteDatabaseForTable(adapter.getModelClass()).insert(tableName(adapter), values,
                conflictAlgorithm(adapter.getInsertOnConflictAction()));
        // The model's id is set only from a real row id, never from the -1 of a failed insert.
        if (id > -1) {
            adapter.updateAutoIncrement(model, id);
        }
        return id;
    }

    /**
     * Updates the model's row, found by its primary key.
     */
    public static <T extends Model> void update(T model) {
        ModelAdapter<T> adapter = adapter(model);
        if (updateRow(adapter, model) > 0) {
            SqlUtils.notifyModelChanged(adapter.getModelClass(), BaseModel.Action.UPDATE,
                    adapter.getPrimaryConditionClause(model));
        }
    }

    private static <T> int updateRow(ModelAdapter<T> adapter, T model) {
        ConditionGroup primaryKey = adapter.getPrimaryConditionClause(model);
        // A model without primary key values updates nothing, because an empty where clause would
        // match every row.
        if (primaryKey.isEmpty()) {
            return 0;
        }
        ContentValues values = new ContentValues();
        adapter.bindToContentValues(values, model);
        StringBuilder where = new StringBuilder();
        List<Object> args = new ArrayList<>();
        // Writes the primary key conditions into the where text and their values into args, in
        // matching order.
        ConditionGroup.nonGroupingClause().and(primaryKey).appendTo(where, args);
        return getBriteDatabaseForTable(adapter.getModelClass()).update(tableName(adapter), values,
                conflictAlgorithm(adapter.getUpdateOnConflictAction()), where.toString(),
                SqlUtils.toStringArgs(args));
    }

    /**
     * Updates the model's row when it exists, and inserts it otherwise.
     */
    public static <T extends Model> void save(T model) {
        ModelAdapter<T> adapter = adapter(model);
        // When the update touches no row, for instance because the row went away after exists(),
        // the model is inserted instead. Listeners get one SAVE, not INSERT or UPDATE.
        boolean saved = adapter.exists(model) && updateRow(adapter, model) > 0;
        if (!saved) {
            saved = insertRow(adapter, model) > -1;
        }
        if (saved) {
            SqlUtils.notifyModelChanged(adapter.getModelClass(), BaseModel.Action.SAVE,
                    adapter.getPrimaryConditionClause(model));
        }
    }

    /**
     * Deletes the model's row, found by its primary key.
     */
    public static <T extends Model> void delete(T model) {
        ModelAdapter<T> adapter = adapter(model);
        ConditionGroup primaryKey = adapter.getPrimaryConditionClause(model);
        // An empty primary key deletes nothing, because an empty where clause would remove every
        // row.
        if (primaryKey.isEmpty()) {
            return;
        }
        StringBuilder where = new StringBuilder();
        List<Object> args = new ArrayList<>();
        ConditionGroup.nonGroupingClause().and(primaryKey).appendTo(where, args);
        int deleted = getBriteDatabaseForTable(adapter.getModelClass()).delete(tableName(adapter),
                where.toString(), SqlUtils.toStringArgs(args));
        if (deleted > 0) {
            SqlUtils.notifyModelChanged(adapter.getModelClass(), BaseModel.Action.DELETE, primaryKey);
        }
    }

    /**
     * Saves every model of the list in one transaction; a null list saves nothing.
     */
    public static <T extends Model> void save(Class<T> table, final List<? extends T> models) {
        // Both null and empty lists return before any transaction is opened.
        if (models == null || models.isEmpty()) {
            return;
        }
        inTransaction(FlowManager.getDatabaseForTable(table), new Runnable() {
            @Override
            public void run() {
                // Null entries are skipped. Each save still notifies DBFlow on its own, while
                // SqlBrite queries emit once at commit.
                for (T model : models) {
                    if (model != null) {
                        save(model);
                    }
                }
            }
        });
    }

    /**
     * Deletes the row of every model of the list in one transaction; a null list deletes nothing.
     */
    public static <T extends Model> void delete(Class<T> table, final List<? extends T> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        inTransaction(FlowManager.getDatabaseForTable(table), new Runnable() {
            @Override
            public void run() {
                for (T model : models) {
                    if (model != null) {
                        delete(model);
                    }
                }
            }
        });
    }

    /**
     * Deletes every row of the model's table.
     */
    public static <T extends Model> void deleteAll(Class<T> table) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        // A null where clause deletes every row, so the change is reported for the whole table,
        // not per model.
        if (getBriteDatabaseForTable(table).delete(tableName(adapter), null) > 0) {
            SqlUtils.notifyTableChanged(table, BaseModel.Action.DELETE);
        }
    }

    /**
     * Runs the work in one transaction of the named database: it is committed when the work
     * returns and rolled back when it throws. Queries on the written tables emit once, at commit.
     */
    public static void transaction(String databaseName, Runnable work) {
        inTransaction(FlowManager.getDatabase(databaseName), work);
    }

    private static void inTransaction(DatabaseDefinition database, Runnable work) {
        // markSuccessful is reached only when the work returns. A throw skips it, and end() in
        // finally then rolls back.
        BriteDatabase.Transaction transaction = getBriteDatabase(database).newTransaction();
        try {
            work.run();
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    /**
     * A query on one table of a DBFlow database that emits again each time the table is written
     * through DbflowBrite.
     */
    public static final class Query<T> {
        private final String mDatabaseName;
        private final String mTable;
        private final Class<T> mModelClass;
        private String mSql;
        /**
         * The args start empty, and sql(String) keeps any args set earlier.
         */
        private String[] mArgs = new String[0];

        private Query(String databaseName, String table, Class<T> modelClass) {
            mDatabaseName = databaseName;
            mTable = table;
            mModelClass = modelClass;
        }

        /**
         * @param databaseName the DBFlow database name
         * @param table the (unquoted) table whose writes make the query run again
         * @param modelClass the class the rows are read into
         */
        public static <T> Query<T> from(String databaseName, String table, Class<T> modelClass) {
            return new Query<>(databaseName, table, modelClass);
        }

        public Query<T> sql(String sql) {
            mSql = sql;
            return this;
        }

        /**
         * @param sql a query whose values are "?" placeholders
         * @param args the values, in placeholder order
         */
        public Query<T> sql(String sql, String... args) {
            mSql = sql;
            // A null array becomes empty, so SqlBrite always gets an array.
            mArgs = args == null ? new String[0] : args;
            return this;
        }

        /**
         * @return the query, emitted now and after each write of the table.
         */
        public Observable<SqlBrite.Query> query() {
            if (mSql == null) {
                // The default query quotes the name only here. mTable itself stays unquoted,
                // because the writes above notify under the unquoted name, and a quoted trigger
                // would never match.
                mSql = "SELECT * FROM " + QueryBuilder.quoteIfNeeded(mTable);
            }
            return getBriteDatabase(mDatabaseName).createQuery(mTable, mSql, mArgs);
        }

        /**
         * @return the first row read into a model, or null when there is none, on each emission.
         */
        public Observable<T> querySingle() {
            return query().map(new Func1<SqlBrite.Query, T>() {
                @Override
                public T call(SqlBrite.Query query) {
                    Cursor cursor = query.run();
                    // A null cursor maps to null. In RxJava 1 that is emitted as a null item, not
                    // as an error.
                    if (cursor == null) {
                        return null;
                    }
                    try {
                        // Only the first row is read. The cursor is closed even if loading throws.
                        return cursor.moveToFirst()
                                ? FlowManager.getInstanceAdapter(mModelClass).loadFromCursor(cursor) : null;
                    } finally {
                        cursor.close();
                    }
                }
            });
        }

        /**
         * @return every row read into models, on each emission.
         */
        public Observable<List<T>> queryModels() {
            return query().map(new Func1<SqlBrite.Query, List<T>>() {
                @Override
                public List<T> call(SqlBrite.Query query) {
                    List<T> models = new ArrayList<>();
                    Cursor cursor = query.run();
                    // A null cursor gives an empty list, so subscribers never see null here.
                    if (cursor == null) {
                        return models;
                    }
                    try {
                        InstanceAdapter<T> adapter = FlowManager.getInstanceAdapter(mModelClass);
                        while (cursor.moveToNext()) {
                            models.add(adapter.loadFromCursor(cursor));
                        }
                    } finally {
                        cursor.close();
                    }
                    return models;
                }
            });
        }
    }
}
