/*
 * Runs ContentService uploads for one owner and tracks them. doUpload works on an IO thread: it
 * marks the original path in uploadingPaths, registers the support under the file's absolute path
 * in supportMap, reconciles any existing UploadInfo, saves a record and starts the upload with
 * requestListener. ContentService reports back through requestListener, which updates the
 * UploadInfo in memory and in the DB, then posts a message to DispatchHandler on the main looper.
 * The handler notifies a copy of the listeners and, on success or failure, drops the support and
 * its original path.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.contentService.ContentService;
import com.nd.contentService.ContentServiceException;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.interfaces.ContentServiceRequestListener;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.imCore.codec.IMSGlobalVariable;
import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.core.utils.CustomerLogReportUtils;
import nd.sdp.android.im.core.utils.SyncArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * ContentService 文件上传管理类
 *
 */
public class CSFileUploadManager {
    /**
     * Keyed by the absolute path of the upload entity's file, not the original path; an entry
     * lives until a success or failure message for that path is handled.
     */
    private final ConcurrentHashMap<String, IUploadSupport> supportMap = new ConcurrentHashMap<>();
    /**
     * Duplicates are kept out by addUploadListener; the handler notifies a copy, so listeners
     * added or removed during a callback do not affect the dispatch in progress.
     */
    private final SyncArrayList<ICSFileUploadListener> listeners = new SyncArrayList<>();
    private static final String TAG = "CSFileUploadManager";

    /**
     * Scopes every DB query and every new UploadInfo to this owner.
     */
    String ownerId;
    /**
     * In-memory cache of upload records, seeded with the owner's unfinished records and extended
     * whenever getUploadInfo loads one from the DB.
     */
    List<UploadInfo> uploadInfoList;

    /****-------------------- 上传文件信息 ------------------****/

