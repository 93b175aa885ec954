/*
 * Actions behind the conference list screen: opening the create-conference page, fetching one page
 * of conferences (optionally filtered by a search key) with results handed to a callback, and
 * joining a conference by its number.
 */
package com.nd.conference.presenter;

import android.app.Activity;
import android.content.Context;

import com.nd.conference.presenter.impl.MyConferenceActivityPresenter;

public interface IMyConferenceActivityPresenter {

    /**
     * 跳转到创建会议的UI
     * 
     * @param act
     */
    public void jump2CreateConferencePage(Activity act);

    
    /**
     * 获取会议相关数据, 包括 所有的列表和搜索列表
     * @param page 要获取第几页的
     */
    public void requestNetData(Context context, String key, int page, final MyConferenceActivityPresenter.ICallback callback);
    
    public void goJoinConference(Context ctx, String conf_no);

}
