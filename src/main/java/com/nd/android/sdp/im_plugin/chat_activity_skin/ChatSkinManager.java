/*
 * Loads, downloads and picks a chat background skin for the logged-in user. SkinLoadTask runs
 * refreshSkins and then downloadMissingSkins on an io thread; refreshSkins merges two cached
 * config slots with a remote fetch into skinList. Valid local files go into skinPaths, keyed by
 * dentry id, and missing files are downloaded over wifi. When a download completes, onComplete
 * schedules SkinReloadTask, which calls handleDownloaded to record the path and then persist it
 * through SkinSaveTask. applySkin picks the item whose date range covers the current time and
 * passes its path to the client callback. reset clears all this state on logout.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.utils.MD5Utils;
import com.nd.android.sdp.im_plugin.chat_activity_skin.model.BackgroundConfigItem;
import com.nd.android.sdp.im_plugin.chat_activity_skin.model.BackgroundConfigList;
import com.nd.android.sdp.im_plugin.chat_activity_skin.api.BackgroundConfigFetcher;
import com.nd.android.sdp.im_plugin.chat_activity_skin.storage.BackgroundConfigCache;
import com.nd.android.sdp.im_plugin.chat_activity_skin.storage.DownloadPathStore;
import com.nd.android.sdp.im_plugin.chat_activity_skin.utils.ChatSkinPathHelper;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.sdp.im.common.utils.network.NetworkUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 负责皮肤的加载、管理和应用
 * 登录后开始加载，异步操作。
 * 加载的主要逻辑如下：
 * <ol>
 *     <li>从缓存的皮肤配置信息读取皮肤信息</li>
 *     <li>获取皮肤的最新信息，如果有改变，则更新缓存</li>
 *     <li>下载最新信息中，当前未下载的皮肤</li>
 *     <li>当有可用皮肤时，内存缓存可用皮肤的本地路径，供后续使用</li>
 * </ol>
 */

public class ChatSkinManager implements DownloadObserver.OnDownloadLisener {

    /**
     * Created eagerly; every caller shares this one instance and its mutable state.
     */
    private static ChatSkinManager instance = new ChatSkinManager();
    /**
     * Set only by refreshSkins and cleared by reset; read by the download, lookup and completion
     * paths.
     */
    private BackgroundConfigList skinList;//外部缓存的皮肤列表
    private IChatActivitySkinFunction.IIMCallback callback;//客户端响应回调

    private ChatSkinManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ChatSkinManager getInstance() {
        return instance;
    }

