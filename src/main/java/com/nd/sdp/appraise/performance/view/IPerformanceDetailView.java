package com.nd.sdp.appraise.performance.view;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.performance.entity.PerformanceDetailEntity;
import com.nd.sdp.performance.entity.PerformanceDetailEntityList;

import java.util.List;

/**
 * The records of one performance type of a child, loaded page by page.
 */
public interface IPerformanceDetailView extends MVPView {

    /**
     * This receives the first page. The shown activity replaces its records with it and restarts
     * paging.
     */
    void handleNewestData(PerformanceDetailEntityList entityList);

    /**
     * This receives a following page, which is added after the records already held.
     */
    void handleMoreData(PerformanceDetailEntityList entityList);

    void handlerMoreDataError(String msg);

    /**
     * The cached records, or null when there are none.
     */
    void handleCacheData(List<PerformanceDetailEntity> cacheList);

    /**
     * This is called on a load failure. The shown activity then asks for the cached records.
     */
    void showMessage(String msg);
}
