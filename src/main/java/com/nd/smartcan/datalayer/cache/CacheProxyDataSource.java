/*
 * Adapts a CacheProxy into a paged data source. Page and count arguments become the proxy's page
 * settings, the proxy is asked for cached or server rows, and makeResult turns each
 * CacheProxyResult into the shared data result. Synchronous retrieval picks between cache and
 * server in fetchDataCommon, while the async variants make the same choice on the network executor
 * and report through a listener. mCurrentResult holds the last page received, and its lastSeq keys
 * the following page. mRefreshResult holds a background refresh until useRefreshResult swaps it
 * in. prepare or prepareNextPage must run before each fetch so the proxy asks for the right page.
 */
package com.nd.smartcan.datalayer.cache;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.DataSourceBase;
import com.nd.smartcan.datalayer.exception.SdkException;
import com.nd.smartcan.datalayer.interfaces.IDataResult;
import com.nd.smartcan.datalayer.interfaces.IDataSource;
import com.nd.smartcan.datalayer.tools.SdkEnvironment;

import java.util.Map;

/**
 * 代理数据源类.
 * 第一页调用cacheProxy的SendRequest请求数据.
 * 每次第二页是对cacheProxy数据的加工,
 */
public class CacheProxyDataSource extends DataSourceBase {
    static final String TAG = CacheProxyDataSource.class.getSimpleName();

    /**
     * Proxy that performs the actual cache and server queries; it needs page and page size set,
     * which prepare and nextPage do before each request.
     */
    private CacheProxy mCp;

    /**
     * Successful result delivered by a background refresh callback; non-null means a newer page is
     * waiting, and useRefreshResult consumes and clears it.
     */
    private CacheProxyResult mRefreshResult = null;

    /**
     * Last page received from the proxy; its lastSeq anchors the next page request and makeResult
     * reads all its counts from it.
     */
    private CacheProxyResult mCurrentResult = null;
    /**
     * Changed only by refreshHaveNextPage after async next-page loads; starts true so a successor
     * page is assumed until a page says otherwise.
     */
    private boolean mHaveNextPage = true;

    /**
     * cp 必须设置page 和 pagesize
     */
    public CacheProxyDataSource( CacheProxy cp) {

        mCp = cp;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void bindArgument( String argKey ,  Object args ) {
        if ( argKey.equals("__page") ) {
            // __page arrives one-based and is stored minus one because prepare and nextPage
            // increment mPage before requesting, e.g. __page=3 stores 2 and the request asks for
            // page 3; a non-numeric value throws NumberFormatException.
            int pageNum = Integer.parseInt(args.toString());
            mPage = pageNum -1;
        } else if ( argKey.equals("__count") ) {
            int pageS = Integer.parseInt(args.toString());
            // The page size set here drives makeResult's load-more test and haveNextPage's
            // short-page test.
            mPageSize = pageS;
        } else {
            // Any key other than __page and __count is forwarded to the proxy unchanged.
            mCp.bindArgument(argKey, args);
        }
    }

    @Override
    public void nextPageWithCompletion( final IDataSource.IDataSourceComplete completion ) {

        // 首次刷新（加载异步刷新逻辑）
        mCurrentResult = nextPage(new CacheProxy.CacheProxyCallBackResult() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void CallBackResult( CacheProxyResult refreshResult ) {
                // Only a successful refresh is kept; a failed one still notifies completion, and
                // hasRefreshResult then stays false.
                if ( refreshResult.success() ) {
                    mRefreshResult = refreshResult;
                }

                if (completion != null) {
                    completion.completion(CacheProxyDataSource.this);
                }
            }
        });

        Logger.i(getClass() ,   "result stat=" + mCurrentResult.getRequestStat() );

        // makeResult runs before completion so the caller sees this page already appended to the
        // accumulated result.
        makeResult();

        if (completion != null) {
            completion.completion(this);
        }
    }