    /**
     * Reads cache slots 0 and 1; a slot that throws or returns null is skipped, so the list holds
     * zero to two items.
     */
    private BackgroundConfigList loadLocalSkins(Context context, String uid) {
        BackgroundConfigList localSkins = new BackgroundConfigList();
        localSkins.items = new ArrayList<>();
        for (int i=0; i<2; i++) {
            BackgroundConfigItem item = null;
            try {
                item = BackgroundConfigCache.readConfig(context, uid, i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (item != null) {
                localSkins.items.add(item);
            }
        }
        return localSkins;
    }

    /**
     * Any exception becomes null, which refreshSkins treats as "remote unavailable".
     */
    private BackgroundConfigList fetchRemoteSkins(Context context, String uid) {
        BackgroundConfigList result;
        try {
            result = BackgroundConfigFetcher.fetchConfigs(2);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * True only after a successful remote fetch; while false, getTodaySkinPath restarts loading.
     */
    private boolean ready = false;
    /**
     * Maps dentry id to a local file path; entries come only from md5-matching files or finished
     * downloads.
     */
    private Map<String, String> skinPaths = new HashMap<>();

    final void refreshSkins(Context context, String uid) throws Exception {
        // Cleared first so a failed fetch leaves the manager marked not ready.
        ready = false;
        BackgroundConfigList localSkins = loadLocalSkins(context, uid);
        BackgroundConfigList remoteSkins = fetchRemoteSkins(context, uid);
        // With no remote result the cached list is still used, but ready stays false so a later
        // getTodaySkinPath retries.
        if (remoteSkins != null) {
            if (!localSkins.equals(remoteSkins)) {
                //配置有变化时更新缓存
                for (int i=0, size = remoteSkins.items.size(); i<size; i++) {
                    // Remote item i is written to cache slot i, so the next loadLocalSkins reads
                    // it back in the same order.
                    BackgroundConfigCache.writeConfig(context, uid, i, remoteSkins.items.get(i));
                }
                localSkins = remoteSkins;
            }
            ready = true;
        }
        skinList = localSkins;
    }

    final void downloadMissingSkins(Context context, String uid) {
        // Nothing to download or apply when the list is empty or missing.
        if (skinList == null || skinList.items == null || skinList.items.size() == 0) {
            return;
        }
        for (BackgroundConfigItem item : skinList.items) {
            String dentryId = item.getDentryIdAndroid();
            String downloadPath = DownloadPathStore.getDownloadPath(context, uid, dentryId);
            if (!TextUtils.isEmpty(downloadPath) && new File(downloadPath).exists()) {
                String currMd5 = null;
                try {
                    currMd5 = MD5Utils.getFileMd5(downloadPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //仅当下载结果有效且与配置中的md5一致时，才更新缓存
                if (item.getMd5Android().equals(currMd5)) {
                    skinPaths.put(dentryId, downloadPath);
                    continue;
                }
            }
            //wifi状态下才开启下载
            if (NetworkUtils.isWifiAvailable(context)) {
                String requestUrl = CsManager.getDownCsUrlByRangeDen(dentryId);
                DownloadOptions options = new DownloadOptionsBuilder()
                        .fileName(item.getName())
                        .parentDirPath(ChatSkinPathHelper.getSkinDirPath(context))
                        .build();
                // Registering this manager routes download completion to onComplete.
                DownloadManager.INSTANCE.registerDownloadListener(context, this);
                DownloadManager.INSTANCE.start(context, requestUrl, options);
            }
        }
        // Applies only paths verified above; downloads that finish later trigger applySkin again
        // from handleDownloaded.
        applySkin(context, uid);
    }

    private void applySkin(Context context, String uid) {
        String currSkinPath = findCurrentSkinPath(context, uid);
        // Nothing is sent until both a matching path and a callback exist.
        if (!TextUtils.isEmpty(currSkinPath) && callback != null) {
            callback.loadSkin(currSkinPath);
        }
    }

    //开始加载皮肤，如果已有在加载中的任务，不新增
    Subscription loadSubscription;
    /**
     * The non-null loadSubscription blocks a second concurrent load; SkinLoadSubscriber clears it
     * when the task completes or fails, and reset unsubscribes it.
     */
    public void startLoading(Context context, String uid) {
        if (loadSubscription != null) {
            return;
        }
        loadSubscription = Observable.create(new SkinLoadTask(this, context, uid))
                .subscribeOn(Schedulers.io()).subscribe(new SkinLoadSubscriber(this));
    }

    private long getServerTimeOffset() {
        long offset = 0L;
        CurrentUser currUser = UCManager.getInstance().getCurrentUser();
        if (currUser != null && currUser.getMacToken() != null && currUser.getMacToken().getCurrentTime() != null) {
            long currServerTime = currUser.getMacToken().getCurrentTime().getTime();
            // Combines server time, elapsedRealtime and login time; for example 1000 + 500 - 200
            // gives 1300. The result is 0 when no token or server time is available.
            offset = currServerTime + SystemClock.elapsedRealtime() - currUser.getLoginTime();
        }
        return offset;
    }

    private String findCurrentSkinPath(Context context, String uid) {
        if (skinList == null || skinList.items == null || skinList.items.size() == 0) {
            return null;
        }
        long serverTimeOffset = getServerTimeOffset();
        String currSkinPath = null;
        for (BackgroundConfigItem item : skinList.items) {
            // Bounds are inclusive and the first matching item wins; if its file is not yet in
            // skinPaths the result is null even when a later item also matches.
            if (serverTimeOffset >= item.getBeginDate() && serverTimeOffset <= item.getEndDate()) {
                String dentryId = item.getDentryIdAndroid();
                currSkinPath = skinPaths.get(dentryId);
                break;
            }
        }
        return currSkinPath;
    }

    /**
     * 获取当前可用的皮肤路径，未就绪时同时启动皮肤加载任务。
     * 客户端持有的皮肤与当前可用皮肤不一致时，重新回调并返回null。
     */
    public String getTodaySkinPath(Context context, String uid) {
        String skinPath = findCurrentSkinPath(context, uid);
        if (!ready) {
            startLoading(context, uid);
        }
        // Null when no valid skin exists or the client has not reported one through setSkinPath.
        if (TextUtils.isEmpty(skinPath) || TextUtils.isEmpty(this.skinPath)) {
            return null;
        } else if (skinPath.equals(this.skinPath)) {
            return skinPath;
        } else {//外部客户端当前持有的skin是过期的，重新回调一次
            // The client's skin differs from the valid one, so the callback is fired again and
            // null tells the caller not to use the old path.
            applySkin(context, uid);
            return null;
        }
    }

    //客户端当前持有的皮肤路径，仅用于判断
    private String skinPath;
    public void setSkinPath(String skinPath) {
        this.skinPath = skinPath;
    }

    public void setCallback(IChatActivitySkinFunction.IIMCallback callback) {
        this.callback = callback;
    }

    public void reset() {
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
        ready = false;
        skinPaths.clear();
        skinList = null;
        // Clearing skinPath means getTodaySkinPath returns null until the client reports a newly
        // applied skin.
        skinPath = null;
    }

    /**
     * 实现监听
     */

    @Override
    public void onPause(String key) {

    }

    final void handleDownloaded(String key) {
        // Download keys are matched by containing an item's dentry id, and only the first match is
        // handled.
        for (BackgroundConfigItem item : skinList.items) {
            if (key.contains(item.getDentryIdAndroid())) {
                IDownloadInfo info = null;
                try {
                    info = DownloadManager.INSTANCE.getDownloadInfo(
                            AppFactory.instance().getApplicationContext(), BaseDownloadInfo.class, key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (info != null) {
                    // The path is stored in memory first so applySkin can use it, then persisted
                    // asynchronously.
                    skinPaths.put(item.getDentryIdAndroid(), info.getFilePath());
                    saveDownloadedSkin(item, info);//下载完毕后，缓存存储的下载项信息
                    // The uid is taken again from the current user rather than from the load that
                    // started the download.
                    applySkin(AppFactory.instance().getApplicationContext(),
                            "" + UCManager.getInstance().getCurrentUser().getUser().getUid());
                }
                break;
            }
        }
    }

    @Override
    public void onComplete(String key) {
        if (skinList == null || skinList.items == null || skinList.items.size() == 0) {
            return;
        }
        // The download key is passed into SkinReloadTask's uid field and ends up as
        // handleDownloaded's key.
        Observable.create(new SkinReloadTask(this, key))
                .subscribeOn(Schedulers.io()).subscribe(new SkinLoadResultSubscriber(this));
    }

    private void saveDownloadedSkin(BackgroundConfigItem item, IDownloadInfo info) {
        Observable.create(new SkinSaveTask(this, item, info))
                .subscribeOn(Schedulers.io()).subscribe(new SkinSaveSubscriber(this));
    }

    @Override
    public void onProgress(String key, long downloadedBytes, long totalBytes) {

    }

    @Override
    public void onError(String key, int errorCode) {

    }

    @Override
    public void onCancel(String key) {

    }

}
