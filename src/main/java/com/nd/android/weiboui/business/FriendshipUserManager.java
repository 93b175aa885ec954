/*
 * Caches the uids returned by the following-users service for the current user. It keeps them both
 * in a concurrent in-memory set and as a JSON list in preferences. getDataInBatches fetches pages
 * of 100 on an io scheduler, collects them in mUserList and requests the next page from the last
 * item's fid. On a short page it replaces the stored JSON, clears the collected list and reloads
 * the memory set from preferences before notifying the listener. updateCache and deleteCache keep
 * memory and preferences in step for single uids, and loadData() also starts a main-looper handler
 * that repeats the full fetch every 12 hours.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.weiboui.MicroblogExtOption;
import com.nd.android.weiboui.WeiboPrefs;
import com.nd.android.weiboui.bean.MicroblogFriendshipUserExt;
import com.nd.android.weiboui.bean.MicroblogFriendshipUserExtList;
import com.nd.android.weiboui.utils.common.JsonUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 缓存与用户互为好友列表信息的单例类
 */
public enum FriendshipUserManager {
    Instance;

    private static final int PAGESIZE = 100;
    public static final String TAG = FriendshipUserManager.class.getName();

    private Context mContext;
    /**
     * 12 × 3600 × 1000 = 43,200,000 ms, the delay between refreshes scheduled by startTimer.
     */
    private final long EXPIREDTIME_MILLI = 12 * 3600 * 1000;
    /**
     * A copy-on-write set can be iterated by readers while the background fetch adds to it.
     */
    private Set<Long> mConcernList = new CopyOnWriteArraySet<Long>();
    /**
     * Collects pages across the chained batch calls; emptied once the last page is stored or a
     * fetch fails.
     */
    private List<MicroblogFriendshipUserExt> mUserList = new ArrayList<>();

    FriendshipUserManager() {
        mContext = AppFactory.instance().getApplicationContext();
    }


    /**
     * Long.MAX_VALUE requests the first page. Unlike the listener overload, this also schedules
     * periodic refreshes, and each call starts its own timer.
     */
    public void loadData() {
        getDataInBatches(Long.MAX_VALUE, null);
        startTimer();
    }

    public void loadData(OnGetDataListener onGetDataListener) {
        getDataInBatches(Long.MAX_VALUE,onGetDataListener);
    }

    /**
     * 获取互相关注的关系数据中缓存的数据
     *
     * @return 用户ID列表
     */
    public Set<Long> getFriendshipCache() {
        return mConcernList;
    }

    /**
     * 清除内存中的关系数据
     */
    public void clearMemoryCache() {
        // Clears memory only; the preferences copy remains and putSpdataToMemoery can restore it.
        mConcernList.clear();
    }

    /**
     * Appends the uid to the stored list without checking for an existing entry, so the stored
     * list may hold a uid twice while the set holds it once.
     */
    public void updateCache(long uid) {
        mConcernList.add(uid);
        MicroblogFriendshipUserExt microblogFriendshipUserExt = new MicroblogFriendshipUserExt();
        microblogFriendshipUserExt.setUid(uid);
        List<MicroblogFriendshipUserExt> tempList = new ArrayList<>();
        // When the read yields null, the written list holds just this uid.
        List<MicroblogFriendshipUserExt> cacheList = getFriendshipCacheSp();
        if (cacheList != null) {
            tempList.addAll(cacheList);
        }
        tempList.add(microblogFriendshipUserExt);

        WeiboPrefs.putString(mContext, "micro_friendship_userlist", true, JsonUtils.toJson(tempList));

    }

    public void deleteCache(long uid) {
        mConcernList.remove(uid);
        List<MicroblogFriendshipUserExt> list = getFriendshipCacheSp();
        if (list == null) {
            return;
        }

        // Iterates a copy so that removing from the original list does not disturb the loop; every
        // entry with a matching uid is removed.
        List<MicroblogFriendshipUserExt> tempList = new ArrayList<>();
        tempList.addAll(list);
        for (MicroblogFriendshipUserExt microblogFriendshipUserExt : tempList) {
            if(microblogFriendshipUserExt.getUid()==uid){
                list.remove(microblogFriendshipUserExt);
            }
        }

        String data = JsonUtils.toJson(list);
        WeiboPrefs.putString(mContext, "micro_friendship_userlist", true, data);
    }

