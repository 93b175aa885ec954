package com.nd.sdp.parentreport.today.view;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.parentreport.today.entity.HomeworkCorrectRateEntity;

/**
 * View callbacks for homework accuracy: cached data, fresh data, or an error message.
 */
public interface IWorkAccuracyView extends MVPView
{
    /**
     * 回调作业正确率缓存数据
     *
     * @param workAccuracy 作业正确率缓存数据
     */
    void handleCacheWorkAccuracy(HomeworkCorrectRateEntity workAccuracy);

    /**
     * 回调作业正确率返回数据
     *
     * @param workAccuracy 正确率
     */
    void handleWorkAccuracy(HomeworkCorrectRateEntity workAccuracy);

    /**
     * 回调作业正确率获取失败
     *
     * @param result 错误信息
     */
    void handleWorkAccuracyError(String result);
}
