/*
 * Syncs one cloud album into a local directory. start resets the counters and notifies the
 * listener, then startSync fetches the album's version info and album record, picks a full or
 * incremental plan, and builds a list of SyncAction entries: album cover or photo, each an update
 * or a remove. Each action becomes an Observable on its own new thread that copies or downloads
 * image files, or deletes them, and records paths and states through the DAO classes. zip gathers
 * one result per action, and the run is reported as succeeded only when every action succeeded;
 * otherwise fail reports a cancel with counts. The fields total, completedCount, progress,
 * cancelled and stopped are shared by the worker threads, the progress callbacks and the cancel
 * path.
 */
package com.nd.module_cloudalbum.sdk.sync.albumtask;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.sdk.CloudalbumHttp;
import com.nd.module_cloudalbum.sdk.operation.AlbumApi;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.AlbumVersions;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.sync.CloudAlbumSyncHelper;
import com.nd.module_cloudalbum.sdk.sync.SyncCallback;
import com.nd.module_cloudalbum.sdk.sync.dao.AlbumSyncDao;
import com.nd.module_cloudalbum.sdk.sync.dao.SyncPhotoImageDao;
import com.nd.module_cloudalbum.sdk.sync.exception.AbstractSyncException;
import com.nd.module_cloudalbum.sdk.sync.exception.AlbumSyncFailureException;
import com.nd.module_cloudalbum.sdk.sync.exception.AlbumSyncRemovedException;
import com.nd.module_cloudalbum.sdk.sync.exception.UserCancelSyncException;
import com.nd.module_cloudalbum.sdk.sync.model.PhotoBulk;
import com.nd.module_cloudalbum.sdk.sync.model.SyncState;
import com.nd.module_cloudalbum.sdk.sync.model.SyncType;
import com.nd.module_cloudalbum.sdk.sync.util.SyncFileUtil;
import com.nd.module_cloudalbum.sdk.sync.util.SyncKeyUtil;
import com.nd.module_cloudalbum.ui.util.LocalPathUtil;
import com.nd.module_cloudalbum.ui.util.RxSchedulerUtil;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.io.IOError;
import java.io.SyncFailedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Subscriber;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 单个相册同步任务
 */
public class AlbumSyncTask implements SyncConfig, AlbumTask {
    private static final String LOG_TAG = "AlbumSyncTask";
    /**
     * Minimum gap between onSyncing callbacks in onActionCompleted. A completion that brings
     * progress to 1 is notified regardless of this gap.
     */
    private static final long NOTIFY_INTERVAL_MS = 800L;

    // 同步动作的对象类型
    private static final int TARGET_ALBUM = 4096;
    private static final int TARGET_PHOTO = 4097;
    // 同步动作的操作类型
    private static final int ACTION_UPDATE = 256;
    /**
     * createSubTask switches on these values: an update runs executeAction, and a remove deletes
     * the local image file.
     */
    private static final int ACTION_REMOVE = 257;

    /**
     * Keys into SyncAction.params. The album key holds the Album for cover actions, and the photo
     * key holds the Photo. The saved-file key receives the written File after a successful update.
     */
    private static final String ACTION_PARAM_ALBUM = "param_key_album";
    private static final String ACTION_PARAM_PHOTO = "param_key_photo";
    private static final String ACTION_PARAM_SAVED_FILE = "param_key_saved_file";

    /**
     * Bundle keys filled by putProgress for every listener callback. fail and notifyFinished read
     * them back only to log the remaining count.
     */
    private static final String TOTAL_COUNT = "sync.TOTAL_COUNT";
    private static final String COMPLETED_COUNT = "sync.COMPLETED_COUNT";

    /**
     * Owner directory resolved in startSync from the catalog, album and owner. Every image copy,
     * download and delete uses it, so it is set before any action is built.
     */
    protected String localPath;
    /**
     * Number of sub-task observables, set by createSubTasks. It is the divisor in computeProgress
     * and the count both zip subscribers compare against. It stays 0 after reset when there is
     * nothing to sync.
     */
    protected int total = 0;
    /**
     * Incremented from the sub-task threads for each successful action, then overwritten by the
     * final subscriber with the count of succeeded actions it received.
     */
    protected AtomicInteger completedCount = new AtomicInteger(0);
    /**
     * 当前相册同步任务是否处于完成的状态，包括终止状态、取消状态。
     * true-已完成状态 false-同步中
     */
    protected AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * 相册同步进度（当前相册）
     */
    protected float progress = 0F;
    /**
     * Serializes the notify call and the lastNotifyTime update in onActionCompleted, because
     * actions complete on separate threads.
     */
    protected Object lock = new Object();
    /**
     * Completed actions keyed by image file name. Two actions on the same file share one entry.
     * The map is cleared in reset.
     */
    protected Map<String, SyncAction> actions = new ConcurrentHashMap<>();
    /**
     * Set true by every setEnabled call and cleared again in start. isEnabled returns it, and fail
     * wraps any error as a user cancel while it is set.
     */
    protected AtomicBoolean stopped = new AtomicBoolean(false);

