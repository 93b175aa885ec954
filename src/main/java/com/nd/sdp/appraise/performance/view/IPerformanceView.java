package com.nd.sdp.appraise.performance.view;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.performance.entity.PerformanceEntity;
import com.nd.sdp.performance.entity.PerformanceEntityList;

import java.util.List;

/**
 * A list of one kind of performance (praise, neutral, criticism) of a child, loaded page by page.
 */
public interface IPerformanceView extends MVPView {

    /**
     * This receives the first page of the list.
     */
    void handleNewestData(PerformanceEntityList entityList);

    /**
     * This receives a page after the first one.
     */
    void handleMoreData(PerformanceEntityList entityList);

    /**
     * This receives the error text when loading a page after the first fails.
     */
    void handlerMoreDataError(String msg);

    /**
     * The cached list, or null when there is none.
     */
    void handleCacheData(List<PerformanceEntity> cacheList);

    void showMessage(String msg);
}