    /**
     * 保存正在进行上传操作的原始文件路径，用于标记文件是否在上传中
     */
    SyncArrayList<String> uploadingPaths = new SyncArrayList<>();
    /**
     * 上传结果回调监听器
     */
    ContentServiceRequestListener requestListener = new ContentServiceRequestListener() {
        @Override
        public void onUploadSuccess(String path, Dentry dentry, String md5) {
            // With an empty path no message is posted, so listeners hear nothing and the support
            // stays in supportMap.
            if (TextUtils.isEmpty(path)) {
                Logger.e(TAG, "onSuccess but path is null：md5=" + md5);
                return;
            }

            // A dentry without an inode or id is routed to onException, which resets progress and
            // posts a failure message instead.
            if (dentry.getINode() == null || dentry.getDentryId() == null || TextUtils.isEmpty(dentry.getDentryId().toString())) {
                onException(null, path, false, new Exception("upload success but dentry id is null"));
                return;
            }
            Log.d(TAG, "onSuccess:" + path + "," + md5 + ",dentryMd5:" + dentry.getINode().getMd5());
            UploadInfo info = getUploadInfo(path);
            // No cached or stored record exists, so one is built here with the callback md5,
            // falling back to the inode md5; it is persisted only at saveOrUpdate below.
            if (info == null) {
                if (TextUtils.isEmpty(md5)) {
                    md5 = dentry.getINode().getMd5();
                }
                info = new UploadInfo(ownerId, md5);
                info.setPath(path);
                uploadInfoList.add(info);
            }

            // If the server inode lacks an md5, it is filled from the callback md5 or else the
            // record's md5. For example, with an empty callback md5 and a record md5 of "abc", the
            // inode gets "abc"; with neither, the upload counts as failed.
            if (TextUtils.isEmpty(dentry.getINode().getMd5())) {
                if (TextUtils.isEmpty(md5)) {
                    md5 = info.getMD5();
                    if (TextUtils.isEmpty(md5)) {
                        onException(null, path, false, new Exception("upload success but no md5 error"));
                        return;
                    }
                }
                Log.d(TAG, "onSuccess and reset md5");
                dentry.getINode().setMd5(md5);
            }
            info.setIsUploading(false);
            info.setDentryId(dentry.getDentryId().toString());
            // A total of 0 means no progress callback updated the record, so the inode size is
            // used for both values; otherwise now is raised to total, so the record reads as
            // complete.
            if (info.getTotal() == 0) {
                info.setTotal(dentry.getINode().getSize());
                info.setNow(dentry.getINode().getSize());
            } else {
                info.setNow(info.getTotal());
            }

            UploadInfoDbOperator.saveOrUpdate(info);
            // What 0 is success; the Dentry travels in obj and the path in the bundle, matching
            // case 0 in DispatchHandler.
            Message message = dispatchHandler.obtainMessage(0);
            Bundle data = new Bundle();
            data.putString("PATH", path);
            message.obj = dentry;
            message.setData(data);
            dispatchHandler.sendMessage(message);
        }

        @Override
        public void onProgressed(final String path, long now, long total) {
            if (TextUtils.isEmpty(path)) {
                Logger.e(TAG, "onProgressed but path is null");
                return;
            }
            Log.d(TAG, "onProgressed:" + path + "," + now + "," + total);

            // Progress is kept in memory only; the DB copy is written again only on success or
            // failure.
            UploadInfo info = getUploadInfo(path);
            if (info != null) {
                info.setNow(now);
                info.setTotal(total);
                info.setIsUploading(true);
            }

            // What 1 is progress, read back as NOW and TOTAL in DispatchHandler.
            Message message = dispatchHandler.obtainMessage(1);
            Bundle data = new Bundle();
            data.putString("PATH", path);
            data.putLong("NOW", now);
            data.putLong("TOTAL", total);
            message.setData(data);
            dispatchHandler.sendMessage(message);
        }

        @Override
        public void onDownloadSuccess(String path, String fileName, String bodyMD5) {
            //no implement
        }

        @Override
        public void onException(String originalPath, final String path, boolean isCancel, final Exception ex) {
            if (TextUtils.isEmpty(path)) {
                CustomerLogReportUtils.reportException(new FileTransmitException("but path is null"));
                return;
            }

            // ex must be non-null here because its message is read unguarded; every caller in this
            // class passes an exception.
            Log.d(TAG, "onException:" + path + "," + ex.getMessage());

            UploadInfo info = getUploadInfo(path);
            if (info != null) {
                // Resetting now to 0 and clearing the uploading flag lets a later doUpload for
                // this path start again instead of being skipped as in progress.
                info.setNow(0);
                info.setIsUploading(false);
                UploadInfoDbOperator.saveOrUpdate(info);
            }

            // What 2 is failure, with the exception in obj.
            Message message = dispatchHandler.obtainMessage(2);
            Bundle data = new Bundle();
            data.putString("PATH", path);
            message.setData(data);
            message.obj = ex;
            data.putString("ERROR", ex.getMessage());
            CustomerLogReportUtils.reportException(new FileTransmitException("upload fail:" + ownerId + "," + path + ",reason:" + ex.getMessage()));
            dispatchHandler.sendMessage(message);
        }

        @Override
        public void onRefreshSession(ContentServiceUploadEntity uploadEntity) throws ResourceException {
            if (uploadEntity != null && uploadEntity.file != null) {
                // Uses the same absolute-path key that doUpload registered, so only uploads
                // started through doUpload can have their session reset.
                IUploadSupport support = getUploadSupport(uploadEntity.file.getAbsolutePath());
                if (support != null) {
                    support.resetSession(uploadEntity);
                }
            }
        }
    };