    /**
     * Holds both startSync subscribers so setEnabled can unsubscribe them. It is replaced after
     * unsubscribing because an unsubscribed CompositeSubscription immediately unsubscribes
     * anything added to it later.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    protected SyncCallback listener;
    protected Context context;
    private String albumId;

    /**
     * Comes from the constructor, then is overwritten in startSync with the fetched album's
     * catalog id. getToken, getParentId and getServerUrl read the current value.
     */
    private String catalogId;
    private AlbumOwner owner;
    private String appId;
    private String appSecret;
    private Album album;
    /**
     * Starts at 0, so the first completed action always passes the interval check in
     * onActionCompleted.
     */
    protected long lastNotifyTime;
    protected long startTime;

    /**
     * The listener must be non-null here, because its context is read immediately.
     */
    public AlbumSyncTask(SyncCallback listener, String albumId, String catalogId, AlbumOwner owner, String appId, String appSecret) {
        this.listener = listener;
        this.context = listener.getContext();
        this.albumId = albumId;
        this.catalogId = catalogId;
        this.owner = owner;
        this.appId = appId;
        this.appSecret = appSecret;
    }

    /**
     * 增量同步：为相册封面图片以及变更的照片创建同步动作
     *
     * <p>将相册对应的image手动插入数据
     * <p>处理照片动作信息列表
     * <p>增量信息有误时改为全量同步
     */
    private List<SyncAction> buildIncrementActions(SyncPlan plan) throws ResourceException {
        Album album = plan.album;
        String albumId = plan.album.getAlbumId();
        String appId = this.getAppId();
        String appSecret = this.getAppSecret();
        List<SyncAction> result = null;

        // 获得相册的增量照片变更
        long s = System.currentTimeMillis();
        List<PhotoBulk> pickBulks = null;
        boolean removed = false;
        try {
            // Asks for the photo changes recorded since plan.version, which is the locally stored
            // sync version.
            pickBulks = CloudalbumHttp.getAllPhotoBulks(albumId, plan.version, this.owner);
        } catch (ResourceException e) {
            // These three server error codes mean the stored version cannot be diffed, so they
            // switch to a full sync. Any other ResourceException is rethrown, and startSync passes
            // it to onError.
            if (e != null && e.getExtraErrorInfo() != null) {
                String c = e.getExtraErrorInfo().getCode();
                if (!TextUtils.isEmpty(c) && ("IMALBUM/PHOTO_BULK_REDUNDANT".equals(c)
                  || "IMALBUM/ALBUM_NOT_FOUND".equals(c)
                  || "IMALBUM/VER_NOT_FOUND".equals(c))) {
                    removed = true;
                    pickBulks = null;
                }
            }
            if (!removed) {
                throw e;
            }
        }
        Log.i(LOG_TAG, "Increment bulks [" +
                (pickBulks == null ? 0 : pickBulks.size()) + "] " +
                "time-->" + (System.currentTimeMillis() - s));

        // For the full-sync fallback, version is raised to maxVersion first, so the refreshed
        // photo list is stored under the newest server version.
        if (removed) {
            // 照片差异列表有误，更改为全量同步
            plan.version = plan.maxVersion;
            result = buildFullAlbumActions(plan);
        } else {

            // 将相册对应的image手动插入数据
            Image image = album.getImage();
            // Checked before the insert below, so the result reflects the stored record as it was
            // before this sync writes the cover.
            boolean removeImage = SyncPhotoImageDao.isImageSyncNeeded(context, image, albumId, SyncType.ALBUM, appId, appSecret);
            if (image != null) {
                SyncPhotoImageDao.insertOrUpdateImage(context, image, albumId, SyncType.ALBUM, appId, appSecret);
            }

            // 相册动作信息列表
            result = new ArrayList<>();
            // In incremental mode the cover is queued only when the check above returned true, so
            // an unchanged cover produces no action.
            if (image != null && removeImage) {
                SyncAction action = new SyncAction(image);
                action.target = TARGET_ALBUM;
                action.operation = ACTION_UPDATE;
                action.putParam(ACTION_PARAM_ALBUM, album);
                action.message = "修复";
                result.add(action);
            }

            // 处理照片动作信息列表
            List<SyncAction> actions = buildBulkActions(album, pickBulks);
            if (actions != null) {
                result.addAll(actions);
            }
        }
        return result;
    }

