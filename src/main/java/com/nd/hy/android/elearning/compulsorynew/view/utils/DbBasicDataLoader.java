package com.nd.hy.android.elearning.compulsorynew.view.utils;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.List;

/**
 * Loader callbacks for a single cached row: the listener gets the first matching row, or null
 * when there is none, and again after each change of the table.
 */
public class DbBasicDataLoader<T> implements LoaderManager.LoaderCallbacks<List<T>> {

    private final Class<T> mModelClass;
    private final IUpdateListener<T> mListener;
    private final ProviderCriteria mCriteria;

    public DbBasicDataLoader(Class<T> modelClass, IUpdateListener<T> listener, ProviderCriteria criteria) {
        mModelClass = modelClass;
        mListener = listener;
        mCriteria = criteria;
    }

    @Override
    public Loader<List<T>> onCreateLoader(int id, Bundle args) {
        // The loader gets the application context, not the activity's.
        return new DbModelQuery<>(AppContextUtils.getContext(), mModelClass,
                DbModelQuery.where(mCriteria), DbModelQuery.args(mCriteria));
    }

    @Override
    public void onLoadFinished(Loader<List<T>> loader, List<T> data) {
        // With no listener the load still runs and the result is dropped.
        if (mListener != null) {
            // Only the first row in query order is passed on. No match, or a null list, passes
            // null, so the listener must accept null.
            mListener.onUpdate(data == null || data.isEmpty() ? null : data.get(0));
        }
    }

    @Override
    public void onLoaderReset(Loader<List<T>> loader) {
    }
}