    /**
     * 分发handle 将文件上传结果回调放置到主线程中执行
     */
    DispatchHandler dispatchHandler;
    /**
     * Runs on the looper given to it; the manager passes the main looper, so all listener
     * callbacks run on the main thread.
     */
    class DispatchHandler extends Handler{
        DispatchHandler(Looper looper) {
            super(looper);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            if (data == null) {
                return;
            }

            String path = data.getString("PATH");
            if (TextUtils.isEmpty(path)) {
                return;
            }
            // With no listeners nothing is notified, but on success or failure the support is
            // still removed.
            if(!ArrayUtils.isEmpty(listeners)) {
                // Copies the listeners so that a listener removing itself during notification does
                // not disturb the loop.
                SyncArrayList<ICSFileUploadListener> showListeners = new SyncArrayList<>();
                showListeners.addAll(listeners);
                switch (msg.what) {
                    case 0: {
                        Dentry dentry = (Dentry) msg.obj;
                        notifySuccess(dentry, path, showListeners);
                        removeUploadSupport(path);
                        break;
                    }
                    case 1: {
                        long now = data.getLong("NOW");
                        long total = data.getLong("TOTAL");
                        notifyProgress(now, total, path, showListeners);
                        break;
                    }
                    case 2: {
                        Exception ex = (Exception) msg.obj;
                        notifyFail(path, ex, showListeners);
                        removeUploadSupport(path);
                        break;
                    }
                }
            } else if (msg.what == 0 || msg.what == 2) {
                removeUploadSupport(path);
            }
        }
    }

    /**
     * 移除UploadSupport
     * @param path
     */
    private void removeUploadSupport(String path) {
        // Also removes the original path from uploadingPaths, after which isUploading falls back
        // to the record's flag; with no support for the path, uploadingPaths is left unchanged.
        IUploadSupport uploadSupport = supportMap.get(path);
        if(uploadSupport != null) {
            supportMap.remove(path);
            uploadingPaths.remove(uploadSupport.getOriginalPath());
        }
    }

