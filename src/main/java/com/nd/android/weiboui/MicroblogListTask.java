/*
 * Loads one microblog timeline in the background and reports each stage to a ListCallback through
 * progress codes handled on the main thread. A pull refresh first primes the in-memory cache from
 * memory or disk. With autoLoad set, the database cache is published as code 1. The server list is
 * then fetched, optionally prefixed with partition items, and published as code 2, or as code 3 on
 * failure. Follow-up tasks run when a list arrived, onTaskReady is called, and code -2 signals the
 * end; each callback is skipped once the activity is gone or finishing.
 */
package com.nd.android.weiboui;

import android.app.Activity;
import android.text.TextUtils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.MicroblogUtils;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.fragment.microblogList.ListTaskParam;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeUtil;
import com.nd.android.weiboui.utils.common.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 微博列表Task 包括 所有微博列表，个人微博列表，关注列表，话题微博列表，
 * 提供进度通知
 *
 */
public class MicroblogListTask extends BaseLoadingTask<Void, Integer, Void> implements ProgressListener{
    /**
     * Held weakly so a long load does not keep a closed activity in memory; isActivityAlive checks
     * it before each stage.
     */
    private WeakReference<Activity> activityRef;
    private long startTime2;
    private boolean pullRefresh;
    private MicroblogScope scope;

    /**
     * Rows read from the database cache and handed to onCacheLoaded. It stays null when autoLoad
     * is off or the activity is gone.
     */
    private List<MicroblogInfoExt> cachedItems = null;

    private MicroblogInfoExtList result = null;
    private MicroblogInfoExtList partitionResult = null;
    private ListCallback callback;
    /**
     * Mid of the first usable item. It comes from the constructor, or from the cache when that
     * value is 0.
     */
    private long firstMid = 0;
    private ListTaskParam listParam;


