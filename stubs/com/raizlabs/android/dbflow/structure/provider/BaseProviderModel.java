// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.structure.provider;

import android.database.Cursor;
import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * A model written and read through its ContentProvider instead of directly on the database.
 */
public abstract class BaseProviderModel<TProviderModel extends BaseProviderModel> extends BaseModel {

    public abstract Uri getDeleteUri();

    public abstract Uri getInsertUri();

    public abstract Uri getUpdateUri();

    public abstract Uri getQueryUri();

    @Override
    public void delete() {
        int count = ContentUtils.delete(getDeleteUri(), this);
        if (count > 0) {
            FlowManager.getContext().getContentResolver().notifyChange(getDeleteUri(), null);
        }
    }

    /**
     * Updates the row through the provider when it exists; inserts it otherwise.
     */
    @Override
    public void save() {
        int count = 0;
        if (exists()) {
            count = ContentUtils.update(getUpdateUri(), this);
        }
        if (count == 0) {
            ContentUtils.insert(getInsertUri(), this);
        }
    }

    @Override
    public void update() {
        ContentUtils.update(getUpdateUri(), this);
    }

    @Override
    public void insert() {
        ContentUtils.insert(getInsertUri(), this);
    }

    /**
     * @return true when the provider has a row with this model's primary key.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean exists() {
        ModelAdapter adapter = FlowManager.getModelAdapter(getClass());
        Cursor cursor = ContentUtils.query(FlowManager.getContext().getContentResolver(), getQueryUri(),
                adapter.getPrimaryConditionClause(this), null);
        boolean exists = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        return exists;
    }

    /**
     * Reads the row that meets the conditions into this model.
     */
    @SuppressWarnings("unchecked")
    public void load(ConditionGroup whereConditions, String orderBy, String... columns) {
        Cursor cursor = ContentUtils.query(FlowManager.getContext().getContentResolver(), getQueryUri(),
                whereConditions, orderBy, columns);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    ((ModelAdapter) FlowManager.getModelAdapter(getClass())).loadFromCursor(cursor, this);
                }
            } finally {
                cursor.close();
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void load() {
        load(((ModelAdapter) FlowManager.getModelAdapter(getClass())).getPrimaryConditionClause(this), "");
    }
}