    /**
     * 处理照片动作信息列表
     */
    private List<SyncAction> buildBulkActions(Album album, List<PhotoBulk> pickBulks) {
        if (album == null || TextUtils.isEmpty(album.getAlbumId())) {
            return null;
        }

        String albumId = album.getAlbumId();
        String appId = this.getAppId();
        String appSecret = this.getAppSecret();

        List<SyncAction> actions = new ArrayList<>();
        // Tracks the highest bulk version seen. It stays -1 when every bulk is skipped, and then
        // the album's sync state is left untouched at the end.
        long since = -1L;

        Set<String> photoIds = new HashSet<>();
        // A failed bulk request is rethrown or falls back to full sync before reaching here, so
        // this path assumes a non-null list.
        for (PhotoBulk bulk : pickBulks) {
            // Bulks without an album id or photo id are skipped entirely and do not raise since.
            if (bulk == null
                    || TextUtils.isEmpty(bulk.getAlbum_id())
                    || TextUtils.isEmpty(bulk.getPhoto_id())) {
                continue;
            }

            String aid = bulk.getAlbum_id();
            String pid = bulk.getPhoto_id();
            long v = bulk.getVer();
            // For example, bulks with versions 5, 9 and 7 leave since at 9.
            since = v > since ? v : since;
            switch (bulk.getCrud()) {
                case CREATE:
                case UPDATE:
                    Photo photo = bulk.getPhoto();
                    if (photo != null) {
                        // Each photo row is stored with its own bulk's version, not the album's
                        // newest version.
                        SyncPhotoImageDao.insertOrUpdatePhoto(context, photo, String.valueOf(v), owner, appId, appSecret);
                        Image image = photo.getImage();
                        if (image != null) {
                            SyncAction action = new SyncAction(image);
                            action.target = TARGET_PHOTO;
                            action.operation = ACTION_UPDATE;
                            action.putParam(ACTION_PARAM_PHOTO, photo);
                            action.message = "更新";
                            // Photos handled here go into photoIds so that loadMissingPhotos does
                            // not add a second repair action for them.
                            photoIds.add(pid);
                            actions.add(action);
                        }
                    }
                    break;
                case DELETE:
                    // The stored photo is read before its row is deleted, because the remove
                    // action needs its Image to locate the local file. A delete for a photo with
                    // no stored row produces no action.
                    Photo by = SyncPhotoImageDao.getSyncPhoto(context, aid, pid, owner, appId, appSecret);
                    if (by != null) {
                        SyncPhotoImageDao.deletePhoto(context, aid, pid, owner, appId, appSecret);
                        SyncAction action = new SyncAction(by.getImage());
                        action.target = TARGET_PHOTO;
                        action.operation = ACTION_REMOVE;
                        action.putParam(ACTION_PARAM_PHOTO, by);
                        action.message = "移除";
                        photoIds.add(pid);
                        actions.add(action);
                    }
                    break;
                default:
                    break;
            }
        }

        // 本地文件缺失的照片，加入修复动作
        List<Photo> photoList = loadMissingPhotos(albumId, photoIds, appId, appSecret);
        if (photoList != null && !photoList.isEmpty()) {
            for (Photo photo : photoList) {
                if (photo == null || photo.getImage() == null) {
                    continue;
                }
                Image image = photo.getImage();
                if (image != null) {
                    SyncAction action = new SyncAction(image);
                    action.target = TARGET_PHOTO;
                    action.operation = ACTION_UPDATE;
                    action.putParam(ACTION_PARAM_PHOTO, photo);
                    action.message = "修复";
                    actions.add(action);
                }
            }
        }

        // 以变更中的最大版本号更新相册的同步状态
        if (since > 0) {
            CloudAlbumSyncHelper.hasSyncStateForOwner(context, albumId, catalogId, SyncState.NORMAL, String.valueOf(since), owner, appId, appSecret);
        }
        return actions;
    }

    /**
     * 查询本地已保存但本地文件缺失的照片
     *
     * @param excludedPhotos 排除的照片
     */
    private List<Photo> loadMissingPhotos(String albumId, Set<String> excludedPhotos, String appId, String appSecret) {
        // Returns an empty list rather than null, both when nothing is stored and when nothing is
        // missing.
        List<Photo> photos = new ArrayList<>();
        List<PhotoExt> photoExts = SyncPhotoImageDao.queryPhotos(context, albumId, owner, appId, appSecret);
        if (photoExts == null || photoExts.isEmpty()) {
            return photos;
        }
        for (PhotoExt photoExt : photoExts) {
            if (photoExt == null || photoExt.getPhoto() == null
                    || TextUtils.isEmpty(photoExt.getPhoto().getPhotoId())) {
                continue;
            }
            if (photoExt.getPhoto().getImage() == null) {
                continue;
            }

            Photo photo = photoExt.getPhoto();
            String photoId = photo.getPhotoId();
            // A null or empty exclusion set excludes nothing.
            if (excludedPhotos != null && !excludedPhotos.isEmpty()) {
                if (excludedPhotos.contains(photoId)) {
                    continue;
                }
            }

            Image image = photoExt.getPhoto().getImage();
            // Photos with an empty image src are skipped, because there is nothing to fetch for
            // them.
            if (image != null && !TextUtils.isEmpty(image.getSrc())) {
                String localPath = image.getSyncLocalPath();
                // A photo counts as missing when its recorded sync path is not a non-empty file.
                // This includes a path that was never set.
                if (!SyncFileUtil.isFileNonEmpty(localPath)) {
                    photos.add(photo);
                }
            }
        }
        return photos;
    }

