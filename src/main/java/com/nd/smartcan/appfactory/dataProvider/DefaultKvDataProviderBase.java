/*
 * Keeps key-value data in an in-memory map guarded by locking on that map. The allowed key set
 * limits both reads and updates, and an empty set allows every non-null key. upDate stores the
 * value and then notifies the base class's observers, and onDestroy clears both the data and the
 * observers.
 */
package com.nd.smartcan.appfactory.dataProvider;

import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 数据保存在内存中的 key-value 数据提供者：只提供创建时给出的 key（以及默认值中的 key），
 * upDate 保存新值并通知观察者
 */
public class DefaultKvDataProviderBase extends KvDataProviderBase {

    private static final String TAG = "DefaultKvDataProvider";

    private final String mName;
    private final Set<String> mKeys = new HashSet<String>();
    private final Map<String, String> mData = new HashMap<String, String>();

    /**
     * @param name     提供者名称
     * @param keys     提供的 key，为空时不限
     * @param defaults 默认值，可为 null
     */
    public DefaultKvDataProviderBase(String name, List<String> keys, Map<String, String> defaults) {
        DataProviderUtils.checkParamValid(name, null);
        mName = name;
        if (keys != null) {
            mKeys.addAll(keys);
        }
        if (defaults != null) {
            mData.putAll(defaults);
            // Default keys join the allowed set only when explicit keys were given; otherwise the
            // set stays empty and every key remains allowed.
            if (!mKeys.isEmpty()) {
                mKeys.addAll(defaults.keySet());
            }
        }
    }

    private boolean isKeyAllowed(String key) {
        // A null key is always rejected, even when no key set was given.
        return key != null && (mKeys.isEmpty() || mKeys.contains(key));
    }

    @Override
    public String getProviderName() {
        return mName;
    }

    @Override
    public List<String> getProviderFilter() {
        return null;
    }

    @Override
    public String getString(String key) {
        if (!isKeyAllowed(key)) {
            return null;
        }
        synchronized (mData) {
            return mData.get(key);
        }
    }

    @Override
    public void upDate(String key, String value) {
        if (!isKeyAllowed(key)) {
            Log.w(TAG, mName + " does not provide key " + key);
            return;
        }
        synchronized (mData) {
            mData.put(key, value);
        }
        // Notification runs outside the lock, so the data lock is not held while observer code
        // runs.
        notifyChange(key, value);
    }

    @Override
    public void onDestroy() {
        synchronized (mData) {
            mData.clear();
        }
        super.onDestroy();
    }
}