    /**
     * 进行下一页的时候要设置.
     */
    public CacheProxyResult nextPage( CacheProxy.CacheProxyCallBackResult refreshBlock ) {
        // Incrementing first turns the stored page minus one into the requested page; once a page
        // exists its last row's seq is passed so the proxy can continue after it.
        mPage++;
        if (  mCurrentResult != null ) {
            String lastRowSeq = mCurrentResult.lastSeq();
            mCp.setNextPageWithLastSeq(lastRowSeq);
        }
        mCp.setPage(mPage);
        mCp.setPageSize(mPageSize);
        // refreshBlock is handed to the proxy for any later refresh; the value returned is the
        // proxy's immediate result.
        CacheProxyResult res = mCp.sendRequestWithRefreshCallBack(refreshBlock);
        return  res;
    }

    /**
     * Builds mResult from mCurrentResult and appends it to the accumulated result; callers must
     * set mCurrentResult to a non-null page first.
     */
    private void makeResult( ) {

        // 加入总结果集中.
        mResult = mCurrentResult.makeDataResultFromList();
        mResult.setTotal( mCurrentResult.totalRows() );
        mResult.setPage(mCurrentResult.page());

        // 设置pagesize
        mResult.setPageSize(mPageSize);
        mResult.setHasNextSource(false);
        mResult.setAlias(mAlias);
        mResult.setActionField(mActionField);
        mResult.setGlobal(mCurrentResult.getGlobalVar());
        // A page shorter than the page size marks the end: with page size 20 and count 15
        // load-more is off, while a full page of exactly 20 keeps it on.
        if ( mPageSize > mCurrentResult.count() )  {
            Logger.i(getClass(), "nextPage pagesize=" + mPageSize + " count=" + mCurrentResult.count() + " can't load more.");
            mResult.setCanLoadMoreInCurrentDs(false);
        } else {
            Logger.i(getClass(), "nextPage pagesize=" + mPageSize + " count=" + mCurrentResult.count() + " can load more.");
            mResult.setCanLoadMoreInCurrentDs(true);
        }

        addToAllResult(mResult);
    }

    @Override
    public boolean hasRefreshResult() {
        return  mRefreshResult != null;
    }

    @Override
    public void useRefreshResult()  {
        if ( mRefreshResult != null ) { // 刷新完成
            // reset clears paging state before the refreshed page replaces the current one; mPage
            // is then realigned to the refreshed result's page so the next request continues from
            // there.
            reset();
            mCurrentResult = mRefreshResult;
            makeResult();
            mPage = mCurrentResult.page();
            // Clearing it makes hasRefreshResult false so the same refresh cannot be applied
            // twice.
            mRefreshResult = null;
        }
    }

    @Override
    public boolean cacheExpire() {
        // True when the proxy served cache but flagged it for refresh; mCurrentResult must already
        // be set.
        return mCurrentResult.getRequestStat() == CacheProxyResult.RequestStat.useCacheNeedRefresh;
    }

    public void setForceRequest( boolean value) {
        mCp.setForceRequest(value);
    }

    @Override
    public IDataResult retrieveData( boolean forceRequest ) throws SdkException {
        // prepare advances the page before the cache-or-server choice.
        prepare();
        return fetchDataCommon(forceRequest);
    }

    private IDataResult fetchDataCommon(boolean forceRequest) throws SdkException{
        IDataResult theResult = null;
        CacheProxyResult currentCacheRet = null;
        // Without forceRequest the cache is read first and returned as-is when it is fresh
        // (useCache) or when there is no network, whatever its state.
        if (!forceRequest) {
            currentCacheRet = queryCache();
            boolean hasNeedWork = SdkEnvironment.isNetworkAvailable();
            if (currentCacheRet != null &&
                    (currentCacheRet.mRequestStat == CacheProxyResult.RequestStat.useCache || !hasNeedWork)) {
                mCurrentResult = currentCacheRet;    //刷新cacheproxy中的数据
                makeResult();
                theResult = mAllResult;
                return theResult;
            }
        }

        // Reached when forcing, when the cache is missing, or when it is stale while a network is
        // available.
        mCp.setForceRequest(forceRequest);
        CacheProxyResult lastRes = queryServer();
        // Both requestSuccess and incrementFinish count as a good server result.
        if (lastRes != null && (lastRes.mRequestStat == CacheProxyResult.RequestStat.requestSuccess ||
                lastRes.mRequestStat == CacheProxyResult.RequestStat.incrementFinish)) {
            mCurrentResult = lastRes;    //刷新cacheproxy中的数据
            makeResult();
            theResult = mAllResult;
        } else {//网络请求失败
            // A failed server request falls back to the cache if one was read; with forceRequest
            // the cache was never read, so a failed forced request always throws, carrying the
            // server state or, if the server result is null, the generic message.
            if (currentCacheRet == null) {
                if (lastRes != null) {
                    throw newSdkException(lastRes);
                } else { //返回null的情形
                    throw newSdkException(currentCacheRet);
                }
            }
            mCurrentResult = currentCacheRet;    //刷新cacheproxy中的数据
            makeResult();
            theResult = mAllResult;
        }
        return theResult;
    }

