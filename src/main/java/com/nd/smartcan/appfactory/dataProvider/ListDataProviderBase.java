/*
 * Base class for list providers that keeps a synchronized list of observers. Subclasses call
 * notifyChange after their data changes, and each observer then receives this provider.
 */
package com.nd.smartcan.appfactory.dataProvider;

import android.util.Log;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IListDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IListDataProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表数据提供者的基类：管理观察者，数据变化时由子类调用 notifyChange
 */
public abstract class ListDataProviderBase implements IListDataProvider {

    private static final String TAG = "ListDataProviderBase";

    private final List<IListDataObserver> mObservers = new ArrayList<IListDataObserver>();

    @Override
    public void addObserver(IListDataObserver iListDataObserver) {
        if (iListDataObserver == null) {
            return;
        }
        synchronized (mObservers) {
            // Null and duplicate observers are ignored, so an observer is notified at most once
            // per change.
            if (!mObservers.contains(iListDataObserver)) {
                mObservers.add(iListDataObserver);
            }
        }
    }

    @Override
    public void removeObserver(IListDataObserver iListDataObserver) {
        synchronized (mObservers) {
            mObservers.remove(iListDataObserver);
        }
    }

    /**
     * 通知观察者列表数据发生了变化
     */
    public void notifyChange() {
        List<IListDataObserver> copy;
        synchronized (mObservers) {
            // A snapshot is iterated so observers may register or unregister during onChange, and
            // no lock is held while they run.
            copy = new ArrayList<IListDataObserver>(mObservers);
        }
        for (IListDataObserver observer : copy) {
            try {
                observer.onChange(this);
            } catch (Exception e) {
                // A failing observer is logged without stopping the others.
                Log.w(TAG, "notifyChange error, provider " + getProviderName() + " : " + e.getMessage());
            }
        }
    }

    public void onDestroy() {
        synchronized (mObservers) {
            mObservers.clear();
        }
    }
}
