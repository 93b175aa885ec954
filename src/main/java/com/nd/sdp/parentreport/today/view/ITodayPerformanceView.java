package com.nd.sdp.parentreport.today.view;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.parentreport.today.entity.TodayPerformanceReportEntity;

/**
 * 今日表现
 */

public interface ITodayPerformanceView extends MVPView
{
    /**
     * 回调今日表现缓存数据
     *
     * @param accuracy 今日表现缓存数据
     */
    void handleCachePerformance(TodayPerformanceReportEntity accuracy);

    /**
     * 回调今日表现
     *
     * @param accuracy 今日表现数据
     */
    void handlePerformance(TodayPerformanceReportEntity accuracy);

    /**
     * 回调今日表现获取失败
     *
     * @param result 错误信息
     */
    void handlePerformanceError(String result);
}
