/*
 * Singleton entry point to the content-service transfer layer. initDentry sets up DataTransfer
 * once. Both public upload methods end in the private doUpload, which records the local path in
 * mUploadingPaths and wraps the listeners; the wrappers drop the path on success, on failure, or
 * on an exception sent to a wrapped exception listener. doUploadFile adapts the transmit and
 * exception callbacks to a ContentServiceRequestListener and builds a Dentry on success. Download
 * URLs are built from a dentry id by CsManager.
 */
package com.nd.contentService;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nd.contentService.interfaces.ContentServiceRequestListener;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.INode;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.DataTransferConfiguration;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * <b>说明：</b>内容服务的入口：初始化传输、上传文件（记录正在上传的文件）、构造下载地址。
 */
public enum ContentService {

    /**
     * The single enum instance shares mUploadingPaths among all callers.
     */
    instance;

    private static final String TAG = "ContentService";

    /**
     * 正在上传的本地文件路径
     */
    private final Set<String> mUploadingPaths = Collections.synchronizedSet(new HashSet<String>());

    /**
     * 初始化文件传输（已初始化时不再重复），回调在 handler 所在线程执行
     */
    public void initDentry(Handler handler, Context context) {
        if (context == null) {
            Logger.w(TAG, "initDentry: context is null");
            return;
        }
        // Locking on the DataTransfer class makes the check and the init atomic, so two callers of
        // this method cannot both initialise.
        synchronized (DataTransfer.class) {
            if (!DataTransfer.getInstance().isInited()) {
                // Without a handler, callbacks go to the main looper.
                DataTransferConfiguration configuration = new DataTransferConfiguration.Builder(context)
                        .handler(handler != null ? handler : new Handler(Looper.getMainLooper()))
                        .build();
                DataTransfer.getInstance().init(configuration);
            }
        }
    }

    /**
     * @param path 本地文件的绝对路径
     * @return true 该文件正在上传
     */
    public boolean isUploading(String path) {
        // Null paths are never tracked, so they always report false.
        return path != null && mUploadingPaths.contains(path);
    }

    /**
     * 异步上传文件，结果通过 listener 通知；出错时只通知 exceptionListener（不为null时）
     *
     * @throws ContentServiceException 上传实体为空
     */
    public void doUpload(Context context, ContentServiceUploadEntity uploadEntity, ContentServiceTransmitListener listener,
                         ContentServiceExceptionListener exceptionListener) throws ContentServiceException {
        if (uploadEntity == null) {
            throw new ContentServiceException("upload entity is null");
        }
        // -1 for chunk size and both timeouts selects the defaults; refresh is on.
        doUpload(context, uploadEntity, -1, -1, -1, listener, exceptionListener, true);
    }

    private void doUpload(Context context, ContentServiceUploadEntity uploadEntity, int maxUploadLength, int maxConnectTime,
                          int maxReadTime, ContentServiceTransmitListener listener,
                          ContentServiceExceptionListener exceptionListener, boolean refresh) {
        // An upload by md5 alone has no file, so no path is tracked for it.
        final String path = uploadEntity.file != null ? uploadEntity.file.getAbsolutePath() : null;
        if (path != null) {
            mUploadingPaths.add(path);
        }
        // The transmit wrapper is always installed and copes with a null listener. The exception
        // wrapper is created only for a non-null exceptionListener.
        new ContentService_Upload().doUpload(context, uploadEntity, maxUploadLength, maxConnectTime, maxReadTime,
                new TrackingTransmitListener(path, listener),
                exceptionListener == null ? null : new TrackingExceptionListener(path, exceptionListener), refresh);
    }

