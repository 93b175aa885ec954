/*
 * Runs one background lookup chosen by the request's type, then hands the task itself to a
 * callback on the main thread, which reads the public result fields. Type 0 fills userMap from a
 * list of user ids. Type 1 fills counters from a list of microblog ids. Type 2 fills favoriteMap
 * for microblog ids unless the current user is a guest. Any other type loads nothing, so both maps
 * stay empty and counters stays null.
 */
package com.nd.android.weiboui;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.FavoriteHelper;
import com.nd.weibo.WeiboUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 计数器列表加载异步Task,
 * 可以加载计数器列表，用户信息映射列表, 或者收藏信息列表
 */
public class CounterLoadTask<T> extends BaseLoadingTask<UserInfoAsyncHandler.AsyncRequest, Void, Void> {


    /**
     * Kept so the callback can tell which request produced the results; it is set from the first
     * parameter when the task runs.
     */
    public UserInfoAsyncHandler.AsyncRequest request;

    public CmtIrtObjectCounterList counters;
    public HashMap<Long, MicroblogUser> userMap = new HashMap<Long, MicroblogUser>();
    public HashMap<String, FavoriteInfo> favoriteMap = new HashMap<String, FavoriteInfo>();

    private QueryCallback callback;

    public interface QueryCallback {
        void onQueryFinished(CounterLoadTask task);
    }

    public CounterLoadTask(QueryCallback callback) {
        super(null);
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Void doInBackground(UserInfoAsyncHandler.AsyncRequest... params) {
        return queryInBackground(params);
    }

    /**
     * Only params[0] is read, so execute must get at least one request or the array access throws.
     * The data must match the type: a Long list for 0, and a String list for 1 and 2.
     */
    protected Void queryInBackground(UserInfoAsyncHandler.AsyncRequest... params) {
        request = params[0];

        switch (request.type) {
            case 0:
                ArrayList<Long> uidList = (ArrayList<Long>) request.data;
                userMap = UserExt.getMicroblogUserMap(uidList);
                break;
            case 1:
                ArrayList<String> microblogIdList = (ArrayList<String>) request.data;
                counters = MicroblogExtHelper.fetchCounterList(microblogIdList);
                break;
            case 2:
                // Guests skip the favorite query, so favoriteMap stays the empty map created with
                // the task.
                if (!WeiboUtils.isGuest2()) {
                    ArrayList<String> microblogIdList2 = (ArrayList<String>) request.data;
                    favoriteMap = FavoriteHelper.getFavoriteInfos(microblogIdList2);
                }
                break;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        onQueryDone(result);
    }

    /**
     * The superclass post-execute step runs before the callback, so its work is done before
     * callers read the fields.
     */
    protected void onQueryDone(Void result) {
        super.onPostExecute(result);
        if (callback != null) {
            callback.onQueryFinished(this);
        }
    }
}