    /**
     * 构造方法
     *
     * @param ownerId 文件拥有者ID
     */
    CSFileUploadManager(@NonNull String ownerId) {
        this.ownerId = ownerId;
        // Loads only unfinished records; finished ones are fetched from the DB on demand by
        // getUploadInfo.
        uploadInfoList = UploadInfoDbOperator.getUnfinishedUploadInfoList(ownerId);
        dispatchHandler = new DispatchHandler(Looper.getMainLooper());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 执行上传过程
     * @param support UploadSupport
     */
    public void doUpload(@NonNull final IUploadSupport support) {
        // 执行所有操作
        Observable o = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // The original path is marked before validation, so isUploading reports true
                    // as soon as the task runs.
                    String path = support.getOriginalPath();
                    if(!TextUtils.isEmpty(path)) {
                        uploadingPaths.add(path);
                    }
                    ContentServiceUploadEntity uploadEntity = support.getUploadEntity();
                    String localPath;
                    if (uploadEntity != null && uploadEntity.file != null && !TextUtils.isEmpty(uploadEntity.fileMd5)) {
                        localPath = uploadEntity.file.getAbsolutePath();
                        // Registering before the checks means a skipped duplicate still leaves a
                        // support under this path, and an earlier support for the path is kept as
                        // it is.
                        putUploadSupport(localPath, support);
                        final UploadInfo oldInfo = getUploadInfo(localPath);
                        if(oldInfo != null) {
                            // A record flagged as uploading stops this call; the finally block
                            // still completes the subscriber, and the original path stays marked
                            // until a success or failure message removes the support.
                            if(oldInfo.isUploading()) {
                                Log.d(TAG, "the file is uploading:" + localPath);
                                return; // 正在上传的文件不再上传
                            } else if(!TextUtils.isEmpty(oldInfo.getDentryId()) // 此情况是上传成功、但上传信息未进行删除的情况出现
                                && !uploadEntity.fileMd5.equals(oldInfo.getMD5())) { // md5不一致说明文件本身已经有改变
                                // The record has a dentry id but a different md5, so the file has
                                // changed since it was uploaded; dropping the record lets
                                // saveUploadInfo create a fresh one.
                                Log.d(TAG, "same file path but different md5:" + localPath + ",old md5:" + oldInfo.getMD5() + ",new md5:" + uploadEntity.fileMd5);
                                UploadInfoDbOperator.delete(oldInfo);
                                uploadInfoList.remove(oldInfo);
                            } else {
                                // 当前文件可能存在上传失败的情况，无需删除
                            }
                        }
                    } else {
                        // Without a file and md5 the failure is reported under the original path,
                        // and that path is unmarked here because no support was registered for it.
                        FileTransmitException ex = new FileTransmitException("do upload but no local path or file or md5");
                        requestListener.onException(path, path, false, ex);
                        uploadingPaths.remove(path);
                        return;
                    }

                    // 存储DB
                    saveUploadInfo(localPath, uploadEntity);

                    try {
                        ContentService.instance.doUploadFile(IMSDKGlobalVariable.getContext(),
                                uploadEntity, 10 * 1024, -1, -1, requestListener, true);
                    } catch (ContentServiceException e) {
                        e.printStackTrace();
                        // A failure to start is reported like an upload failure, keyed by the
                        // local path.
                        requestListener.onException(localPath, localPath, false, e);
                    }
                } finally {
                    // Completes the subscriber on every exit, including the early returns.
                    subscriber.onCompleted();
                }
            }
        });
        // The subscription runs call on an IO thread, so doUpload returns immediately.
        RxJavaUtils.safeSubscribe(o.subscribeOn(Schedulers.io()));
    }

    /**
     * 通知上传成功
     *
     * @param dentry    dentry
     * @param path      文件路径
     * @param listeners listeners
     */
    private void notifySuccess(Dentry dentry, final String path, final SyncArrayList<ICSFileUploadListener> listeners) {
        if (!ArrayUtils.isEmpty(listeners)) {
            for (int i = 0, size = listeners.size(); i < size; i++) {
                listeners.get(i).onSuccess(dentry, path);
            }
        }
    }

    /**
     * 通知上传进度
     *
     * @param now       当前上传量
     * @param total     总上传量
     * @param path      文件路径
     * @param listeners listeners
     */
    private void notifyProgress(long now, long total, final String path, final SyncArrayList<ICSFileUploadListener> listeners) {
        if (!ArrayUtils.isEmpty(listeners)) {
            for (int i = 0, size = listeners.size(); i < size; i++) {
                listeners.get(i).onProgress(path, now, total);
            }
        }
    }

    /**
     * 通知上传失败
     *
     * @param path      文件路径
     * @param ex        异常
     * @param listeners listeners
     */
    private void notifyFail(final String path, final Exception ex, final SyncArrayList<ICSFileUploadListener> listeners) {
        if (!ArrayUtils.isEmpty(listeners)) {
            // Unlike notifySuccess and notifyProgress, this loop skips null listeners.
            for (ICSFileUploadListener lis : listeners) {
                if (lis != null) {
                    lis.onFail(path, ex);
                }
            }
        }
    }

    /**
     * 缓存UploadSupport
     *
     * @param path    文件路径
     * @param support UploadSupport
     */
    private void putUploadSupport(String path, IUploadSupport support) {
        // The first support registered for a path wins until removeUploadSupport clears it.
        if (!supportMap.containsKey(path)) {
            supportMap.put(path, support);
        }
    }

    /**
     * 将上传信息保存到DB
     *
     * @param path       文件路径
     * @param uploadEntity uploadEntity
     */
    private void saveUploadInfo(@NonNull String path, @NonNull ContentServiceUploadEntity uploadEntity) {
        // A new record starts at 0 with the server time and joins the cache only when the DB save
        // reports success.
        UploadInfo info = getUploadInfo(path);
        if (info == null) {
            info = new UploadInfo(ownerId, uploadEntity.fileMd5);
            info.setPath(path);
            info.setNow(0);// all from 0
            info.setTime(IMSGlobalVariable.getInstance().computeServertime());
            if (UploadInfoDbOperator.saveOrUpdate(info)) {
                uploadInfoList.add(info);
            }
        }
        // Set in memory only; the DB copy keeps its earlier flag until a success or failure saves
        // it.
        info.setIsUploading(true);
    }

    /**
     * 移除上传监听器
     *
     * @param listener 监听器
     */
    public void removeUploadListener(@NonNull final ICSFileUploadListener listener) {
        Log.d(TAG, "removeUploadListener:" + listener);
        listeners.remove(listener);
    }

    /**
     * 添加上传监听器
     *
     * @param listener 监听器
     */
    public void addUploadListener(@NonNull final ICSFileUploadListener listener) {
        Log.d(TAG, "addUploadListener:" + listener);
        // Duplicates are detected through contains, so the same listener is notified once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 获取UploadSupport
     *
     * @param path 文件路径
     * @return IUploadSupport
     */
    final IUploadSupport getUploadSupport(String path) {
        // Expects the absolute file path, not the original path.
        return supportMap.get(path);
    }

    /**
     * 判断当前文件是否是上传状态
     *
     * @param path 文件路径
     * @return boolean
     */
    public boolean isUploading(String path) {
        if(TextUtils.isEmpty(path)) {
            return false;
        }
        // Accepts either an original path, checked in uploadingPaths, or a local path, checked
        // through its record's flag.
        if(uploadingPaths.contains(path)) {
            return true;
        }else {
            UploadInfo info = getUploadInfo(path);
            if(info == null) {
                return false;
            }else {
                return info.isUploading();
            }
        }
    }

    /**
     * 获取所有的上传信息集合
     * @return list
     */
    @NonNull
    public List<IUploadInfo> getUploadInfoList() {
        // Returns a copy, so callers cannot change the cache.
        List<IUploadInfo> list = new ArrayList<>();
        list.addAll(uploadInfoList);
        return list;
    }

    /**
     * 根据文件路径获取上传信息，先查找缓存，未找到时查询DB并加入缓存
     *
     * @param path file path
     * @return upload info
     */
    public UploadInfo getUploadInfo(String path) {
        if(TextUtils.isEmpty(path)) {
            return null;
        }
        if(!ArrayUtils.isEmpty(uploadInfoList)) {
            List<UploadInfo> list = new ArrayList<>();
            // Iterates a copy so that records added from other threads cannot break the loop.
            list.addAll(uploadInfoList);
            for(UploadInfo info : list) {
                if(path.equals(info.getPath())) {
                    return info;
                }
            }
        }

        // A DB miss returns null and is not cached, so each later lookup of that path queries the
        // DB again.
        UploadInfo info = queryUploadInfoByPath(path);
        if(info != null) {
            uploadInfoList.add(info);
        }
        return info;
    }

    private UploadInfo queryUploadInfoByPath(String path) {
        return UploadInfoDbOperator.getUploadInfoByPath(ownerId, path);
    }

    /**
     * 根据文件路径取消指定的文件上传
     *
     * @param path 文件路径
     */
    public void cancelUpload(String path) {

    }

    /**
     * 删除上传记录
     *
     * @param path file path
     */
    public void deleteUploadInfo(String path) {
        // May load the record from the DB first, then removes it from both the cache and the DB.
        UploadInfo info = getUploadInfo(path);
        uploadInfoList.remove(info);
        UploadInfoDbOperator.delete(info);
    }

    /**
     * 通过DentryId获取上传记录
     * @param dentryId   DentryId
     * @return UploadInfo
     */
    public UploadInfo getUploadInfoByDentryID(String dentryId){
        // Queries the DB directly; the cache is neither consulted nor filled.
        return UploadInfoDbOperator.getUploadInfoByDentry(ownerId, dentryId);
    }
    /**
     * 通过md5获取上传记录
     * @param md5        MD5  Base64
     * @return UploadInfo
     */
    public UploadInfo getUploadInfoByMD5(String md5){
        return UploadInfoDbOperator.getUploadInfoByMD5(ownerId, md5);
    }

    /**
     * 删除所有的上传文件记录
     */
    public void deleteAllUploadInfo() {
        // supportMap and uploadingPaths are left alone; a later success callback for an in-flight
        // upload creates a new record.
        uploadInfoList.clear();
        UploadInfoDbOperator.deleteAllUploadInfo(ownerId);
    }
}