    /**
     * 异步上传文件，结果通过 requestListener 通知
     *
     * @param maxUploadLength 分块大小，不大于0用默认值
     * @param maxConnectTime  连接超时（毫秒），不大于0用默认值
     * @param maxReadTime     读取超时（毫秒），不大于0用默认值
     * @param refresh         session失效时是否通过 requestListener 刷新
     * @throws ContentServiceException 上传实体不完整
     */
    public void doUploadFile(Context context, final ContentServiceUploadEntity uploadEntity, int maxUploadLength,
                             int maxConnectTime, int maxReadTime, final ContentServiceRequestListener requestListener,
                             boolean refresh) throws ContentServiceException {
        if (uploadEntity == null) {
            throw new ContentServiceException("upload entity is null");
        }
        // Needs either a local file or an md5. A file, if given, must exist.
        if (uploadEntity.file == null && TextUtils.isEmpty(uploadEntity.fileMd5)) {
            throw new ContentServiceException("upload file is null");
        }
        if (uploadEntity.file != null && !uploadEntity.file.exists()) {
            throw new ContentServiceException("upload file does not exist: " + uploadEntity.file.getAbsolutePath());
        }
        if (requestListener == null) {
            throw new ContentServiceException("request listener is null");
        }
        // Empty when uploading by md5 only; it is reported as the local path in failures.
        final String localPath = uploadEntity.file != null ? uploadEntity.file.getAbsolutePath() : "";
        ContentServiceTransmitListener listener = new ContentServiceTransmitListener() {
            @Override
            public void onSuccess(String inParam, String outParam, String md5) {
                // Builds the Dentry from the upload's data: the md5 from the callback, a size only
                // when there is a local file, and the name and path from the entity.
                Dentry dentry = new Dentry();
                INode iNode = new INode();
                iNode.setMd5(md5);
                if (uploadEntity.file != null) {
                    iNode.setSize(uploadEntity.file.length());
                }
                dentry.setINode(iNode);
                dentry.setName(uploadEntity.fileName);
                dentry.setPath(uploadEntity.path);
                try {
                    // A non-UUID id is logged and left unset, so the success callback still runs.
                    dentry.setDentryId(UUID.fromString(outParam));
                } catch (IllegalArgumentException e) {
                    Logger.w(TAG, "dentry id is not a uuid: " + outParam);
                }
                requestListener.onUploadSuccess(inParam, dentry, md5);
            }

            @Override
            public void onFail(String inParam, String reason, int result) {
                // Failures are reported with the entity's url and the local path, and isCancel is
                // always false here.
                requestListener.onException(uploadEntity.url, localPath, false, new ContentServiceException(reason));
            }

            @Override
            public void onProgressed(String inParam, long cur, long total) {
                requestListener.onProgressed(inParam, cur, total);
            }

            @Override
            public void onRefreshSession(ContentServiceUploadEntity entity) throws ResourceException {
                requestListener.onRefreshSession(entity);
            }

            @Override
            public boolean isCancelled(String inParam) {
                // Uploads started here cannot be cancelled through this listener.
                return false;
            }
        };
        ContentServiceExceptionListener exceptionListener = new ContentServiceExceptionListener() {
            @Override
            public void onException(String remoteUrl, String localFilePath, boolean isDownFile, Exception e) {
                // The url and path from the transfer layer are replaced by the entity's, matching
                // onFail.
                requestListener.onException(uploadEntity.url, localPath, false, e);
            }
        };
        doUpload(context, uploadEntity, maxUploadLength, maxConnectTime, maxReadTime, listener, exceptionListener, refresh);
    }

    /**
     * 按dentryId构造文件下载地址
     */
    public String getDownloadFileUrl(String dentryId) {
        // A null or empty id yields null instead of a URL.
        if (TextUtils.isEmpty(dentryId)) {
            return null;
        }
        return CsManager.getDownCsUrlByRangeDen(dentryId);
    }

    /**
     * 按dentryId构造指定尺寸的图片下载地址
     *
     * @param size 图片边长，不大于0时取原图
     */
    public String getDownloadPictureUrl(String dentryId, int size) {
        if (TextUtils.isEmpty(dentryId)) {
            return null;
        }
        // The size is passed as a string only when positive; null asks for the original picture.
        return CsManager.getDownCsUrlByRange(dentryId, null, null, size > 0 ? String.valueOf(size) : null, null, null, null);
    }

    /**
     * 上传结束（成功或失败）时把文件移出正在上传的集合
     */
    private final class TrackingTransmitListener implements ContentServiceTransmitListener {
        private final String path;
        private final ContentServiceTransmitListener listener;

        TrackingTransmitListener(String path, ContentServiceTransmitListener listener) {
            this.path = path;
            this.listener = listener;
        }

        @Override
        public void onSuccess(String inParam, String outParam, String md5) {
            // The path is removed before the caller is told, so isUploading already returns false
            // inside the caller's callback.
            finish(path);
            if (listener != null) {
                listener.onSuccess(inParam, outParam, md5);
            }
        }

        @Override
        public void onFail(String inParam, String reason, int result) {
            finish(path);
            if (listener != null) {
                listener.onFail(inParam, reason, result);
            }
        }

        @Override
        public void onProgressed(String inParam, long cur, long total) {
            if (listener != null) {
                listener.onProgressed(inParam, cur, total);
            }
        }

        @Override
        public void onRefreshSession(ContentServiceUploadEntity entity) throws ResourceException {
            if (listener != null) {
                listener.onRefreshSession(entity);
            }
        }

        @Override
        public boolean isCancelled(String inParam) {
            return listener != null && listener.isCancelled(inParam);
        }
    }

    private final class TrackingExceptionListener implements ContentServiceExceptionListener {
        private final String path;
        private final ContentServiceExceptionListener listener;

        TrackingExceptionListener(String path, ContentServiceExceptionListener listener) {
            this.path = path;
            this.listener = listener;
        }

        @Override
        public void onException(String remoteUrl, String localFilePath, boolean isDownFile, Exception e) {
            // Same ordering as the transmit wrapper: the path leaves the set before the caller
            // hears of the error.
            finish(path);
            listener.onException(remoteUrl, localFilePath, isDownFile, e);
        }
    }

    /**
     * Null paths were never added.
     */
    private void finish(String path) {
        if (path != null) {
            mUploadingPaths.remove(path);
        }
    }
}
