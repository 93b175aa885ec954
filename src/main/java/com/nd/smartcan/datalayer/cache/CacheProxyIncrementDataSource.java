package com.nd.smartcan.datalayer.cache;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.PagedDataSource;
import com.nd.smartcan.datalayer.interfaces.IDataResult;

import java.util.Map;

/**
 * An incrementally synchronised list ("incrementCache" type): loading the first page first asks
 * the server for the changes since the last synchronisation (through the wrapped cache proxy data
 * source, which stores them in the cache); every page is then read from the cached rows of the
 * api. Without network the cached rows are shown as they are.
 */
public class CacheProxyIncrementDataSource extends PagedDataSource {
    private final CacheProxyDataSource mSource;
    private final Api mApi;
    private boolean mForce;

    public CacheProxyIncrementDataSource(CacheProxyDataSource source, Api api) {
        mSource = source;
        mApi = api;
    }

    @Override
    public IDataResult retrieveData(boolean force) throws com.nd.smartcan.datalayer.exception.SdkException {
        // Kept for the first-page synchronisation in loadPage; cleared there after one use.
        mForce = force;
        return super.retrieveData(force);
    }

    @Override
    protected IDataResult loadPage(int page, int pageSize) {
        // Only the first page synchronises; later pages read the rows already in the cache.
        if (page == 0) {
            mSource.reset();
            IDataResult synced = mSource.sendIncrementRequest(mForce);
            // A null result still shows the cached rows; the failed synchronisation is only
            // logged.
            if (synced == null) {
                Logger.w(getClass(), "increment synchronisation of " + mApi.ns + ":" + mApi.name
                        + " did not finish; showing cached rows");
            }
            // Cleared so that a later first-page load forces again only after a new
            // retrieveData(true).
            mForce = false;
        }
        // The empty condition takes every cached row of the api; false means the rows are not
        // limited to the signed-in user.
        CacheProxyResult rows = CacheProxyResult.listResultWithCondition("", mApi, false, page, pageSize,
                CacheProxyDb.instance());
        IDataResult result = rows.makeDataResultFromList();
        // The total counts the cached rows, not the page size.
        result.setTotal(rows.totalRows());
        return result;
    }

    @Override
    public void bindArgument(String key, Object value) {
        // Bound on both, because the wrapped source builds the increment request.
        super.bindArgument(key, value);
        mSource.bindArgument(key, value);
    }

    @Override
    public void setOptions(Map<String, Object> options) {
        // Options live only in the wrapped source; getOptions reads them back from there.
        mSource.setOptions(options);
    }

    @Override
    public Map<String, Object> getOptions() {
        return mSource.getOptions();
    }
}