    /**
     * Uses error code 21; the message is the result's request-state enum name with the proxy's
     * stored exception, or a fixed text when there is no result.
     */
    private SdkException newSdkException(CacheProxyResult currentCacheRet) {
        SdkException ex;
        if (currentCacheRet != null) {
            ex = new SdkException(21, currentCacheRet.mRequestStat.name(), currentCacheRet.getException());
        } else {
            ex = new SdkException(21, "proxyresult is null");
        }
        return ex;
    }

    /**
     * Same page bookkeeping as nextPage(callback) without sending: increments mPage, passes the
     * last row's seq once a page exists, and pushes page and size to the proxy.
     */
    private void prepare() {
        mPage++;
        if (mCurrentResult != null) {
            String lastRowSeq = mCurrentResult.lastSeq();
            mCp.setNextPageWithLastSeq(lastRowSeq);
        }
        mCp.setPage(mPage);
        mCp.setPageSize(mPageSize);
    }

    /**
     * 查询cache数据
     *
     * @return CacheProxyResult
     */
    private CacheProxyResult queryCache() {
        return mCp.getCacheResult();
    }

    /**
     * 查询网络数据
     *
     * @return CacheProxyResult
     */
    private CacheProxyResult queryServer() {
        return mCp.getServerResult();
    }

    /**
     * Returns only this page's result when the proxy reports incrementFinish, and null for any
     * other state; the page is appended to the accumulated result only on success.
     */
    public IDataResult sendIncrementRequest( boolean forceRequest ) {

        prepare();
        mCp.setForceRequest(forceRequest);
        mCurrentResult = mCp.sendIncrementRequest();
        if (mCurrentResult.getRequestStat() == CacheProxyResult.RequestStat.incrementFinish) {
            makeResult();
            return mResult;
        } else {
            return null;
        }
    }

    //-------------------------------------------------------------------------------------------------
    // 从这开始写异步的相关方法
    //-------------------------------------------------------------------------------------------------
    @Override
    public void retrieveDataAsync(IDataSource.IDataSourceRetrieveListener listener, boolean forceRequest) {
        // prepare runs on the calling thread before the job is queued, so mPage is already
        // advanced when this returns.
        prepare();
        retrieveFirstPage(listener, forceRequest);
    }


    @Override
    public IDataResult nextPage(boolean forceRequest) throws SdkException {
        // prepareNextPage steps the proxy, then retrieveData runs prepare, which also increments
        // mPage and sets the proxy page from it again.
        prepareNextPage();
        return retrieveData(forceRequest);
    }

    @Override
    public void nextPageAsync(final IDataSource.IDataSourceRetrieveListener listener) {
        Log.d(TAG, "nextPageAsync");
        prepareNextPage();
        retrieveNextPage(listener);
    }

    /**
     * Unlike prepare, it leaves mPage alone and lets the proxy step to its next page, then passes
     * the current page's last seq.
     */
    public void prepareNextPage() {
        mCp.nextPage();
        if (mCurrentResult != null) {
            String lastRowSeq = mCurrentResult.lastSeq();
            mCp.setNextPageWithLastSeq(lastRowSeq);
        }
    }

