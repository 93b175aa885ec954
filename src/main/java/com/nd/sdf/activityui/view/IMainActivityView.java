/*
 * Callbacks for the main activity list screen. A presenter reports server time, cached and newest
 * activity lists, further pages and deleted activity ids through them, each data path paired with
 * its own error callback.
 */
package com.nd.sdf.activityui.view;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.entiprise.activity.sdk.TimeModel.model.TimeModel;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;

import java.util.List;

public interface IMainActivityView extends MVPView {

    void handleServerTime(TimeModel timeModel);

    void handleServerTimeError(Throwable e);

    void handleCacheData(List<ActivityModule> list);

    void handleNewestData(ActivityModuleList list);

    /**
     * 获取新列表出错
     *
     * @param msg
     */
    void handleNewestError(String msg, boolean isCache);

    void handleMoreData(List<ActivityModule> list);

    void handleMoreError(String msg);

    void handleDeleteActivity(String activityId);
}