    /**
     * Throws IllegalArgumentException when the param, the callback or the param's scope is null.
     * They are checked in that order, so a missing callback is reported only when param is
     * present.
     */
    public MicroblogListTask(Activity activity, ListCallback bridge, ListTaskParam param,
                             long startTime, long mid) {
        super(activity);
        activityRef = new WeakReference<>(activity);
        this.startTime2 = startTime;
        listParam = param;
        if (listParam == null) {
            throw new IllegalArgumentException("GetMicroblogListTask ListTaskParam 不能为空");
        }

        callback = bridge;
        if (callback == null) {
            throw new IllegalArgumentException("GetMicroblogListTask Callback 不能为空");
        }
        // forceRefresh decides whether the caches are primed, whether partition items are merged
        // and whether the follow-up task count is reported.
        pullRefresh = listParam.forceRefresh;
        scope = listParam.scope;
        if (scope == null) {
            throw new IllegalArgumentException("GetMicroblogListTask MicroblogScope 不能为空");
        }

        firstMid = mid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private boolean isActivityAlive(){
        Activity activity = activityRef.get();
        if(activity==null || activity.isFinishing()){
            return false;
        }
        return true;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadList(params);
    }

    /**
     * Always returns null; results travel through the fields and the progress codes.
     */
    protected Void loadList(Void... params) {

        //加载缓存
        if (pullRefresh) {
            loadCachedList();
        }
        if (isActivityAlive()&&listParam.autoLoad) {
            cachedItems = new MicroblogInfoDao().queryCachedBlogs(WeiboUtils.getCurrentUid(), listParam.getUserId(), scope);
            MicroblogTextProcessor.processTweetList(cachedItems, true, FontSizeUtils.getMediumFontSize(activityRef.get()));
            /* firstMid为0时，取列表中第一条有效且非分区微博的mid，用于后续加载处理 */
            if (firstMid == 0) {
                for (int i = 0; i < cachedItems.size(); i++) {
                    MicroblogInfoExt t = cachedItems.get(i);
                    if (TimeFormatter.isInvalidWeibo(t)) {
                        continue;
                    } else if (!t.isUsePartition()) {
                        firstMid = t.getMid();
                        break;
                    }
                }
            }
            // publishProgress only queues the code; handleProgress reads the fields later on the
            // main thread.
            this.publishProgress(1);
        }
        //加载服务器列表
        MicroblogExtOption extOption = MicroblogExtOption.createDefaultOption();
        if(isActivityAlive()) {
            try {
                long orgId = WeiboUtils.getOrgId();
                long virtualOrgId = WeiboUtils.getVOrgId();
                result = MicroblogManager.INSTANCE.getMBTimeLineService().getMicroblogListByParam(scope, listParam,
                        startTime2, extOption, orgId, virtualOrgId);

                if (result != null) {
                    // When a virtual organization name is set, its id is written into the shared
                    // WeiboUtils.invalidId.
                    if (!TextUtils.isEmpty(VORGManager.getInstance().getVORGName())) {
                        WeiboUtils.invalidId = VORGManager.getInstance().getVOrganizationId();
                    }

                    //使用分区接口再次获取，并合并到列表前面
                    try {
                        // Partition items are fetched only when the server marks the list as
                        // partitioned, this is a pull refresh, and the scope is in the same branch
                        // as the default scope. A failure here is logged and the plain list is
                        // still delivered.
                        if (result.isUsePartition() && pullRefresh &&
                                scope !=null && scope.isSameBranch(MicroblogScopeUtil.createDefaultScope(this.context))) {
                            partitionResult = MicroblogManager.INSTANCE.getMBTimeLineService().getSquareTopTopicList(extOption);
                            if (partitionResult != null && partitionResult.getItems() != null) {
                                if (partitionResult.getItems().size() > 0) {
                                    List<MicroblogInfoExt> list = partitionResult.getItems();
                                    for (MicroblogInfoExt mip : list) {
                                        mip.setUsePartition(true);
                                    }
                                    // The flagged partition items go first and the regular items
                                    // follow; this combined list replaces the result's items.
                                    list.addAll(result.getItems());
                                    result.setItems(list);
                                }
                            }
                        }
                    } catch (DaoException e1) {
                        e1.printStackTrace();
                    }

                    // This local list shadows the field, so the field still holds the database
                    // rows that code 1 delivered.
                    List<MicroblogInfoExt> cachedItems = result.getItems();
                    MicroblogTextProcessor.processTweetList(cachedItems, true, FontSizeUtils.getMediumFontSize(activityRef.get()));
                    MicroblogUtils.parseMicroblogList(result.getItems());
                    this.publishProgress(2);
                } else {
                    this.publishProgress(3);
                }
            } catch (DaoException e) {
                e.printStackTrace();
                // The exception is kept in the inherited error field so onLoadFailed and
                // getException can report it.
                error = e;
                this.publishProgress(3);
            }
        }

        //其他后置任务
        if (isActivityAlive()&&result != null) {
            runPostTasks(extOption);
        }

        if(isActivityAlive()) {
            callback.onTaskReady(this);
        }
        // Published even when the activity is gone; handleProgress then drops it.
        this.publishProgress(-2);

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        handleProgress(values);
    }


    /**
     * Runs on the main thread. Codes 1, 2 and 3 go to the cache, list and failure callbacks. Code
     * -1 is never published by loadList and arrives only through onProgress; it shows a no-network
     * toast, then finishes like -2. Every code, known or not, is then passed to onStatusUpdated.
     */
    protected void handleProgress(Integer... values) {
        super.onProgressUpdate(values);
        if(isActivityAlive()){
            int statue = values[0];
            switch (statue) {
                case 1:
                    callback.onCacheLoaded(cachedItems);
                    break;
                case 2:
                    callback.onListLoaded(result, pullRefresh);
                    break;
                case 3:
                    callback.onLoadFailed(pullRefresh, error);
                    break;
                case -1:
                    MessageUtils.showLongToast(context, R.string.weibo_net_warn_no_network);
                    notifyListResult(pullRefresh, this);
                    break;
                case -2:
                    notifyListResult(pullRefresh, this);
                    break;
            }
            callback.onStatusUpdated(statue, this);
        }
    }


    /**
     * 加载列表的附加任务
     *
     * @param extOption
     */
    private void runPostTasks(MicroblogExtOption extOption) {
        // The token carries the list's refresh time and the pull-refresh flag so the follow-up
        // task results can be matched to this load.
        RequestToken token = new RequestToken();
        token.id = listParam.refreshTime;
        token.flag = pullRefresh;
        // Fully qualified because the business MicroblogUtils imported above has the same simple
        // name. Only a pull refresh reports how many tasks were started.
        int postTaskCount = com.nd.android.weiboui.MicroblogUtils.postAsyncTasks(listParam.callback, token, extOption);
        if (pullRefresh) {
            callback.onStatus(postTaskCount);
        }
    }

    /**
     * Also logs the time elapsed since the task started, under a title chosen from the scope.
     */
    private void notifyListResult(boolean pullRefresh, MicroblogListTask task) {
        callback.onRefreshDone(pullRefresh, task);
        TimeCostLogger.logSlowMethod(getTitleForScope(), startTime);

    }

    /**
     * Circle scopes and branch 1 share one title, and branches 2 to 4 each get their own. Any
     * other branch gives an empty string.
     */
    private String getTitleForScope() {
        String s = "";
        if (scope.isCircleScope()) {
            s = "广场微博列表";
        } else {
            switch (scope.branch) {
                case 1:
                    s = "广场微博列表";
                    break;
                case 2:
                    s = "关注人的微博列表";
                    break;
                case 3:
                    s = "个人微博列表";
                    break;
                case 4:
                    s = "话题微博列表";
                    break;
            }
        }
        return s;
    }


    /**
     * True once the server returned a list, even if that list had no items.
     */
    public boolean dismissDialog() {
        return result != null;
    }

    public MicroblogInfoExtList getResult() {
        return result;
    }

    public DaoException getException() {
        return error;
    }

    public long getMid() {
        return firstMid;
    }

    /**
     * Lets other code push status codes through this task so they reach handleProgress on the main
     * thread; the callback gets the task as this listener in onTaskReady.
     */
    @Override
    public void onProgress(Integer progres) {
        this.publishProgress(progres);
    }

    /**
     * 加载微博列表缓存
     *
     */
    private void loadCachedList() {
        List<MicroblogInfoExt> cacheList = LocalMicroblogManager.getMicroblogList(scope);
        if (cacheList == null || cacheList.isEmpty()) {

            List<MicroblogInfoExt> diskCacheList = new MicroblogInfoDao().queryBlogList(WeiboUtils.getCurrentUid(), listParam.getUserId(), scope);

            MicroblogScope ss = MicroblogScopeUtil.findSchoolScope(SquareMenuManager.INSTANCE.getSquareItemList());
            if (ss != null && scope.branch != 17 && scope.isPublicScope()) {
                List<MicroblogInfoExt> tmp = new MicroblogInfoDao().queryBlogList(WeiboUtils.getCurrentUid(), listParam.getUserId(), ss);
                if (tmp != null) {
                    if (diskCacheList == null) {
                        diskCacheList = new ArrayList<MicroblogInfoExt>();
                    }
                    diskCacheList.addAll(tmp);
                }
            }
            if (diskCacheList != null && !diskCacheList.isEmpty()) {
                cacheList = new ArrayList<MicroblogInfoExt>();
                cacheList.addAll(diskCacheList);
            }
        }
        checkAttachmentsOfList(cacheList);
        // An empty result is not stored, so the memory cache stays unset.
        if (cacheList != null && !cacheList.isEmpty()) {
            LocalMicroblogManager.setMicroblogList(scope, cacheList);
        }
    }

    private void checkAttachmentsOfList(List<MicroblogInfoExt> microblogInfoExtList) {
        if (microblogInfoExtList != null && !microblogInfoExtList.isEmpty()) {
            for (MicroblogInfoExt microblogInfoExt : microblogInfoExtList) {
                validateAttachments(microblogInfoExt);
            }
        }
    }

    // 本地附件文件不存在时，清除对应的发布参数
    private void validateAttachments(MicroblogInfoExt microblogInfoExt) {
        PostParam postParam = microblogInfoExt.getPostParam();
        if (postParam != null) {
            // One missing or blank image path drops the whole image list, not just that entry.
            if (postParam.getLocalImgPathList() != null) {
                boolean isGone = false;
                for (AttachInfo attachInfo : postParam.getLocalImgPathList()) {
                    String picUri = attachInfo.getUri();
                    if (TextUtils.isEmpty(picUri) || !new File(picUri).exists()) {
                        isGone = true;
                        break;
                    }
                }
                if (isGone) {
                    postParam.setLocalImgPathList(null);
                }
            }

            if (postParam.getAudioInfo() != null) {
                String audioUri = postParam.getAudioInfo().getUri();
                if (TextUtils.isEmpty(audioUri) || !new File(audioUri).exists()) {
                    postParam.setAudioInfo(null);
                }
            }

            if (postParam.getVideoInfo() != null) {
                String vedioUri = postParam.getVideoInfo().getUri();
                if (TextUtils.isEmpty(vedioUri) || !new File(vedioUri).exists()) {
                    postParam.setVideoInfo(null);
                }
            }

            // Items of vote type 1 are checked as file paths through their dentry id, and one
            // missing file drops the whole vote. Other item types are left alone.
            if (postParam.getVoteInfo() != null) {
                VoteInfo voteInfo = postParam.getVoteInfo();
                if (voteInfo.getItemType() == 1) {
                    if (voteInfo.getItems() != null) {
                        boolean isGone = false;
                        for (VoteItem voteItem : voteInfo.getItems()) {
                            String votePicUri = voteItem.getDentryId();
                            if (TextUtils.isEmpty(votePicUri) || !new File(votePicUri).exists()) {
                                isGone = true;
                                break;
                            }
                        }
                        if (isGone) {
                            postParam.setVoteInfo(null);
                        }
                    }
                }
            }
        }
    }

    /**
     * onTaskReady and onStatus are called from the background thread inside loadList. The other
     * callbacks are called from handleProgress on the main thread.
     */
    public interface ListCallback {

        void onTaskReady(ProgressListener task);

        void onListLoaded(MicroblogInfoExtList result, boolean isPullRefresh);

        void onCacheLoaded(List<MicroblogInfoExt> result);

        void onRefreshDone(boolean isPullRefresh, MicroblogListTask task);

        void onLoadFailed(boolean isPullRefresh, DaoException error);

        void onStatus(int postTaskCount);

        void onStatusUpdated(int status, MicroblogListTask task);
    }
}
