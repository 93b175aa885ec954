/*
 * Base class for key-value providers. It keeps observers in a map from key to list, guarded by
 * locking on that map. Subclasses supply the name, the filter and getString; the typed getters
 * parse getString's text, and notifyChange passes a key's new value to that key's observers. The
 * default single-key upDate only notifies, so a subclass that stores data overrides it and calls
 * notifyChange itself, and the map overload routes every entry through that single-key upDate.
 */
package com.nd.smartcan.appfactory.dataProvider;

import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * key-value 数据提供者的基类：管理按 key 注册的观察者，数据变化时由子类调用 notifyChange
 */
public abstract class KvDataProviderBase implements IKvDataProvider {

    private static final String TAG = "KvDataProviderBase";

    /**
     * A list is created on the first add for its key and removed once it becomes empty, so any key
     * present in the map has at least one observer.
     */
    private final Map<String, List<IKvDataObserver>> mObservers = new HashMap<String, List<IKvDataObserver>>();

    @Override
    public abstract String getProviderName();

    @Override
    public abstract List<String> getProviderFilter();

    @Override
    public abstract String getString(String key);

    @Override
    public Integer getInt(String key) throws NumberFormatException {
        String value = getString(key);
        // Null or empty text gives null; otherwise surrounding whitespace is trimmed before
        // parsing, so " 42 " gives 42 and "4x" throws NumberFormatException.
        return TextUtils.isEmpty(value) ? null : Integer.valueOf(value.trim());
    }

    @Override
    public Long getLong(String key) throws NumberFormatException {
        String value = getString(key);
        return TextUtils.isEmpty(value) ? null : Long.valueOf(value.trim());
    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        String value = getString(key);
        return TextUtils.isEmpty(value) ? null : Float.valueOf(value.trim());
    }

    @Override
    public void upDate(String key, String value) {
        notifyChange(key, value);
    }

    @Override
    public void upDate(Map<String, String> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Each entry goes through the overridable single-key upDate, so a subclass's key
            // checks and storage apply to each entry.
            upDate(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void addObserver(String key, IKvDataObserver observer) {
        if (key == null || observer == null) {
            return;
        }
        synchronized (mObservers) {
            List<IKvDataObserver> list = mObservers.get(key);
            if (list == null) {
                list = new ArrayList<IKvDataObserver>();
                mObservers.put(key, list);
            }
            // Adding an observer that equals one already listed for the key has no effect.
            if (!list.contains(observer)) {
                list.add(observer);
            }
        }
    }

    @Override
    public void removeObserver(String key, IKvDataObserver observer) {
        if (key == null || observer == null) {
            return;
        }
        synchronized (mObservers) {
            List<IKvDataObserver> list = mObservers.get(key);
            if (list != null) {
                list.remove(observer);
                if (list.isEmpty()) {
                    mObservers.remove(key);
                }
            }
        }
    }

    /**
     * 为多个 key 注册同一个观察者
     */
    public void addObserver(List<String> keys, IKvDataObserver observer) {
        if (keys == null) {
            return;
        }
        for (String key : keys) {
            addObserver(key, observer);
        }
    }

    /**
     * 从所有 key 上移除观察者
     */
    @Override
    public void removeObserver(IKvDataObserver observer) {
        if (observer == null) {
            return;
        }
        synchronized (mObservers) {
            java.util.Iterator<Map.Entry<String, List<IKvDataObserver>>> it = mObservers.entrySet().iterator();
            while (it.hasNext()) {
                List<IKvDataObserver> list = it.next().getValue();
                list.remove(observer);
                if (list.isEmpty()) {
                    // Removing through the iterator drops emptied keys without a
                    // ConcurrentModificationException.
                    it.remove();
                }
            }
        }
    }

    /**
     * 通知 key 的观察者数据发生了变化
     */
    public void notifyChange(String key, String value) {
        List<IKvDataObserver> copy;
        synchronized (mObservers) {
            List<IKvDataObserver> list = mObservers.get(key);
            if (list == null || list.isEmpty()) {
                return;
            }
            // Observers are called on a copy taken under the lock, so they may add or remove
            // observers during the callback without disturbing this loop, and the lock is not held
            // while their code runs.
            copy = new ArrayList<IKvDataObserver>(list);
        }
        for (IKvDataObserver observer : copy) {
            try {
                observer.onChange(this, key, value);
            } catch (Exception e) {
                // A failing observer is logged and skipped, and the remaining observers are still
                // notified.
                Log.w(TAG, "notifyChange error, provider " + getProviderName() + " key " + key + " : " + e.getMessage());
            }
        }
    }

    public void onDestroy() {
        synchronized (mObservers) {
            // Drops every observer, so notifyChange finds nothing to notify until observers are
            // added again.
            mObservers.clear();
        }
    }
}
