package com.nd.smartcan.datalayer.cache;

import com.nd.smartcan.datalayer.PagedDataSource;
import com.nd.smartcan.datalayer.interfaces.IDataResult;

/**
 * A data source over the cached list rows of an api that match a where condition
 * ("cacheSearch" type). An empty condition matches every row.
 */
public class CacheProxySearchResultDataSource extends PagedDataSource {
    private final Api mApi;
    private final String mWhere;
    private final boolean mMemberPrivate;

    /**
     * @param memberPrivate true to search only the signed-in user's rows
     */
    public CacheProxySearchResultDataSource(Api api, String where, boolean memberPrivate) {
        mApi = api;
        mWhere = where;
        mMemberPrivate = memberPrivate;
    }

    @Override
    protected IDataResult loadPage(int page, int pageSize) {
        // Each page is queried afresh with the same condition, so rows cached in between show up
        // on later pages.
        CacheProxyResult found = CacheProxyResult.listResultWithCondition(mWhere, mApi, mMemberPrivate,
                page, pageSize, CacheProxyDb.instance());
        IDataResult result = found.makeDataResultFromList();
        // The total counts every matching row, not only this page.
        result.setTotal(found.totalRows());
        return result;
    }
}
