/*
 * Loader callbacks that query the cached rows of one model through DbModelQuery and pass each
 * result list to the listener. The where clause and its parameters start from a ProviderCriteria,
 * or none, and setSelection can replace them. A new selection only reaches a loader created after
 * the call, because onCreateLoader reads the fields at that moment.
 */
package com.nd.hy.android.elearning.compulsorynew.view.utils;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.List;

/**
 * Loader callbacks that hand the cached rows of one model, filtered by the selection, to the
 * listener, first when started and again after each change of the table.
 */
public class DbBasicListLoader<T> implements LoaderManager.LoaderCallbacks<List<T>> {

    private final Class<T> mModelClass;
    private final IUpdateListener<List<T>> mListener;
    /**
     * Not final so that setSelection can swap the clause; a null clause makes the query read every
     * row of the table.
     */
    private String mSelection;
    private String[] mSelectionArgs;

    public DbBasicListLoader(Class<T> modelClass, IUpdateListener<List<T>> listener) {
        this(modelClass, listener, null);
    }

    public DbBasicListLoader(Class<T> modelClass, IUpdateListener<List<T>> listener, ProviderCriteria criteria) {
        mModelClass = modelClass;
        mListener = listener;
        mSelection = DbModelQuery.where(criteria);
        mSelectionArgs = DbModelQuery.args(criteria);
    }

    public DbBasicListLoader<T> setSelection(String selection, String[] selectionArgs) {
        mSelection = selection;
        mSelectionArgs = selectionArgs;
        return this;
    }

    @Override
    public Loader<List<T>> onCreateLoader(int id, Bundle args) {
        return new DbModelQuery<>(AppContextUtils.getContext(), mModelClass, mSelection, mSelectionArgs);
    }

    @Override
    public void onLoadFinished(Loader<List<T>> loader, List<T> data) {
        if (mListener != null) {
            // The list goes to the listener as it is, empty or not, while DbBasicDataLoader
            // reduces it to its first row.
            mListener.onUpdate(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<T>> loader) {
    }
}
