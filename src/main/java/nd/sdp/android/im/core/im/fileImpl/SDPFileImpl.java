/*
 * Describes one message attachment, tracks how far its transfer has got, and builds the entity
 * handed to the content upload service. The file comes from a local path. When no path is set, it
 * comes from a download cache file named after the attachment's name, MD5 or URL hash. setMessage
 * supplies the conversation id that upload, bindSession and equals depend on, so it must run
 * before uploading. getUploadEntity resolves the file, fills in a missing MD5 by hashing it and
 * picks an upload name. resetSession then attaches the conversation's session and remote path,
 * with getSessionPath as the hook subclasses override for group sessions.
 */
package nd.sdp.android.im.core.im.fileImpl;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import nd.sdp.android.im.common.transmit.enumConst.TransmitFileType;
import nd.sdp.android.im.contact.group.model.GroupSession;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.core.utils.MD5ArithmeticUtils;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.fileTransmit.ISession;
import nd.sdp.android.im.sdk.fileTransmit.IUploadSupport;
import nd.sdp.android.im.sdk.fileTransmit.SessionProvider;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;

public class SDPFileImpl implements IUploadSupport, ISDPFile {
    protected String mPath;
    protected File mDownloadFile;
    protected String mUrl;
    protected String mMimeType;
    protected String mName;
    protected long mFilesize;
    /**
     * Starts empty rather than null; getUploadEntity computes the hash and caches it here while it
     * is still empty.
     */
    protected String mMd5 = "";
    protected TransmitFileType mFileType = TransmitFileType.FILE;
    /**
     * Set only by setMessage; the upload manager lookup, session binding and equals all key on it.
     */
    private String conversationId;
    private long transmitBytes;

    @Override
    public String getName() {
        if (mName == null) {
            return "";
        } else {
            // Adds the display mime type as an extension when the name has no dot, e.g. mName
            // report with application/pdf gives report.pdf.
            if (!mName.contains(".")) {
                return mName + "." + getMimeType();
            } else {
                return mName;
            }
        }
    }