    private List<SyncAction> buildFullAlbumActions(SyncPlan plan) throws ResourceException {
        Album album = plan.album;
        String albumId = plan.album.getAlbumId();
        String appId = this.getAppId();
        String appSecret = this.getAppSecret();

        String version = String.valueOf(plan.version);
        List<SyncAction> actions = null;
        // 获得相册相关的所有照片
        List<Photo> photos = CloudalbumHttp.getAllPhotos(albumId, this.owner);

        // 保存image与相册的关系
        Image image = album.getImage();
        if (image != null) {
            SyncPhotoImageDao.insertOrUpdateImage(context, image, albumId, SyncType.ALBUM, appId, appSecret);
        }

        CloudAlbumSyncHelper.hasPendingSync(context, albumId, catalogId, owner, appId, appSecret);

        // 清理相册内已有的照片数据
        SyncPhotoImageDao.deletePhotosInAlbum(context, albumId, owner, appId, appSecret);
        // 保存照片列表
        SyncPhotoImageDao.insertOrUpdatePhotoList(context, photos, version, owner, appId, appSecret);
        // 将相册的同步状态设为正常
        CloudAlbumSyncHelper.hasSyncStateForOwner(context, albumId, catalogId, SyncState.NORMAL, version, owner, appId, appSecret);

        // Unlike the incremental path, a full sync always queues the cover when the album has one.
        actions = new ArrayList<>();
        if (image != null) {
            SyncAction action = new SyncAction(image);
            action.target = TARGET_ALBUM;
            action.operation = ACTION_UPDATE;
            action.putParam(ACTION_PARAM_ALBUM, album);
            action.message = "更新";
            actions.add(action);
        }
        // Every photo with an image gets an update action, so a full sync revisits every image.
        // Each image is copied from the cache when possible and downloaded otherwise.
        for (Photo photo : photos) {
            if (photo != null && photo.getImage() != null) {
                image = photo.getImage();
                SyncAction action = new SyncAction(image);
                action.target = TARGET_PHOTO;
                action.operation = ACTION_UPDATE;
                action.putParam(ACTION_PARAM_PHOTO, photo);
                action.message = "更新";
                actions.add(action);
            }
        }
        return actions;
    }

    /**
     * Dispatches on target. A null action or an unknown target returns false, which createSubTask
     * treats as a failed action.
     */
    private boolean executeAction(SyncAction action, String appId, String appSecret) {
        if (action == null) {
            return false;
        }

        switch (action.target) {
            case TARGET_PHOTO: {
                return updatePhoto(action, appId, appSecret);
            }
            case TARGET_ALBUM: {
                return updateAlbum(action, appId, appSecret);
            }
            default:
                break;
        }
        return false;
    }

    /**
     * Makes two passes: first the hashed copy, whose path becomes the thumb path, then the main
     * image. Only the main file decides the result.
     */
    private boolean updatePhoto(SyncAction action, String appId, String appSecret) {
        if (!(action.getParam(ACTION_PARAM_PHOTO) instanceof Photo)) {
            return false;
        }

        Photo photo = (Photo) action.getParam(ACTION_PARAM_PHOTO);
        String photoId = photo.getPhotoId();
        Image image = photo.getImage();
        if (image == null) {
            return false;
        }
        try {
            // A cached copy is preferred, and a download is tried only when the copy returns null.
            File tempfile = SyncFileUtil.copyCachedImageHashed(this.localPath, image);
            if (tempfile == null) {
                tempfile = SyncFileUtil.downloadImageHashed(this.localPath, image);
            }
            if (tempfile != null) {
                image.setSyncThumbLocalPath(tempfile.getAbsolutePath());
            }
        } catch (NullPointerException | IOError e) {
            Log.e(LOG_TAG, "Exception: ", e);
        }
        File file = SyncFileUtil.copyCachedImage(this.localPath, image);
        if (file == null) {
            file = SyncFileUtil.downloadImage(this.localPath, image);
        }
        if (file != null) {
            action.putParam(ACTION_PARAM_SAVED_FILE, file);
            image.setSyncLocalPath(file.getAbsolutePath());
            // The local path is saved under the photo id with type PHOTO before the photo's state
            // is set to SUCCESS. When the return is false, neither is written.
            SyncPhotoImageDao.saveImageSyncLocalPath(context, image, photoId, SyncType.PHOTO, appId, appSecret);
            // 更改状态为同步成功
            SyncPhotoImageDao.updatePhotoSyncState(context, photo, SyncState.SUCCESS, owner, appId, appSecret);
            return true;
        }
        return false;
    }

    /**
     * Works like updatePhoto, but saves the path under the album id with type ALBUM and sets no
     * sync state.
     */
    private boolean updateAlbum(SyncAction action, String appId, String appSecret) {
        if (!(action.getParam(ACTION_PARAM_ALBUM) instanceof Album)) {
            return false;
        }

        Album album = (Album) action.getParam(ACTION_PARAM_ALBUM);
        String albumId = album.getAlbumId();
        Image image = album.getImage();
        if (image == null) {
            return false;
        }
        try {
            File tempfile = SyncFileUtil.copyCachedImageHashed(this.localPath, image);
            if (tempfile == null) {
                tempfile = SyncFileUtil.downloadImageHashed(this.localPath, image);
            }
            if (tempfile != null) {
                image.setSyncThumbLocalPath(tempfile.getAbsolutePath());
            }
        } catch (NullPointerException | IOError e) {
            Log.e(LOG_TAG, "Exception: ", e);
        }
        File file = SyncFileUtil.copyCachedImage(this.localPath, image);
        if (file == null) {
            file = SyncFileUtil.downloadImage(this.localPath, image);
        }
        if (file != null) {
            action.putParam(ACTION_PARAM_SAVED_FILE, file);
            image.setSyncLocalPath(file.getAbsolutePath());
            SyncPhotoImageDao.saveImageSyncLocalPath(context, image, albumId, SyncType.ALBUM, appId, appSecret);
            return true;
        }
        return false;
    }

