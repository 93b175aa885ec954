// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.CalendarConverter;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.SqlDateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.InvalidDBConfiguration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.ModelViewAdapter;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The registry of all databases. FlowManager.init gives the context and loads the app's holder
 * (GeneratedDatabaseHolder, when present) and the holders named in the config; initModule loads
 * one more module's holder. Each database opens, and creates its tables, on first use.
 */
public final class FlowManager {

    /**
     * The class name of the app's own holder, loaded by every init when it exists.
     */
    private static final String DEFAULT_DATABASE_HOLDER_CLASSNAME =
            "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static final GlobalDatabaseHolder GLOBAL_DATABASE_HOLDER = new GlobalDatabaseHolder();
    private static final Set<Class<? extends DatabaseHolder>> LOADED_MODULES = new HashSet<>();

    private static volatile FlowConfig config;

    private FlowManager() {
    }

    /**
     * Every database of every loaded module, plus the built-in converters.
     */
    private static final class GlobalDatabaseHolder extends DatabaseHolder {
        GlobalDatabaseHolder() {
            typeConverters.put(Boolean.class, new BooleanConverter());
            typeConverters.put(java.util.Date.class, new DateConverter());
            typeConverters.put(java.sql.Date.class, new SqlDateConverter());
            typeConverters.put(java.util.Calendar.class, new CalendarConverter());
            typeConverters.put(java.util.GregorianCalendar.class, new CalendarConverter());
        }
    }

    /**
     * Sets the context (a later init replaces it), loads the app's holder and the config's holders
     * and applies the per-database settings. Calling it again, as each module does, keeps every
     * database loaded before.
     */
    public static synchronized void init(FlowConfig flowConfig) {
        FlowConfig previous = config;
        if (previous != null && previous.getContext() != flowConfig.getContext()) {
            // A new application (as in a new test): reopen each database with the new context.
            for (DatabaseDefinition database : GLOBAL_DATABASE_HOLDER.getDatabaseDefinitions()) {
                database.destroy();
            }
        }
        config = flowConfig;
        loadDefaultHolder();
        for (Class<? extends DatabaseHolder> holderClass : flowConfig.databaseHolders()) {
            loadDatabaseHolder(holderClass);
        }
        for (Map.Entry<Class<?>, DatabaseConfig> entry : flowConfig.databaseConfigMap().entrySet()) {
            DatabaseDefinition database = GLOBAL_DATABASE_HOLDER.getDatabase(entry.getKey());
            if (database != null && entry.getValue().helperListener() != null) {
                database.setHelperListener(entry.getValue().helperListener());
            }
        }
        if (flowConfig.openDatabasesOnInit()) {
            for (DatabaseDefinition database : GLOBAL_DATABASE_HOLDER.getDatabaseDefinitions()) {
                database.getWritableDatabase();
            }
        }
    }

    public static void init(Context context) {
        init(new FlowConfig.Builder(context).build());
    }

    /**
     * Loads the holder of one module (its databases and converters); a holder is loaded once.
     */
    public static synchronized void initModule(Class<? extends DatabaseHolder> generatedClassName) {
        loadDatabaseHolder(generatedClassName);
    }

    @SuppressWarnings("unchecked")
    private static void loadDefaultHolder() {
        try {
            Class<?> holderClass = Class.forName(DEFAULT_DATABASE_HOLDER_CLASSNAME);
            loadDatabaseHolder((Class<? extends DatabaseHolder>) holderClass);
        } catch (ClassNotFoundException noAppHolder) {
            // The app declares no databases of its own; modules load theirs with initModule.
        }
    }

    private static synchronized void loadDatabaseHolder(Class<? extends DatabaseHolder> holderClass) {
        if (LOADED_MODULES.contains(holderClass)) {
            return;
        }
        try {
            DatabaseHolder holder = holderClass.newInstance();
            GLOBAL_DATABASE_HOLDER.add(holder);
            LOADED_MODULES.add(holderClass);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot create the database holder " + holderClass.getName(), e);
        }
    }

    public static FlowConfig getConfig() {
        if (config == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        return config;
    }

    /**
     * @return the context given to init.
     */
    public static Context getContext() {
        return getConfig().getContext();
    }

    /**
     * @return the context given to init, or null before init.
     */
    public static Context getContextOrNull() {
        FlowConfig current = config;
        return current == null ? null : current.getContext();
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition database = GLOBAL_DATABASE_HOLDER.getDatabaseForTable(table);
        if (database == null) {
            throw new InvalidDBConfiguration("Model object: " + table.getName()
                    + " is not registered with a Database. Did you forget to call FlowManager.initModule?");
        }
        return database;
    }

    /**
     * @return the database declared by the class.
     */
    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition database = GLOBAL_DATABASE_HOLDER.getDatabase(databaseClass);
        if (database == null) {
            throw new InvalidDBConfiguration("Database: " + databaseClass.getName()
                    + " is not a registered Database. Did you forget to call FlowManager.initModule?");
        }
        return database;
    }

    /**
     * @return the database of the name.
     */
    public static DatabaseDefinition getDatabase(String databaseName) {
        DatabaseDefinition database = GLOBAL_DATABASE_HOLDER.getDatabase(databaseName);
        if (database == null) {
            throw new InvalidDBConfiguration("The specified database " + databaseName
                    + " was not found. Did you forget to call FlowManager.initModule?");
        }
        return database;
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }

