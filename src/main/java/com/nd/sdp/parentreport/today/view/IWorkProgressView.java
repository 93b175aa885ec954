package com.nd.sdp.parentreport.today.view;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.parentreport.today.entity.HomeworkProgressEntity;

/**
 * View callbacks for homework progress: cached data, fresh data, or an error message.
 */
public interface IWorkProgressView extends MVPView
{
    /**
     * 回调作业进度缓存数据
     *
     * @param homeworkProgress 作业进度缓存数据
     */
    void handleCacheWorkProgress(HomeworkProgressEntity homeworkProgress);

    /**
     * 回调作业进度返回数据
     *
     * @param homeworkProgress 作业进度
     */
    void handleWorkProgress(HomeworkProgressEntity homeworkProgress);

    /**
     * 回调作业进度获取失败
     *
     * @param result 错误信息
     */
    void handleWorkProgressError(String result);
}