    /**
     * 删除动作对应的本地图片文件
     */
    private boolean isLocalImageReady(SyncAction action) {
        if (action == null) {
            return false;
        }

        // image stays null for an unknown target, and the method then returns false without
        // touching any file.
        Image image = null;
        switch (action.target) {
            case TARGET_ALBUM: {
                if (!(action.getParam(ACTION_PARAM_ALBUM) instanceof Album)) {
                    return false;
                }
                Album album = (Album) action.getParam(ACTION_PARAM_ALBUM);
                image = album.getImage();
                break;
            }
            case TARGET_PHOTO: {
                if (!(action.getParam(ACTION_PARAM_PHOTO) instanceof Photo)) {
                    return false;
                }
                Photo photo = (Photo) action.getParam(ACTION_PARAM_PHOTO);
                image = photo.getImage();
                break;
            }
            default:
                break;
        }
        // The result is whatever deleteImage reports for the file derived from localPath and the
        // image.
        return image == null ? false : SyncFileUtil.deleteImage(this.localPath, image);
    }

    /**
     * Null actions are skipped, but the loop index stays the position in the original list, so log
     * indexes match that list.
     */
    private List<Observable<SyncAction>> createSubTasks(List<SyncAction> actions) {
        List<Observable<SyncAction>> list = new ArrayList<>();
        if (actions == null || actions.isEmpty()) {
            return list;
        }

        // 创建单独同步任务
        for (int i = 0, n = actions.size(); i < n; i++) {
            SyncAction action = actions.get(i);
            if (action == null) {
                continue;
            }
            Observable<SyncAction> task = createSubTask(i, action);
            if (task != null) {
                list.add(task);
            }
        }
        // total becomes the number of observables actually created, which equals the number of
        // non-null actions. It is set before zip subscribes, because this list is built as zip's
        // argument.
        this.total = list.size();
        return list;
    }

