/*
 * Uploads images and other files through the content service and turns its asynchronous callbacks
 * into a blocking call. uploadImageFile fetches or reuses the process-wide image session, copies
 * non-GIF images into a scaled temp file, fills the upload entity, starts doUpload with this
 * object as both listeners, then waits on waitLock until onSuccess, onFail or onException sets
 * uploadFinished. The caller then gets the remote path with width and height, null on failure, or
 * the DaoException a callback stored. Failures and session refreshes clear the shared session so
 * the next request fetches a new one.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.android.sdp.im.common.lib.exception.ScaleException;
import com.nd.android.weibo.bean.user.MicroblogImageSession;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.widget.gif.GifBitmapSaver;
import com.nd.contentService.ContentServiceExceptionListener;
import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.ContentService_Upload;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import utils.CommonSdCardUtils;

public class MicroblogUploader implements ContentServiceExceptionListener, ContentServiceTransmitListener {

    /**
     * Shared by every instance and guarded by the static synchronized accessors.
     */
    private static MicroblogImageSession imageSession = null;
    /**
     * Written by the callbacks; empty means the upload produced no path.
     */
    private String uploadedPath = "";
    private DaoException uploadException;
    /**
     * Monitor the uploading thread waits on and callbacks notify; it is set to null after the
     * wait, which the callbacks check before locking.
     */
    private Object waitLock = new Object();
    /**
     * Remembered so onRefreshSession can request a new session for the same organisation pair.
     */
    private long orgId;
    private long virtualOrgId;
    /**
     * Set before notifying, so a callback arriving before the wait begins is still seen by the
     * loop condition.
     */
    private boolean uploadFinished = false;

    /**
     * Fetches lazily; a null or empty-session result throws DaoException 400 and leaves the cache
     * empty, so the next call retries. The ids only matter on a fetch; a cached session is
     * returned whatever ids are passed.
     */
    public static synchronized MicroblogImageSession getImageSession2(long orgId, long virtualOrgId) throws DaoException {
        if (imageSession == null) {
            imageSession = MicroblogServiceFactory.INSTANCE.getMicroblogUserService().getImageSession(orgId, virtualOrgId);
            if (imageSession == null || TextUtils.isEmpty(imageSession.getSession())) {
                throw new DaoException(400, "uploadSid is empty");
            }
        }
        return imageSession;
    }

    public static synchronized void clearImageSession() {
        imageSession = null;
    }

    /**
     * Prefers the external cache dir when an SD card is present and that dir is available, else
     * the internal cache, then appends /uploadTemp; a mkdirs failure is only logged and the path
     * is still returned.
     */
    private String getCacheDirPath(Context ctx) {
        StringBuilder cacheDirPath = new StringBuilder();
        if (CommonSdCardUtils.isSdCardExist() && ctx.getExternalCacheDir() != null) {
            cacheDirPath.append(ctx.getExternalCacheDir().getAbsolutePath());
        } else {
            cacheDirPath.append(ctx.getCacheDir().getAbsolutePath());
        }

        if (TextUtils.isEmpty(cacheDirPath.toString())) {
            return null;
        }
        cacheDirPath.append("/uploadTemp");
        File cacheDir = new File(cacheDirPath.toString());
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                WeiboLogger.error("MicroblogUploadCom", "mkdirs failed dir:" + cacheDir.getAbsolutePath());
            }
        }
        return cacheDir.getAbsolutePath();
    }

    public String[] uploadImageFile(String imagePath, long orgId, long virtualOrgId) throws DaoException {
        this.orgId = orgId;
        this.virtualOrgId = virtualOrgId;
        MicroblogImageSession session = getImageSession2(orgId, virtualOrgId);
        return uploadImageWithSession(imagePath, session);
    }

    private String[] uploadImageWithSession(String imagePath, MicroblogImageSession session) throws DaoException {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        File file = new File(imagePath);
        boolean isGif = false;
        Context ctx = SdkManager.sharedManager().getApp();
        // Matches any name ending in gif, case-insensitively, e.g. photo.GIF; such files are
        // uploaded in place and never deleted afterwards.
        if (file.getName().toLowerCase().endsWith("gif")) {
            isGif = true;
        } else {
            String cacheDirPath = getCacheDirPath(ctx);
            if (TextUtils.isEmpty(cacheDirPath)) {
                return null;
            }
            // The temp copy keeps the source file name, so scaling a.jpg writes uploadTemp/a.jpg.
            file = new File(cacheDirPath + File.separator + file.getName());
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            // 缩放图片到临时文件
            try {
                // On scale failure the temp file is removed and null returned before any upload
                // starts.
                Utils.scaleImage(ctx, imagePath, file.getAbsolutePath());
            } catch (ScaleException e) {
                if (!file.delete()) {
                    WeiboLogger.error("MicroblogUploadCom", "delete file failed filepath:" + file.getAbsolutePath());
                }
                return null;
            }
        }

        ContentService_Upload uploader = new ContentService_Upload();
        ContentServiceUploadEntity uploadEntity = new ContentServiceUploadEntity();
        uploadEntity.fileName = file.getName();
        uploadEntity.file = file;
        uploadEntity.session = session.getSession();
        uploadEntity.path = session.getPath();
        uploadEntity.isNeedFlashSend = false;
        // Sets direct mode and service name, the latter read from the same session path.
        fillUploadEntity(uploadEntity, session);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the dimensions of the file being uploaded, so for a scaled image width and
        // height describe the scaled copy.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.toString(), options);

        // Index 0 holds the remote path, 1 the width and 2 the height; index 0 is filled only on
        // success.
        String[] photoInfo = new String[3];
        try {
            JSONObject metaJson = new JSONObject();
            metaJson.put("width", options.outWidth);
            photoInfo[1] = String.valueOf(options.outWidth);
            metaJson.put("height", options.outHeight);
            photoInfo[2] = String.valueOf(options.outHeight);
            uploadEntity.metaJson = metaJson;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // A synchronous failure here returns null without waiting, deleting the temp copy for
            // non-GIFs.
            uploader.doUpload(ctx, uploadEntity, this, this);
        } catch (Exception e) {
            e.printStackTrace();
            if (!isGif) {
                if (!file.delete()) {
                    WeiboLogger.error("MicroblogUploadCom", "delete file failed filepath:" + file.getAbsolutePath());
                }
            }
            return null;
        }
        synchronized (waitLock) {
            try {
                WeiboLogger.debug("MicroblogUploadCom", "before wait in loop");
                // Waits in 3-second slices and rechecks the flag, so a notify sent before this
                // thread reached wait cannot leave it blocked; with no callback at all it keeps
                // waiting.
                while (!uploadFinished) {
                    waitLock.wait(3 * 1000);
                }
                WeiboLogger.debug("MicroblogUploadCom", "after wait in loop");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            waitLock = null;
        }
        // The temp copy is deleted on both success and failure.
        if (!isGif) {
            if (!file.delete()) {
                WeiboLogger.error("MicroblogUploadCom", "delete file failed filepath:" + file.getAbsolutePath());
            }
        }
        // Only a DaoException passed to onException is rethrown; other failures surface as a null
        // return.
        if (uploadException != null) {
            throw uploadException;
        }

        if (TextUtils.isEmpty(uploadedPath)) {
            return null;
        } else {
            photoInfo[0] = uploadedPath;
            return photoInfo;
        }
    }

    /**
     * Uploads a file without scaling, using the caller's metadata; returns the remote path, or an
     * empty string when a callback reported failure without a DaoException.
     */
    public String uploadFileWithMeta(String filePath, JSONObject metaJson, long orgId, long virtualOrgId, boolean needDel)
            throws DaoException {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        this.orgId = orgId;
        this.virtualOrgId = virtualOrgId;
        MicroblogImageSession session = getImageSession2(orgId, virtualOrgId);
        File file = new File(filePath);
        Context ctx = SdkManager.sharedManager().getApp();

        ContentService_Upload uploader = new ContentService_Upload();
        ContentServiceUploadEntity uploadEntity = new ContentServiceUploadEntity();
        uploadEntity.fileName = file.getName();
        uploadEntity.file = file;
        uploadEntity.session = session.getSession();
        uploadEntity.path = session.getPath();
        uploadEntity.metaJson = metaJson;
        fillUploadEntity(uploadEntity, session);
        uploader.doUpload(ctx, uploadEntity, this, this);
        synchronized (waitLock) {
            try {
                WeiboLogger.debug("MicroblogUploadCom", "before wait in loop");
                while (!uploadFinished) {
                    waitLock.wait(3 * 1000);
                }
                WeiboLogger.debug("MicroblogUploadCom", "after wait in loop");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            waitLock = null;
        }

        // With needDel the source file is deleted only after an upload that yielded a path, so a
        // failed upload keeps it.
        if (needDel) {
            if (!TextUtils.isEmpty(uploadedPath)) {
                file.delete();
            }
        }
        if (uploadException != null) {
            throw uploadException;
        }
        return uploadedPath;
    }

    @Override
    public void onSuccess(String uploadId, String path, String result) {
        WeiboLogger.debug("MicroblogUploadCom", " onSuccess");
        // Flag first, then the locked section, matching the waiter's loop check.
        uploadFinished = true;
        if (waitLock != null) {
            synchronized (waitLock) {
                uploadedPath = path;
                uploadException = null;
                waitLock.notify();
            }
        }
    }

    @Override
    public void onFail(String uploadId, String path, int code) {
        WeiboLogger.debug("MicroblogUploadCom", " onFail");
        onUploadFailed(null);
    }

    @Override
    public void onProgressed(String uploadId, long current, long total) {
    }

    @Override
    public void onRefreshSession(ContentServiceUploadEntity contentServiceUploadEntity) throws ResourceException {
        try {
            clearImageSession();
            // Swaps a freshly fetched session into the entity; if the fetch throws, the exception
            // is swallowed and the entity keeps its old session.
            contentServiceUploadEntity.session = getImageSession2(orgId, virtualOrgId).getSession();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isCancelled(String uploadId) {
        // Uploads started by this class are never reported as cancelled.
        return false;
    }

    @Override
    public void onException(String uploadId, String path, boolean isRetry, Exception e) {
        WeiboLogger.debug("MicroblogUploadCom", " onException =" + e.getMessage());
        onUploadFailed(e);
    }

    private void onUploadFailed(Exception e) {
        uploadFinished = true;
        if (waitLock != null) {
            synchronized (waitLock) {
                uploadedPath = "";
                if (e != null) {
                    // Non-DaoException errors and onFail's null leave uploadException unset, so
                    // the caller sees only the empty path.
                    if (e instanceof DaoException) {
                        uploadException = (DaoException) e;
                    }
                }
                // Dropping the shared session after any failure makes the next upload fetch a new
                // one.
                clearImageSession();
                waitLock.notify();
            }
        }
    }

    /**
     * Takes the first segment of the session path: /svc/a/b gives svc. A null session or empty
     * path gives an empty string; if splitting yields no segments, as with //, the raw path is
     * returned.
     */
    public static String getServiceNameFromPath(MicroblogImageSession sessionInfo) {
        String serviceName = "";
        if (sessionInfo != null && !TextUtils.isEmpty(sessionInfo.getPath())) {
            String path = sessionInfo.getPath();
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
            String[] paths = path.split("/");
            if (paths == null || paths.length <= 0) {
                serviceName = sessionInfo.getPath();
            } else {
                serviceName = paths[0];
            }

        }
        return serviceName;
    }

    public static void fillUploadEntity(ContentServiceUploadEntity uploadEntity, MicroblogImageSession sessionInfo) {
        if (uploadEntity != null) {
            // With the flag set, direct is 1 and the service name comes from the session path;
            // otherwise direct is 0 with an empty service name.
            if (WeiboComponent.PROPERTY_NEED_PANGLU_UPDOWN) {
                uploadEntity.direct = 1;
                uploadEntity.serviceName = getServiceNameFromPath(sessionInfo);
            } else {
                uploadEntity.direct = 0;
                uploadEntity.serviceName = "";
            }
        }
    }

    /**
     * Loads the image synchronously with ImageLoader and writes it into a weiboTmpPic cache folder
     * as a file named by the current millisecond time; returns that path, or an empty string when
     * the URL check fails, no cache path is found or saving fails.
     */
    public static String saveSharePicToCache(String shareImgURL) {
        String picPath = new String();
        Bitmap bitmap;
        if (!TimeFormatter.isHttpUrl(shareImgURL)) {
            WeiboLogger.error("downloadAndSavePic", "shareImgURL is not a valid http url");
        } else {
            bitmap = ImageLoader.getInstance().loadImageSync(shareImgURL);
            StringBuilder cacheDirPath = new StringBuilder();
            // Same external-then-internal cache choice as getCacheDirPath, but through
            // WeiboUtils.appContext.
            if (CommonSdCardUtils.isSdCardExist() && WeiboUtils.appContext.getExternalCacheDir() != null) {
                cacheDirPath.append(WeiboUtils.appContext.getExternalCacheDir().getAbsolutePath());
            } else {
                cacheDirPath.append(WeiboUtils.appContext.getCacheDir().getAbsolutePath());
            }
            if (TextUtils.isEmpty(cacheDirPath.toString())) {
                WeiboLogger.error("downloadAndSavePic", "cannot save file on SdCard");
            } else {
                cacheDirPath.append("/weiboTmpPic");
                File sdCacheDir = new File(cacheDirPath.toString());
                if (!sdCacheDir.exists()) {
                    sdCacheDir.mkdir();
                }
                cacheDirPath.append("/" + System.currentTimeMillis());
                File imgFile = new File(cacheDirPath.toString());
                boolean saveSucess = GifBitmapSaver.saveBitmap(imgFile, bitmap);
                if (saveSucess) {
                    picPath = cacheDirPath.toString();
                }
            }
        }
        return picPath;
    }
}
