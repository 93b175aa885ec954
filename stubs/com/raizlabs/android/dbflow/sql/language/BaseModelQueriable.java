// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable;
import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * A query whose rows are read into models of its table through the table's adapter.
 */
public abstract class BaseModelQueriable<TModel> extends BaseQueriable<TModel>
        implements ModelQueriable<TModel> {

    protected BaseModelQueriable(Class<TModel> table) {
        super(table);
    }

    @Override
    public Class<TModel> getTable() {
        return super.getTable();
    }

    @Override
    public List<TModel> queryList() {
        return queryList(defaultDatabase());
    }

    @Override
    public List<TModel> queryList(DatabaseWrapper databaseWrapper) {
        return readList(getTable(), query(databaseWrapper));
    }

    @Override
    public TModel querySingle() {
        return querySingle(defaultDatabase());
    }

    @Override
    public TModel querySingle(DatabaseWrapper databaseWrapper) {
        return readSingle(getTable(), query(databaseWrapper));
    }

    @Override
    public <TQueryModel> List<TQueryModel> queryCustomList(Class<TQueryModel> queryModelClass) {
        return readList(queryModelClass, query());
    }

    @Override
    public <TQueryModel> TQueryModel queryCustomSingle(Class<TQueryModel> queryModelClass) {
        return readSingle(queryModelClass, query());
    }

    /**
     * @return the rows of the cursor as models of the class; the cursor is closed.
     */
    static <T> List<T> readList(Class<T> modelClass, Cursor cursor) {
        List<T> list = new ArrayList<>();
        if (cursor == null) {
            return list;
        }
        try {
            InstanceAdapter<T> adapter = FlowManager.getInstanceAdapter(modelClass);
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * @return the first row of the cursor as a model of the class, or null; the cursor is closed.
     */
    static <T> T readSingle(Class<T> modelClass, Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            InstanceAdapter<T> adapter = FlowManager.getInstanceAdapter(modelClass);
            T model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            return model;
        } finally {
            cursor.close();
        }
    }
}
