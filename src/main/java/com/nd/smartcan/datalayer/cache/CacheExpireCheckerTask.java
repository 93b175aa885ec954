package com.nd.smartcan.datalayer.cache;

import java.util.Map;

/**
 * A task registered with {@link CacheExpireChecker}: it runs when the cache of its api
 * (namespace and name) is marked expired, e.g. to reload a search cache.
 */
public abstract class CacheExpireCheckerTask {
    private final String mApiNs;
    private final String mApiName;
    private final boolean mTriggerAtStart;

    /**
     * @param triggerAtStart true to run the task once as soon as it is registered
     */
    protected CacheExpireCheckerTask(String apiNs, String apiName, boolean triggerAtStart) {
        // A null namespace or name becomes "", so the getters never return null.
        mApiNs = apiNs == null ? "" : apiNs;
        mApiName = apiName == null ? "" : apiName;
        mTriggerAtStart = triggerAtStart;
    }

    public String getApiNs() {
        return mApiNs;
    }

    public String getApiName() {
        return mApiName;
    }

    public boolean isTriggerAtStart() {
        return mTriggerAtStart;
    }

    /**
     * Runs the task without forcing a reload.
     */
    public boolean trigger(Map<String, Object> param) {
        // Same as trigger(param, false): the task is not told that the cache expired.
        return trigger(param, false);
    }

    /**
     * Runs the task.
     *
     * @param param   what the expiry notice carried, or null
     * @param expired true when the cache was marked expired and must be reloaded
     * @return true when the task did its work
     */
    public abstract boolean trigger(Map<String, Object> param, boolean expired);
}
