/*
 * Builds a raw SELECT over the model's table from a where clause, runs it off the main thread, and
 * turns each cursor row into a model through the DBFlow model adapter. On start it registers one
 * content observer on the table's notification URI, so a change calls onContentChanged and another
 * load follows while the loader is started. Reset cancels loading and unregisters that observer.
 * The static where and args helpers turn a ProviderCriteria that may be null into the clause and
 * its parameters.
 */
package com.nd.hy.android.elearning.compulsorynew.view.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.AsyncTaskLoader;

import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.SqlUtils;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Loader that reads the rows of one model matching a where clause with parameters, and loads
 * again whenever the model's table changes.
 */
class DbModelQuery<T> extends AsyncTaskLoader<List<T>> {

    private final Class<T> mModelClass;
    private final String mSelection;
    private final String[] mSelectionArgs;
    private ContentObserver mObserver;

    DbModelQuery(Context context, Class<T> modelClass, String selection, String[] selectionArgs) {
        super(context);
        mModelClass = modelClass;
        mSelection = selection;
        mSelectionArgs = selectionArgs;
    }

    @Override
    public List<T> loadInBackground() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(mModelClass);
        DatabaseWrapper db = FlowManager.getWritableDatabaseForTable(mModelClass);
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(adapter.getTableName());
        // A null or blank clause leaves out WHERE, so all rows are read; the clause text goes in
        // as written, and only its ? placeholders are bound from mSelectionArgs.
        if (mSelection != null && mSelection.trim().length() > 0) {
            sql.append(" WHERE ").append(mSelection);
        }
        List<T> result = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql.toString(), mSelectionArgs);
        // A null cursor gives an empty list, not null, so onLoadFinished always receives a list
        // from this method.
        if (cursor == null) {
            return result;
        }
        // The finally closes the cursor even when building a model from a row throws.
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                result.add(model);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    @Override
    protected void onStartLoading() {
        // The null check keeps exactly one observer registered across repeated starts; passing
        // true for descendants also reports changes to URIs under the table's URI.
        if (mObserver == null) {
            // The handler on the main looper makes onChange, and so onContentChanged, run on the
            // main thread, where Loader methods are meant to be called.
            mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    onContentChanged();
                }
            };
            getContext().getContentResolver().registerContentObserver(
                    SqlUtils.getNotificationUri(mModelClass), true, mObserver);
        }
        // No earlier result is kept, so every start reads the table again.
        forceLoad();
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        // After reset no table change reaches this loader until it is started again, when
        // onStartLoading registers a new observer.
        super.onReset();
        onStopLoading();
        if (mObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(mObserver);
            mObserver = null;
        }
    }

    static String where(ProviderCriteria criteria) {
        return criteria == null ? null : criteria.getWhereClause();
    }

    static String[] args(ProviderCriteria criteria) {
        return criteria == null ? null : criteria.getWhereParams();
    }
}
