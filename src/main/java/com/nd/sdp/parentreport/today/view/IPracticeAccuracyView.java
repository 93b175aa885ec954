package com.nd.sdp.parentreport.today.view;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.parentreport.today.entity.PracticeAccuracyEntityList;

/**
 * View callbacks for practice accuracy: cached data, fresh data, or an error message.
 */
public interface IPracticeAccuracyView extends MVPView
{
    /**
     * 回调练习正确率缓存数据
     *
     * @param practiceAccuracy 正确率缓存数据
     */
    void handleCachePracticeAccuracy(PracticeAccuracyEntityList practiceAccuracy);

    /**
     * 回调练习正确率返回数据
     *
     * @param practiceAccuracy 正确率
     */
    void handlePracticeAccuracy(PracticeAccuracyEntityList practiceAccuracy);

    /**
     * 回调练习正确率获取失败
     *
     * @param result 错误信息
     */
    void handlePracticeAccuracyError(String result);
}
