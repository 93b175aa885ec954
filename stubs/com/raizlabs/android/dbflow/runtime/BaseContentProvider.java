// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.runtime;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * A ContentProvider over one database; the generated subclass maps URIs to its tables.
 */
public abstract class BaseContentProvider extends ContentProvider {

    /**
     * Finds the column property of a table by its name.
     */
    public interface PropertyConverter {
        IProperty fromName(String name);
    }

    protected Class<? extends DatabaseHolder> moduleClass;
    protected DatabaseDefinition database;

    protected BaseContentProvider() {
    }

    protected BaseContentProvider(Class<? extends DatabaseHolder> databaseHolderClass) {
        this.moduleClass = databaseHolderClass;
    }

    /**
     * Makes sure FlowManager has a context, and loads the provider's module when one is given.
     */
    @Override
    public boolean onCreate() {
        if (FlowManager.getContextOrNull() == null && getContext() != null) {
            FlowManager.init(new FlowConfig.Builder(getContext()).build());
        }
        if (moduleClass != null) {
            FlowManager.initModule(moduleClass);
        }
        return true;
    }

    protected abstract String getDatabaseName();

    protected DatabaseDefinition getDatabase() {
        if (database == null) {
            database = FlowManager.getDatabase(getDatabaseName());
        }
        return database;
    }

    /**
     * Inserts one row of a bulk insert.
     *
     * @return 1 when the row was inserted.
     */
    protected abstract int bulkInsert(Uri uri, ContentValues values);

    /**
     * Inserts all rows in one transaction and announces the change once.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        DatabaseWrapper wrapper = getDatabase().getWritableDatabase();
        int count = 0;
        wrapper.beginTransaction();
        try {
            for (ContentValues contentValues : values) {
                count += bulkInsert(uri, contentValues);
            }
            wrapper.setTransactionSuccessful();
        } finally {
            wrapper.endTransaction();
        }
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }
}