    /**
     * 加载下一页的数据
     */
    private void retrieveNextPage(final IDataSource.IDataSourceRetrieveListener listener) {
        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // A non-empty cached page is reported and the server is not queried, even when
                // cacheExpire is true.
                mCurrentResult = queryCache();
                if (isCurrentResultExist()) {
                    // No clearAllResult here, so each next page is appended to the earlier ones;
                    // only this path and the server success path update mHaveNextPage.
                    makeResult();
                    refreshHaveNextPage();
                    listener.onCacheDataRetrieve(CacheProxyDataSource.this, mResult, cacheExpire(), null);
                    listener.done(CacheProxyDataSource.this);
                } else {
                    mCurrentResult = queryServer();
                    // A null server result is reported as an error below.
                    if (mCurrentResult != null && mCurrentResult.mRequestStat == CacheProxyResult.RequestStat.requestSuccess) {
                        makeResult();
                        refreshHaveNextPage();
                        listener.onServerDataRetrieve(CacheProxyDataSource.this, mResult, null);
                    } else {
                        // Failure reports a code-21 exception with an empty message and no data.
                        listener.onServerDataRetrieve(CacheProxyDataSource.this, null,
                                new SdkException(21,""));
                    }
                    listener.done(CacheProxyDataSource.this);
                }
            }
        });
    }

    /**
     * 加载第一页的数据
     *
     * @param forceRequest true代表强制向服务器请求
     */
    private void retrieveFirstPage(final IDataSource.IDataSourceRetrieveListener listener, final boolean forceRequest) {
        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                mCurrentResult = queryCache();
                if (isCurrentResultExist()) {
                    // A usable cache is delivered first; clearing drops earlier pages because this
                    // is a fresh first page.
                    clearAllResult();
                    makeResult();
                    listener.onCacheDataRetrieve(CacheProxyDataSource.this, mResult, cacheExpire(), null);
                }
                    /*如果cache不存在，向服务器请求数据
                    * 或者forceRequest为true，向服务器请求数据
                    * 或者cache过期
                    */
                boolean needHttp = forceRequest
                        || (!isCurrentResultExist())
                        || mCurrentResult.mRequestStat == CacheProxyResult.RequestStat.useCacheNeedRefresh;
                if (needHttp) {
                    mCp.setForceRequest(forceRequest);
                    mCurrentResult = queryServer();
                    if (mCurrentResult != null && mCurrentResult.mRequestStat == CacheProxyResult.RequestStat.requestSuccess) {
                        // Clearing again keeps the cached copy delivered a moment earlier from
                        // being duplicated by the server copy.
                        clearAllResult();
                        makeResult();
                        listener.onServerDataRetrieve(CacheProxyDataSource.this, mResult, null);
                    } else {
                        // A failure is reported even if cached data was already delivered; the
                        // exception names the request state or says the result was null.
                        SdkException ex = newSdkException(mCurrentResult);
                        listener.onServerDataRetrieve(CacheProxyDataSource.this, null, ex);
                    }
                }
                // done fires once per run, after the cache callback and any server callback.
                listener.done(CacheProxyDataSource.this);
            }
        });
    }

    private void refreshHaveNextPage() {
        // Paging is recomputed only when the result holds an item list; otherwise mHaveNextPage
        // keeps its last value.
        if (mResult != null && mResult.allItems() != null ) {
            int resultSize = mResult.allItems().size();
            mHaveNextPage = haveNextPage(resultSize);
        }
    }

    private boolean haveNextPage( int resultSize ) {
        boolean nextPageEnabled = true;
        // mLastPageCondition 0 ends paging only on an empty page; any other value ends it on a
        // short page, e.g. 7 items with page size 10.
        if (mLastPageCondition == 0) {
            if (resultSize <= 0) {
                nextPageEnabled = false;
            }
        } else if (resultSize < mPageSize) {
            nextPageEnabled = false;
        }
        return nextPageEnabled;
    }

    private boolean isCurrentResultExist() {
        boolean check = true;
        if (mCurrentResult != null) {
            // A result counts only if its list or its record is non-empty; null fields count as
            // empty.
            boolean hasListData = mCurrentResult.mListData != null && !(mCurrentResult.mListData).isEmpty();
            boolean hasRecord = mCurrentResult.mRecord != null && !mCurrentResult.mRecord.isEmpty();

            if (!hasListData && !hasRecord) {
                check =false;
            }
        } else {
            check = false;
        }

        return check;
    }

    @Override
    public boolean haveNextPage() {
        return mHaveNextPage;
    }

    @Override
    public void setOptions(Map<String, Object> options) {
        // Options live on the proxy; without one they are ignored on set and read back as null.
        if (mCp != null) {
            mCp.setOptions(options);
        }
    }

    @Override
    public Map<String, Object> getOptions() {
        return (mCp != null) ? mCp.getOptions() : null;
    }
}
