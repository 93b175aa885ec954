package com.nd.sdp.appraise.performance.view;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.performance.entity.PerformanceReportEntity;

/**
 * The chart of a child's praise, neutral and criticism totals.
 */
public interface IPieChartView extends MVPView {

    /**
     * Receives the report entity whose totals the chart shows.
     */
    void handleData(PerformanceReportEntity entity);

    void handleErrorData(String msg);

    /**
     * The cached totals, or null when there are none.
     */
    void handleCacheData(PerformanceReportEntity entity);
}
