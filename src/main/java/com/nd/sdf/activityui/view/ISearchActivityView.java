/*
 * Callbacks for a search result list. The first page arrives through handleNewestData and further
 * pages through handleMoreData, and each path has its own error callback.
 */
package com.nd.sdf.activityui.view;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

import java.util.List;

public interface ISearchActivityView extends MVPView {

    void handleNewestData(List<ActivityModule> list);

    /**
     * 加载更多数据
     *
     * @param list
     */
    void handleMoreData(List<ActivityModule> list);

    /**
     * 获取新列表出错
     *
     * @param msg
     */
    void handleNewestError(String msg, boolean isCache);

    void handleMoreError(String msg);
}