    /**
     * 是否有缓存数据
     */
    public boolean hasCache() {
        List<MicroblogFriendshipUserExt> cacheList = getFriendshipCacheSp();
        // False when nothing is stored or the stored list is empty.
        return cacheList == null || cacheList.size() == 0 ? false : true;
    }

    /**
     * 获取缓存数据
     */
    private List<MicroblogFriendshipUserExt> getFriendshipCacheSp() {
        // Every read and write of the list in this class uses this same key and flag.
        String data = WeiboPrefs.getString(mContext, "micro_friendship_userlist", true);
        List<MicroblogFriendshipUserExt> dataList = JsonUtils.fromJson(data, new TypeReference<List<MicroblogFriendshipUserExt>>() {
        });
        return dataList;
    }

    /**
     * maxid is the paging cursor: Long.MAX_VALUE for the first page, then the fid of the previous
     * page's last item. Each page runs in its own Observable subscribed on Schedulers.io.
     */
    private void getDataInBatches(final long maxid,final OnGetDataListener onGetDataListener) {

        Observable.create(new Observable.OnSubscribe() {

            @Override
            public void call(Object o) {
                loadPage((Subscriber) o);
            }

            public void loadPage(Subscriber<? super MicroblogFriendshipUserExtList> subscriber) {


                long uid = WeiboUtils.getCurrentUid();
                long orgId = WeiboUtils.getOrgId();
                long virtualOrgId = WeiboUtils.getVOrgId();
                MicroblogExtOption option = MicroblogExtOption.createRelationUserOption();

                try {
                    // Blocking service call, kept off the main thread by subscribeOn.
                    MicroblogFriendshipUserExtList result = MicroblogManager.INSTANCE.getMicroblogFriendshipService().getFollowingUsers(uid, maxid, PAGESIZE, option, orgId, virtualOrgId);
                    mUserList.addAll(result.getItems());
                    // 一页满了说明可能还有下一页，以本页最后一条的 fid 继续拉取
                    if (result.getItems().size() == 100) {
                        getDataInBatches(result.getItems().get(result.getItems().size() - 1).getFid(),onGetDataListener);

                    } else {
                        // Reached on the last page. For example, 250 followed users arrive as 100,
                        // 100 and 50, and only the 50-item page writes all 250 collected entries;
                        // exactly 200 users need a third, empty page. Clearing first makes uids
                        // that are no longer followed disappear.
                        clearCache();
                        String data = JsonUtils.toJson(mUserList);
                        WeiboPrefs.putString(mContext, "micro_friendship_userlist", true, data);
                        mUserList.clear();
                        // The memory set is rebuilt from the stored JSON, since mUserList has just
                        // been cleared.
                        putSpdataToMemoery();
                        if(onGetDataListener!=null){
                            onGetDataListener.onDataLoaded();
                        }
                    }
                } catch (DaoException e) {
                    e.printStackTrace();
                    mUserList.clear();
                    if (onGetDataListener != null) {
                        onGetDataListener.onDataLoaded();
                    }
                }
                // Nothing is emitted; the Observable only runs loadPage in the background.
                subscriber.onCompleted();

            }
        } )
        .subscribeOn(Schedulers.io())
        .subscribe();
    }

    /**
     * Adds the stored uids to the memory set without clearing it first.
     */
    public void putSpdataToMemoery() {
        List<MicroblogFriendshipUserExt> list = getFriendshipCacheSp();
        if (list != null) {
            for (MicroblogFriendshipUserExt microblogFriendshipUserExt : list) {
                mConcernList.add(microblogFriendshipUserExt.getUid());
            }
        }
    }

    private void clearCache() {
        WeiboPrefs.putString(mContext, "micro_friendship_userlist", true, "");
        mConcernList.clear();
    }


    /**
     * The first message runs handleMessage at once, which posts a delayed runnable. After 12 hours
     * the runnable refetches and sends another message, which schedules the next round, so the
     * cycle repeats.
     */
    private void startTimer() {
        Handler loadingHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDataInBatches(Long.MAX_VALUE,null);
                        sendEmptyMessage(0);
                    }
                }, EXPIREDTIME_MILLI);
            }
        };
        loadingHandler.sendEmptyMessage(0);
    }


    /**
     * Called on an io scheduler thread after the last page is stored, or after a DaoException ends
     * the load.
     */
    public interface OnGetDataListener{
        void onDataLoaded();
    }

}