    public static DatabaseWrapper getWritableDatabase(String databaseName) {
        return getDatabase(databaseName).getWritableDatabase();
    }

    public static DatabaseWrapper getWritableDatabase(Class<?> databaseClass) {
        return getDatabase(databaseClass).getWritableDatabase();
    }

    /**
     * @return the quoted name of the table (or view) of the model class.
     */
    public static String getTableName(Class<?> table) {
        ModelAdapter modelAdapter = getDatabaseForTable(table).getModelAdapterForTable(table);
        if (modelAdapter != null) {
            return modelAdapter.getTableName();
        }
        ModelViewAdapter viewAdapter = getDatabaseForTable(table).getModelViewAdapterForTable(table);
        if (viewAdapter != null) {
            return QueryBuilder.quoteIfNeeded(viewAdapter.getViewName());
        }
        throw new InvalidDBConfiguration("Cannot find a table name for " + table.getName());
    }

    /**
     * @return the model class of the table with the (unquoted) name in the database of the name.
     */
    public static Class<?> getTableClassForName(String databaseName, String tableName) {
        DatabaseDefinition database = getDatabase(databaseName);
        Class<?> modelClass = database.getModelClassForName(tableName);
        if (modelClass == null) {
            modelClass = database.getModelClassForName(QueryBuilder.quoteIfNeeded(tableName));
        }
        if (modelClass == null) {
            throw new IllegalArgumentException("The specified table " + tableName
                    + " was not found in the database " + databaseName);
        }
        return modelClass;
    }

    @SuppressWarnings("unchecked")
    public static <TModel> ModelAdapter<TModel> getModelAdapter(Class<TModel> modelClass) {
        ModelAdapter<TModel> adapter = getDatabaseForTable(modelClass).getModelAdapterForTable(modelClass);
        if (adapter == null) {
            throw new InvalidDBConfiguration("Cannot find a ModelAdapter for " + modelClass.getName()
                    + ". Is it a table of a registered database?");
        }
        return adapter;
    }

    @SuppressWarnings("unchecked")
    public static <TModel> ModelContainerAdapter<TModel> getContainerAdapter(Class<TModel> modelClass) {
        ModelContainerAdapter<TModel> adapter =
                getDatabaseForTable(modelClass).getModelContainerAdapterForTable(modelClass);
        if (adapter == null) {
            throw new InvalidDBConfiguration("Cannot find a ModelContainerAdapter for " + modelClass.getName());
        }
        return adapter;
    }

    /**
     * @return the view adapter of the view class.
     */
    public static ModelViewAdapter getModelViewAdapter(Class<?> modelViewClass) {
        ModelViewAdapter adapter = getDatabaseForTable(modelViewClass).getModelViewAdapterForTable(modelViewClass);
        if (adapter == null) {
            throw new InvalidDBConfiguration("Cannot find a ModelViewAdapter for " + modelViewClass.getName());
        }
        return adapter;
    }

    /**
     * @return the adapter that reads rows into the class: its table's, view's or query model's.
     */
    @SuppressWarnings("unchecked")
    public static <TModel> InstanceAdapter<TModel> getInstanceAdapter(Class<TModel> modelClass) {
        DatabaseDefinition database = GLOBAL_DATABASE_HOLDER.getDatabaseForTable(modelClass);
        if (database != null) {
            InstanceAdapter<TModel> adapter = database.getModelAdapterForTable(modelClass);
            if (adapter == null) {
                adapter = database.getModelViewAdapterForTable(modelClass);
            }
            if (adapter == null) {
                adapter = database.getQueryModelAdapterForQueryClass(modelClass);
            }
            if (adapter != null) {
                return adapter;
            }
        }
        for (DatabaseDefinition definition : GLOBAL_DATABASE_HOLDER.getDatabaseDefinitions()) {
            InstanceAdapter<TModel> adapter = definition.getQueryModelAdapterForQueryClass(modelClass);
            if (adapter != null) {
                return adapter;
            }
        }
        throw new InvalidDBConfiguration("Cannot find an adapter to read " + modelClass.getName());
    }

    /**
     * @return the converter for fields of the class, or null.
     */
    public static TypeConverter getTypeConverterForClass(Class<?> objectClass) {
        return GLOBAL_DATABASE_HOLDER.getTypeConverterForClass(objectClass);
    }

    /**
     * @return true when the class is a table of a loaded database.
     */
    public static boolean isTableRegistered(Class<?> table) {
        return GLOBAL_DATABASE_HOLDER.getDatabaseForTable(table) != null;
    }

    /**
     * Closes every database and forgets every loaded holder and the config.
     */
    public static synchronized void destroy() {
        for (DatabaseDefinition database : GLOBAL_DATABASE_HOLDER.getDatabaseDefinitions()) {
            database.destroy();
        }
        GLOBAL_DATABASE_HOLDER.reset();
        LOADED_MODULES.clear();
        config = null;
    }

    /**
     * Closes every database; they open again on next use.
     */
    public static synchronized void close() {
        for (DatabaseDefinition database : GLOBAL_DATABASE_HOLDER.getDatabaseDefinitions()) {
            database.destroy();
        }
    }
}