    public void setName(String name) {
        this.mName = name;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public void setUrl(String url) {
        this.mUrl = url;
    }

    @Override
    public String getMd5() {
        if (mMd5 == null) {
            return "";
        } else {
            return mMd5;
        }
    }

    @Override
    public void setMd5(String md5) {
        this.mMd5 = md5;
    }

    @Override
    public String getPath() {
        // Prefers the resolved transfer file; if a download file can't be named (no url and no
        // md5), the exception is swallowed and the raw mPath is returned.
        try {
            File file = getTransmitFile();

            if (file != null) {
                Log.d("SDPFileImpl", "mPath:" + mPath + "\nresult:");
                return file.getAbsolutePath();
            }
        } catch (IMException e) {
            e.printStackTrace();
        }


        return mPath;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    @Override
    public String getMimeType() {
        if (mMimeType != null) {
            if(mMimeType.startsWith("application/"))
            {
                // Drops the application/ part, so application/pdf becomes pdf, while types such as
                // image/png stay whole.
                return mMimeType.replace("application/","");
            }
            else
            {
                return mMimeType;
            }
        } else {
            return mMimeType;
        }
    }

    public void setMimeType(String fileType) {
        this.mMimeType = fileType;
    }

    @Override
    public long getFilesize() {
        return mFilesize;
    }

    public void setFilesize(long fileSize) {
        this.mFilesize = fileSize;
    }

    public SDPFileImpl() {
        // Boolean.FALSE unboxes to false, so this branch never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setTransmitBytes(long sendBytes) {
        this.transmitBytes = sendBytes;
    }

    @Override
    public long getTransmitBytes() {
        return transmitBytes;
    }

    @Override
    public double getTransmitProgress() {
        // Avoids division by zero when the size is unknown; e.g. 512 of 2048 bytes gives 0.25.
        if (mFilesize == 0) {
            return 0;
        }
        return transmitBytes / (double) mFilesize;
    }

    /**
     * Unlike getUploadFile, this never falls back to the download cache and returns null when
     * there is no local path.
     */
    public File getFileForUpload() {
        if (!TextUtils.isEmpty(mPath)) {
            return new File(mPath);
        }

        return null;
    }

    public void upload() throws IMException {
        String path = getPath();
        // Error code 2 when neither a local path nor a download file can be resolved.
        if (TextUtils.isEmpty(path)) {
            throw new IMException(
                    2, "empty path exception");
        }
        UploadManagerFactory.INSTANCE.getUploadManager(conversationId).doUpload(this);
    }

    @Override
    public File getTransmitFile() throws IMException {
        if (TextUtils.isEmpty(mPath)) {
            return getDownloadFile();
        } else {
            return new File(mPath);
        }
    }

    public File getDownloadFile() throws IMException {
        // Computed once and cached, so later changes to the name, url, md5 or mime type don't
        // rename it.
        if (mDownloadFile == null) {
            // Error code 13 when there is nothing to derive a file name from.
            if (TextUtils.isEmpty(mUrl) && TextUtils.isEmpty(mMd5))
                throw new IMException(13, "file url and md5 not set correctly");

            //初始化文件名
            String fileName = getBaseName(mName);
            // The name falls back to the md5, then to the url's hash code; the check above
            // guarantees the url is non-empty here.
            if (TextUtils.isEmpty(fileName)) {
                if (TextUtils.isEmpty(mMd5)) {
                    fileName = mUrl.hashCode() + "";
                } else {
                    fileName = getBaseName(mMd5);
                }
            }
            //如果mime_type不为空，且文件名不以mime_type结尾，则添加mime_type为文件后缀
            String suffix = TextUtils.isEmpty(mMimeType) ? "" : mMimeType.substring(mMimeType.lastIndexOf('/') + 1);
            // The suffix is the text after the last slash, e.g. an empty mName, md5 abc and
            // video/mp4 give abc.mp4, while clip.mp4 keeps its name.
            if (!TextUtils.isEmpty(suffix) && !fileName.endsWith(suffix)) {
                fileName += "." + suffix;
            }

            mDownloadFile = FilePathManager.getDownloadFile(
                    IMSDKGlobalVariable.getContext(), fileName, false);
        }
        return mDownloadFile;
    }

    private static String getBaseName(String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        // Keeps only the last path segment and treats backslashes as separators too, so ..\x.png
        // or dir/x.png both yield x.png.
        String baseName = new File(name.replace('\\', '/')).getName();
        // A bare . or .. returns empty so the caller falls back to the md5 or url.
        if (".".equals(baseName) || "..".equals(baseName)) {
            return "";
        }
        return baseName;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj == null || !(obj instanceof SDPFileImpl))
            return false;
        if (obj == this)
            return true;

        // Distinct instances are equal only when they share a non-empty conversation id and either
        // the same url or both urls are empty; hashCode uses the url alone, which fits this rule.
        if (!TextUtils.isEmpty(conversationId)) {
            SDPFileImpl sdpFile = (SDPFileImpl) obj;
            if (conversationId.equals(sdpFile.conversationId)) {
                if (!TextUtils.isEmpty(mUrl))
                    result = mUrl.equals(sdpFile.mUrl);
                else result = TextUtils.isEmpty(sdpFile.mUrl);
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return mUrl != null ? mUrl.hashCode() : "".hashCode();
    }

    public void setMessage(@NonNull ISDPMessage message) {
        conversationId = message.getConversationId();
    }

    //重设附件对应的session
    @Override
    public void resetSession(@NonNull ContentServiceUploadEntity entity) {
        bindSession(entity, true);
    }

    @Override
    public String getOriginalPath() {
        return mPath;
    }


    public Observable<ContentServiceUploadEntity> getUploadEntityObservable() {
        // Deferred: getUploadEntity runs on each subscription, on the subscribing thread, and
        // emits one entity before completing.
        return Observable.create(new Observable.OnSubscribe<ContentServiceUploadEntity>() {
            @Override
            public void call(Subscriber<? super ContentServiceUploadEntity> subscriber) {
                subscriber.onNext(getUploadEntity());
                subscriber.onCompleted();
            }
        });
    }

    @Override
    @NonNull
    public ContentServiceUploadEntity getUploadEntity() {
        ContentServiceUploadEntity uploadEntity = new ContentServiceUploadEntity();
        uploadEntity.file = getUploadFile();
        if (uploadEntity.file != null) {
            // Hashes the file only when no md5 is known, and caches the result in mMd5.
            if (TextUtils.isEmpty(mMd5)) {
                try {
                    if (!uploadEntity.file.exists()) {
                        Logger.e(getClass().getName(), "getUploadEntity with null md5 and file not exists:" + uploadEntity.file.getPath());
                        // A missing file with no md5 yields an entity whose file is null and whose
                        // md5 and name stay unset.
                        uploadEntity.file = null;
                        return uploadEntity;
                    }
                    mMd5 = MD5ArithmeticUtils.getFileEncryptString(uploadEntity.file);
                } catch (IOException e) {
                    // If hashing fails, the md5 stays empty and the entity is still filled in.
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    Log.w("SDPFileImpl", "get md5 fail msg=" + e.getMessage());
                }
            }
            uploadEntity.fileMd5 = mMd5;
            uploadEntity.fileName = getFileNameForUploadEntity();
        }

        return uploadEntity;
    }

    protected File getUploadFile() {
        File file = null;
        try {
            file = getTransmitFile();
        } catch (IMException e) {
            e.printStackTrace();
        }

        return file;
    }

    protected String getFileNameForUploadEntity() {
        if (!TextUtils.isEmpty(mName))
            return mName;
        else if (!TextUtils.isEmpty(mPath)) {
            return new File(mPath).getName();
        }
        // As a last resort, joins the md5 with the raw, unstripped mime type.
        return mMd5 + "." + mMimeType;
    }

    protected ContentType getContentType() {
        return ContentType.FILE;
    }

    private void bindSession(ContentServiceUploadEntity entity, boolean forceSend) {
        // Binds nothing when the conversation manager doesn't know the conversation or no session
        // comes back; forceSend is passed through to the session lookup.
        if (IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(conversationId) != null) {
            ISession session = SessionProvider.instance.getSessionByConversationId(conversationId, forceSend, getContentType());
            if (session != null) {
                entity.session = session.getSession();
                if (session instanceof GroupSession) {
                    // Group sessions pick their folder through getSessionPath, which subclasses
                    // override to choose a video path.
                    entity.path = getSessionPath((GroupSession) session);
                } else {
                    entity.path = session.getPath();
                }
            }
        }
    }

    protected String getSessionPath(@NonNull GroupSession session) {
        return session.getFile_path();
    }

    @Override
    public String getLocalPath() {
        return mPath;
    }

    @NonNull
    public TransmitFileType getFileType() {
        // Falls back to FILE when a subclass or caller left it null.
        return mFileType == null ? TransmitFileType.FILE : mFileType;
    }
}
