// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.structure;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

/**
 * Makes models of a class and fills them from cursor rows.
 */
public abstract class InstanceAdapter<TModel> {

    private final DatabaseDefinition databaseDefinition;

    protected InstanceAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }

    public abstract Class<TModel> getModelClass();

    public abstract TModel newInstance();

    /**
     * Fills the model from the cursor's current row.
     */
    public abstract void loadFromCursor(Cursor cursor, TModel model);

    /**
     * @return a new model filled from the cursor's current row.
     */
    public TModel loadFromCursor(Cursor cursor) {
        TModel model = newInstance();
        loadFromCursor(cursor, model);
        return model;
    }
}
