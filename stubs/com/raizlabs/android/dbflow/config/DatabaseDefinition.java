// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.ModelViewAdapter;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowSQLiteOpenHelper;
import com.raizlabs.android.dbflow.structure.database.OpenHelper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One database: its name and version, its tables' adapters and its migrations. The generated
 * subclass fills the maps; the database file is opened (and its tables created) on first use.
 */
public abstract class DatabaseDefinition {

    private static final String TAG = "DBFlow";

    protected final Map<Integer, List<Migration>> migrationMap = new HashMap<>();
    protected final List<Class<?>> models = new ArrayList<>();
    protected final Map<Class<?>, ModelAdapter> modelAdapters = new HashMap<>();
    protected final Map<String, Class<?>> modelTableNames = new HashMap<>();
    protected final Map<Class<?>, ModelContainerAdapter> modelContainerAdapters = new HashMap<>();
    protected final List<Class<?>> modelViews = new ArrayList<>();
    protected final Map<Class<?>, ModelViewAdapter> modelViewAdapterMap = new HashMap<>();
    protected final Map<Class<?>, InstanceAdapter> queryModelAdapterMap = new HashMap<>();

    private OpenHelper openHelper;
    private DatabaseHelperListener helperListener;

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract boolean isForeignKeysSupported();

    public abstract boolean isInMemory();

    public abstract boolean backupEnabled();

    public abstract boolean areConsistencyChecksEnabled();

    public abstract int getDatabaseVersion();

    public abstract String getDatabaseName();

    public String getDatabaseExtensionName() {
        return ".db";
    }

    /**
     * @return the file name of the database: its name and ".db".
     */
    public String getDatabaseFileName() {
        return getDatabaseName() + getDatabaseExtensionName();
    }

    public List<Class<?>> getModelClasses() {
        return models;
    }

    public List<ModelAdapter> getModelAdapters() {
        return new ArrayList<>(modelAdapters.values());
    }

    public ModelAdapter getModelAdapterForTable(Class<?> table) {
        return modelAdapters.get(table);
    }

    public ModelContainerAdapter getModelContainerAdapterForTable(Class<?> table) {
        return modelContainerAdapters.get(table);
    }

    public List<ModelContainerAdapter> getModelContainers() {
        return new ArrayList<>(modelContainerAdapters.values());
    }

    public ModelViewAdapter getModelViewAdapterForTable(Class<?> table) {
        return modelViewAdapterMap.get(table);
    }

    public List<ModelViewAdapter> getModelViewAdapters() {
        return new ArrayList<>(modelViewAdapterMap.values());
    }

    public List<Class<?>> getModelViews() {
        return modelViews;
    }

    public InstanceAdapter getQueryModelAdapterForQueryClass(Class<?> queryModel) {
        return queryModelAdapterMap.get(queryModel);
    }

    /**
     * @return the model class of the table with the (unquoted) name, or null.
     */
    public Class<?> getModelClassForName(String tableName) {
        return modelTableNames.get(tableName);
    }

    public Map<Integer, List<Migration>> getMigrations() {
        return migrationMap;
    }

    public void setHelperListener(DatabaseHelperListener helperListener) {
        this.helperListener = helperListener;
        if (openHelper != null) {
            openHelper.setDatabaseListener(helperListener);
        }
    }

    /**
     * @return the helper that opens this database; made on first call.
     */
    public synchronized OpenHelper getHelper() {
        if (openHelper == null) {
            // This stub always makes a FlowSQLiteOpenHelper, whereas DBFlow uses an open helper
            // creator from this database's DatabaseConfig when one is given.
            openHelper = new FlowSQLiteOpenHelper(this, helperListener);
        }
        return openHelper;
    }

    /**
     * @return the open database; the first call creates the file and its tables, or upgrades it.
     */
    public DatabaseWrapper getWritableDatabase() {
        return getHelper().getDatabase();
    }

    /**
     * Creates every table (and view) that does not exist yet, in one transaction.
     */
    public void executeCreations(DatabaseWrapper database) {
        database.beginTransaction();
        try {
            for (Class<?> model : models) {
                ModelAdapter adapter = modelAdapters.get(model);
                if (adapter != null) {
                    database.execSQL(adapter.getCreationQuery());
                }
            }
            for (ModelViewAdapter viewAdapter : modelViewAdapterMap.values()) {
                database.execSQL(viewAdapter.getCreationQuery());
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Runs, in version order, the migrations of every version above oldVersion and up to
     * newVersion.
     */
    public void executeMigrations(DatabaseWrapper database, int oldVersion, int newVersion) {
        TreeMap<Integer, List<Migration>> sorted = new TreeMap<>(migrationMap);
        for (Map.Entry<Integer, List<Migration>> entry : sorted.entrySet()) {
            int version = entry.getKey();
            if (version <= oldVersion || version > newVersion) {
                continue;
            }
            List<Migration> migrations = entry.getValue();
            if (migrations == null) {
                continue;
            }
            for (Migration migration : migrations) {
                migration.onPreMigrate();
                database.beginTransaction();
                try {
                    migration.migrate(database);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                migration.onPostMigrate();
                Log.i(TAG, getDatabaseName() + ": ran " + migration.getClass().getSimpleName()
                        + " for version " + version);
            }
        }
    }

    /**
     * Runs the transaction on this database, in a database transaction, on the calling thread.
     */
    public void executeTransaction(ITransaction transaction) {
        DatabaseWrapper database = getWritableDatabase();
        database.beginTransaction();
        try {
            transaction.execute(database);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * @return a builder of a transaction that runs on the database's background thread when
     *     executed.
     */
    public Transaction.Builder beginTransactionAsync(ITransaction transaction) {
        return new Transaction.Builder(transaction, this);
    }

    /**
     * @return true when SQLite's integrity check passes.
     */
    public boolean isDatabaseIntegrityOk() {
        Cursor cursor = getWritableDatabase().rawQuery("PRAGMA quick_check(1)", null);
        try {
            return cursor.moveToFirst() && "ok".equalsIgnoreCase(cursor.getString(0));
        } finally {
            cursor.close();
        }
    }

    /**
     * Closes the database and deletes its file; the next use creates it again.
     */
    public synchronized void reset(Context context) {
        destroy();
        context.deleteDatabase(getDatabaseFileName());
    }

    public synchronized void destroy() {
        if (openHelper != null) {
            openHelper.closeDB();
            openHelper = null;
        }
    }

    public List<Class<?>> getModelViewClasses() {
        return Collections.unmodifiableList(modelViews);
    }
}
