package com.nd.smartcan.datalayer;

import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.exception.SdkException;
import com.nd.smartcan.datalayer.interfaces.IDataResult;
import com.nd.smartcan.datalayer.interfaces.IDataSource;

/**
 * A data source whose pages are read from a local store (a list, the database, the cache). The
 * page is read on the calling thread for the synchronous calls and on the network executor for
 * the asynchronous ones; a page read counts as server data, there is no separate cached copy.
 */
public abstract class PagedDataSource extends DataSourceBase {
    /**
     * True before the first load, so callers try page 0.
     */
    private boolean mHaveNextPage = true;

    /**
     * Reads one page.
     *
     * @param page     0 for the first page
     * @param pageSize records per page; 0 or less for all
     */
    protected abstract IDataResult loadPage(int page, int pageSize) throws SdkException;

    /**
     * Synchronized so a load on the network executor and a synchronous call cannot interleave
     * their updates of mPage and mResult.
     */
    private synchronized IDataResult load(int page) throws SdkException {
        IDataResult result = loadPage(page, mPageSize);
        result.setPage(page);
        result.setPageSize(mPageSize);
        result.setAlias(mAlias);
        result.setActionField(mActionField);
        result.setJsConvertFile(mJsConvertFile);
        if (mJsContext != null) {
            result.setJsContext(mJsContext);
        }
        int count = result.count();
        // With mLastPageCondition 0, any non-empty page means more may follow, so the end is found
        // by one empty page. Otherwise a page shorter than mPageSize is the last: at size 10, 7
        // records end it and 10 go on. A pageSize of 0 or less always ends after one page.
        mHaveNextPage = mLastPageCondition == 0 ? count > 0 : mPageSize > 0 && count >= mPageSize;
        result.setCanLoadMoreInCurrentDs(mHaveNextPage);
        // mPage moves only after a page has loaded, so after a failure the next call retries the
        // same page.
        mPage = page;
        mResult = result;
        addToAllResult(result);
        return result;
    }

    @Override
    public IDataResult retrieveData(boolean exclude) throws SdkException {
        reset();
        load(0);
        return mAllResult;
    }

    @Override
    public IDataResult nextPage(boolean exclude) throws SdkException {
        return load(mPage + 1);
    }

    @Override
    public boolean haveNextPage() {
        return mHaveNextPage;
    }

    @Override
    public void retrieveDataAsync(final IDataSourceRetrieveListener listener, boolean exclude) {
        reset();
        loadAsync(0, listener);
    }

    @Override
    public void nextPageAsync(final IDataSourceRetrieveListener listener) {
        // mPage is read now, on the caller's thread, so two calls before the first finishes load
        // the same page.
        loadAsync(mPage + 1, listener);
    }

    private void loadAsync(final int page, final IDataSourceRetrieveListener listener) {
        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                IDataResult result = null;
                SdkException error = null;
                try {
                    result = load(page);
                } catch (SdkException e) {
                    error = e;
                } catch (RuntimeException e) {
                    Logger.w(getClass(), "load page " + page + " failed: " + e);
                    error = new SdkException(21, String.valueOf(e.getMessage()), e);
                }
                if (listener != null) {
                    // The listener gets both values; one of them is null.
                    listener.onServerDataRetrieve(PagedDataSource.this, result, error);
                    listener.done(PagedDataSource.this);
                }
            }
        });
    }

    @Override
    public void nextPageWithCompletion(IDataSourceComplete completion) {
        // A failed page is only logged. The completion runs either way, so it cannot tell failure
        // from success.
        try {
            load(mPage + 1);
        } catch (SdkException e) {
            Logger.w(getClass(), "nextPageWithCompletion: " + e.getMessage());
        }
        if (completion != null) {
            completion.completion(this);
        }
    }

    @Override
    public void reset() {
        super.reset();
        // The flag is set back after super.reset so page 0 can load again.
        mHaveNextPage = true;
    }
}