    /**
     * Each sub-task emits exactly one item and then completes: the action on success, or null on
     * failure. Failures are emitted as null instead of errors so that zip still gets one item from
     * every source; the zip function then drops the nulls.
     */
    private Observable<SyncAction> createSubTask(final int index, final SyncAction action) {
        if (action == null) {
            return null;
        }

        Log.i(LOG_TAG, "创建 单独同步任务 [" + index + "] " + describeAction(action));
        Observable<SyncAction> task = Observable.create(new Observable.OnSubscribe<SyncAction>() {
            @Override
            public void call(Subscriber<? super SyncAction> subscriber) {
                try {
                    String appId = AlbumSyncTask.this.getAppId();
                    String appSecret = AlbumSyncTask.this.getAppSecret();
                    boolean r = false;
                    // After a success, onNext and onCompleted run before onActionCompleted, so the
                    // per-action count and progress update happen after the item reaches zip.
                    switch (action.operation) {
                        case ACTION_UPDATE: {
                            Log.i(LOG_TAG, "do updateImage");
                            r = executeAction(action, appId, appSecret);
                            action.succeeded = r;
                            if (r) {
                                subscriber.onNext(action);
                                subscriber.onCompleted();
                                onActionCompleted(action);
                                return;
                            }
                            break;
                        }
                        case ACTION_REMOVE: {
                            Log.i(LOG_TAG, "do removeImage");
                            r = isLocalImageReady(action);
                            action.succeeded = r;
                            if (isLocalImageReady(action)) {
                                subscriber.onNext(action);
                                subscriber.onCompleted();
                                onActionCompleted(action);
                                return;
                            }
                            break;
                        }
                        default:
                            break;
                    }
                } catch (IllegalThreadStateException e) {
                    Log.e(LOG_TAG, "Exception: ", e);
                }
                try {
                    Log.i(LOG_TAG, "单独同步任务异常 [" + index + "] " + describeAction(action));
                } catch (IllegalThreadStateException e) {
                    Log.e(LOG_TAG, "Exception: ", e);
                }
                // A failed or unknown operation still produces one item. For example, with 3
                // actions and the second failing, zip receives [a, null, c], keeps 2 of them, and
                // 2 ≠ 3 leads to fail.
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread());
        return task;
    }

    /**
     * 运行同步
     */
    public void startSync() {

        String albumId = this.albumId;
        AlbumOwner owner = this.owner;

        // Receives only the empty-plan result or an error. With an empty or null list, n, count
        // and total (reset to 0) are all 0, so the run counts as succeeded.
        Subscriber<List<SyncAction>> subscriber = new Subscriber<List<SyncAction>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e(LOG_TAG, "startSync error !!", e);
                // Errors are reported only while stopped is false. After a cancel through
                // setEnabled, later errors are just logged, because the cancel has already been
                // reported.
                if (!isEnabled()) {
                    fail(e);
                }
            }

            @Override
            public void onNext(List<SyncAction> actions) {
                int n = (actions == null ? 0 : actions.size());
                Log.i(LOG_TAG, "Subscriber onNext PhotoAction-->" + n);
                int count = 0;
                if (n > 0 && actions != null) {
                    for (SyncAction action : actions) {
                        if (action != null) {
                            count = action.succeeded ? (count + 1) : count;
                        }
                    }
                }
                completedCount.set(count);

                // Success needs both the number of non-null results and the number that succeeded
                // to equal total. For example, 4 results with one unsucceeded action against a
                // total of 4 leads to fail.
                if (n == total && count == total) {
                    notifySucceeded();
                } else {
                    fail(new AlbumSyncFailureException());
                }
            }
        };

        // Registered so that setEnabled can unsubscribe it.
        subscriptions.add(subscriber);

        Observable.create(new Observable.OnSubscribe<List<SyncAction>>() {
            @Override
            public void call(Subscriber<? super List<SyncAction>> subscriber) {
                try {
                    List<SyncAction> result = null;
                    String appId = AlbumSyncTask.this.getAppId();
                    String appSecret = AlbumSyncTask.this.getAppSecret();
                    // 获得相册的更新版本信息
                    AlbumVersions versions = CloudalbumHttp.getAlbumUpdateVersion(catalogId, albumId, owner);
                    if (versions == null) {
                        subscriber.onError(new SyncFailedException("getAlbumUpdateVersions failure"));
                        return;
                    }
                    // 相册已不存在时，发出相册已删除回调
                    if (!versions.isExist()) {
                        // 服务器已删除的，直接删除本地关联数据
                        CloudAlbumSyncHelper.deleteAlbum(true, context, albumId, catalogId, owner, appId, appSecret);
                        subscriber.onError(new AlbumSyncRemovedException());
                        return;
                    }
                    // 获得相册信息
                    Album album = AlbumApi.getAlbum(albumId, owner);
                    AlbumSyncTask.this.album = album;
                    // The catalog id from the server replaces the constructor value, so the local
                    // path and the sync-state keys below use it.
                    catalogId = album.getCatalogId();
                    AlbumSyncTask.this.localPath = LocalPathUtil.getInstance().getOwnerFileDir(catalogId, albumId, owner);
                    AlbumSyncTask.this.album.setSyncLocalPath(AlbumSyncTask.this.localPath);
                    // 将相册信息插入数据库中
                    AlbumSyncDao.insertOrUpdateAlbum(context, AlbumSyncTask.this.album, owner, appId, appSecret);

                    // 构造同步计划，默认全量同步
                    SyncPlan plan = new SyncPlan(SyncPlan.FULL);
                    plan.album = album;
                    plan.version = versions.getMax();
                    plan.maxVersion = versions.getMax();
                    // 若本地记录的同步版本在服务端版本中，改为从该版本增量同步
                    String key = CloudAlbumSyncHelper.getSyncKey(context, albumId, catalogId, owner, appId, appSecret);
                    if (!TextUtils.isEmpty(key)) {
                        long ver = -1L;
                        try {
                            ver = Long.parseLong(key);
                        } catch (NumberFormatException e) {
                            Log.e(LOG_TAG, "Exception: ", e);
                        }
                        if (ver >= 0L && versions.contains(ver)) {
                            plan.version = ver;
                            // 设为增量同步
                            plan.mode = SyncPlan.INCREMENT;
                        }
                    }
                    if (SyncPlan.INCREMENT == plan.mode) {
                        result = buildIncrementActions(plan);
                    } else {
                        result = buildFullAlbumActions(plan);
                    }

                    // When there are no actions, progress is set to 1 and the outer subscriber's
                    // onNext reports success, because total is still 0.
                    if (result == null || result.isEmpty()) {
                        AlbumSyncTask.this.progress = 1F;
                        subscriber.onNext(result);
                        return;
                    }

                    // Repeats the outer subscriber's accounting for the zipped results of a
                    // non-empty plan.
                    Subscriber<List<SyncAction>> subscriber2 = new Subscriber<List<SyncAction>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(LOG_TAG, "startSync error !!", e);
                            if (!isEnabled()) {
                                fail(e);
                            }
                        }

                        @Override
                        public void onNext(List<SyncAction> actions) {
                            int n = (actions == null ? 0 : actions.size());
                            Log.i(LOG_TAG, "Subscriber onNext PhotoAction-->" + n);
                            int count = 0;
                            if (n > 0 && actions != null) {
                                for (SyncAction action : actions) {
                                    if (action != null) {
                                        count = action.succeeded ? (count + 1) : count;
                                    }
                                }
                            }
                            completedCount.set(count);

                            if (n == total && count == total) {
                                notifySucceeded();
                            } else {
                                fail(new AlbumSyncFailureException());
                            }
                        }
                    };
                    subscriptions.add(subscriber2);

                    // zip emits one list after every sub-task has emitted its single item. Because
                    // each sub-task runs on its own thread, this call returns once subscription is
                    // set up, not after the work finishes.
                    Observable.zip(createSubTasks(result), new FuncN<List<SyncAction>>() {
                        @Override
                        public List<SyncAction> call(Object... args) {
                            // Keeps only SyncAction arguments, so the null items from failed
                            // sub-tasks make the list shorter than total.
                            List<SyncAction> results = new ArrayList<>();
                            if (args == null || args.length <= 0) {
                                return results;
                            }

                            for (Object arg : args) {
                                if (arg instanceof SyncAction) {
                                    results.add((SyncAction) arg);
                                }
                            }
                            return results;
                        }
                    }).subscribe(subscriber2);
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).compose(RxSchedulerUtil.<List<SyncAction>>newThreadTransformer()).subscribe(subscriber);
    }

    /**
     * Builds a log description for an action. It returns an empty string when neither an album nor
     * a photo param is present, and an album param takes precedence.
     */
    private static String describeAction(SyncAction action) {
        String des = "";
        if (action == null
                || action.params == null
                || action.params.isEmpty()) {
            return des;
        }

        if (!(action.params.containsKey(ACTION_PARAM_ALBUM)
                || action.params.containsKey(ACTION_PARAM_PHOTO))) {
            return des;
        }

        StringBuffer DES = new StringBuffer();
        Map<String, Object> paramMap = action.params;
        if (paramMap.get(ACTION_PARAM_ALBUM) instanceof Album) {
            Album album = (Album) paramMap.get(ACTION_PARAM_ALBUM);
            if (album != null) {
                DES.append("[相册封面]，" + action.message + "，id-->" + album.getAlbumId()
                        + " , imgID-->" + SyncFileUtil.getImageFileName(album.getImage()));
            }

        } else if (paramMap.get(ACTION_PARAM_PHOTO) instanceof Photo) {
            Photo photo = (Photo) paramMap.get(ACTION_PARAM_PHOTO);
            if (photo != null) {
                DES.append("[相册照片]，" + action.message + "，id-->" + photo.getPhotoId()
                        + " , imgID-->" + SyncFileUtil.getImageFileName(photo.getImage()));
            }
        }
        des = DES.toString();
        return des;
    }

    /**
     * setEnabled(false) tears down the previous run's subscribers and sets stopped, so stopped
     * must be cleared right after it. Otherwise errors would be ignored and fail would report a
     * user cancel. notifyStarted runs before reset and so carries the previous run's counts, while
     * notifyReady carries zeros.
     */
    @Override
    public void start() {
        this.setEnabled(false);
        stopped.set(false);
        cancelled.set(false);
        startTime = System.currentTimeMillis();
        notifyStarted();
        reset();
        notifyReady();

        startSync();
    }

    /**
     * cancelled is set first, which suppresses later progress notifications and any success report
     * for this run.
     */
    protected void fail(Throwable error) {
        cancelled.set(true);
        if (listener != null) {
            AbstractSyncException exception = null;
            // A stopped task always reports a user cancel, even if a different error caused the
            // call. Otherwise an AbstractSyncException is passed through and anything else is
            // wrapped.
            if (this.stopped.get()) {
                exception = new UserCancelSyncException(error);
            } else if (error instanceof AbstractSyncException) {
                exception = (AbstractSyncException) error;
            } else {
                exception = new AlbumSyncFailureException(error);
            }
            exception.totalCount = total;
            exception.successCount = completedCount.get();
            Bundle bundle = new Bundle();
            putProgress(bundle);
            try {
                int T = bundle.getInt(TOTAL_COUNT);
                int C = bundle.getInt(COMPLETED_COUNT);
                int l = T - C;
                Log.i(LOG_TAG, "同步中断，总共：" + T + "，完成：" + C + "，剩余：" + l);
            } catch (NullPointerException | IOError e) {
               Log.i(LOG_TAG, "NullPointerException | IOError" + error.toString());
            }
            listener.onSyncCancel(this, exception, bundle);
        }
    }

    /**
     * Every call unsubscribes the running subscribers and marks the task stopped. Passing true
     * also reports a user cancel, which assumes the listener is non-null.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (subscriptions != null) {
            if (!subscriptions.isUnsubscribed()) {
                subscriptions.unsubscribe();
                subscriptions.clear();
            }
        }
        // A fresh composite is needed so that the next startSync can register subscribers that are
        // not unsubscribed at once.
        subscriptions = new CompositeSubscription();
        this.stopped.set(true);
        if (enabled) {
            AbstractSyncException exception = new UserCancelSyncException();
            exception.successCount = completedCount.get();
            exception.totalCount = total;
            Bundle bundle = new Bundle();
            putProgress(bundle);
            listener.onSyncCancel(this, exception, bundle);
        }
    }

    /**
     * Returns stopped, which is true from any setEnabled call until the next start.
     */
    @Override
    public boolean isEnabled() {
        return this.stopped.get();
    }

    @Override
    public String getAccount() {
        return albumId;
    }

    @Override
    public String getToken() {
        return catalogId;
    }

    @Override
    public String getServerUrl() {
        // Built from the current catalogId, so the value can change once startSync has replaced
        // it.
        return SyncKeyUtil.makeKey(catalogId, albumId);
    }

    @Override
    public float getSyncInterval() {
        // Returns the same progress value as getProgress.
        return progress;
    }

    public String getAppId() {
        return appId;
    }

    @Override
    public String getTaskId() {
        return albumId;
    }

    @Override
    public String getSyncId() {
        return albumId;
    }

    @Override
    public String getParentId() {
        return catalogId;
    }

    @Override
    public float getProgress() {
        return progress;
    }

    public String getAppSecret() {
        return appSecret;
    }

    /**
     * Clears total, the completed count and the action map, but leaves progress, cancelled and
     * lastNotifyTime as they were.
     */
    public void reset() {
        total = 0;
        completedCount.set(0);
        actions.clear();
    }

    private void putProgress(Bundle bundle) {
        if (bundle != null) {
            bundle.putInt(TOTAL_COUNT, total);
            bundle.putInt(COMPLETED_COUNT, completedCount.get());
        }
    }

    /**
     * 记录单个同步动作完成，并按间隔通知进度或完成
     */
    private void onActionCompleted(SyncAction action) {
        completedCount.incrementAndGet();
        progress = computeProgress();
        if (!cancelled.get() && action != null) {
            actions.put(action.key, action);
            long currentTime = System.currentTimeMillis();
            // Throttles notifications: for example, completions 100 ms and 500 ms after the last
            // notify stay silent, and one at 900 ms notifies. Reaching progress 1 always notifies.
            if (progress >= 1F || currentTime - lastNotifyTime >= NOTIFY_INTERVAL_MS) {
                synchronized (lock) {
                    // When progress reaches 1, success is reported here. The zip subscriber's
                    // later notifySucceeded then returns early, because cancelled is already true.
                    if (progress >= 1F) {
                        notifySucceeded();
                    } else {
                        notifyProgress();
                    }
                    lastNotifyTime = currentTime;
                    Log.i(LOG_TAG, "notifySubTaskProgress progress-->" + progress);
                }
            }
        }
    }

    /**
     * The division is done in double. For example, 3 completed out of 8 gives 0.375. It is only
     * called after a completion, so total is at least 1 there.
     */
    private float computeProgress() {
        return (float) ((double) completedCount.get() / (double) total);
    }

    protected void notifyStarted() {
        if (listener != null) {
            Bundle bundle = new Bundle();
            putProgress(bundle);
            listener.onSyncStart(this, bundle);
        }
    }

    protected void notifyReady() {
        if (listener != null) {
            Bundle bundle = new Bundle();
            putProgress(bundle);
            listener.onSyncProgress(this, bundle);
        }
    }

    protected void notifyProgress() {
        if (listener != null) {
            Bundle bundle = new Bundle();
            putProgress(bundle);
            listener.onSyncing(this, bundle);
        }
    }

    /**
     * Reports success only while cancelled is false, and sets it first, so a later call on the
     * same run does nothing. onPreComplete always comes before onComplete.
     */
    protected void notifySucceeded() {
        if (!cancelled.get()) {
            cancelled.set(true);
            if (listener != null) {
                Bundle bundle = new Bundle();
                putProgress(bundle);
                listener.onPreComplete(this, bundle);

                notifyFinished();
            }
        }

    }

    /**
     * The bundle values are read back only to log total, completed and remaining counts before
     * onComplete.
     */
    protected void notifyFinished() {
        if (listener != null) {
            Bundle bundle = new Bundle();
            putProgress(bundle);
            try {
                int T = bundle.getInt(TOTAL_COUNT);
                int C = bundle.getInt(COMPLETED_COUNT);
                int l = T - C;
                Log.i(LOG_TAG, "同步完成，总共：" + T + "，完成：" + C + "，剩余：" + l);
            } catch (NullPointerException | IOError e) {
                Log.e(LOG_TAG, "Exception: ", e);
            }
            listener.onComplete(this, bundle);
        }
    }

    /**
     * mode selects full or incremental building. version is the version to diff from, or the one
     * to store, and maxVersion is the server's newest version.
     */
    private class SyncPlan {

        static final int FULL = 1;
        static final int INCREMENT = 2;
        private int mode;

        private long version;
        private long maxVersion;
        private Album album;

        public SyncPlan(int mode) {
            this.mode = mode;
        }
    }

    /**
     * One unit of sync work. target and operation choose the handler, params carry the Album or
     * Photo and, after success, the saved File, and key is the image file name used in the actions
     * map.
     */
    private class SyncAction {
        private int target;
        private int operation;
        private Map<String, Object> params;
        private boolean succeeded;
        private String message;
        private String key;

        public SyncAction(Image image) {
            this.params = new HashMap<>();
            this.succeeded = false;
            this.message = "";
            this.key = SyncFileUtil.getImageFileName(image);
        }

        public Object getParam(String key) {
            // Returns null for an absent key, so the instanceof checks in the callers fail for
            // missing params.
            return params.containsKey(key) ? params.get(key) : null;
        }

        public void putParam(String key, Object val) {
            params.put(key, val);
        }
    }
}
