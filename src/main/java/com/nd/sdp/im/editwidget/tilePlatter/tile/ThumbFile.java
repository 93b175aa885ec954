package com.nd.sdp.im.editwidget.tilePlatter.tile;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.im.editwidget.filetransmit.CSFileTransmitter;
import com.nd.sdp.im.editwidget.filetransmit.Downloadable;
import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTransmittableTile;
import com.nd.sdp.im.editwidget.utils.FileDigestUtils;
import com.nd.smartcan.content.CsManager;

import java.io.File;

import rx.Observable;

/**
 * The thumbnail of a tile's file. Either a local file that is uploaded next to the tile's file, or a
 * thumbnail on the content service (by dentry id, at a size) that is downloaded into the cache. Uploads use
 * the scope and session of the tile it belongs to.
 */
public class ThumbFile implements Uploadable, Downloadable {

    /**
     * The tile this thumbnail belongs to; the scope and sessions fall back to it.
     */
    private final BaseTransmittableTile mOwner;
    /**
     * Empty strings rather than null, so the TextUtils checks and path building below need no null
     * handling.
     */
    private String mDentryID = "";
    private String mFolder = "";
    private String mName = "";
    private long mSize = 0;
    private String mMd5 = "";
    private int mSizeLimit = 0;
    /** set by setScope / setUploadSessionObservable; until then the owner's are used */
    private Integer mScope;
    private Observable<CSSession> mUploadSession;

    /** A thumbnail made on this device. */
    public ThumbFile(@NonNull BaseTransmittableTile owner, @NonNull File file) {
        mOwner = owner;
        // A file at the root has no parent; the folder is then empty and getPath returns "".
        mFolder = file.getParentFile() == null ? "" : file.getParentFile().getAbsolutePath();
        mName = file.getName();
        mSize = file.length();
    }

    /** The thumbnail, of the given size, of a file on the content service. */
    public ThumbFile(@NonNull BaseTransmittableTile owner, @NonNull String dentryId, int sizeLimit) {
        mOwner = owner;
        mDentryID = dentryId;
        mSizeLimit = sizeLimit;
        File cache = owner.getContext().getCacheDir();
        // Remote thumbnails are kept in their own folder under the app's cache.
        mFolder = new File(cache, "editwidget_thumb").getAbsolutePath();
        // The size is part of the name, so thumbnails of different sizes never overwrite each
        // other: id abc at 240 becomes abc_240.
        mName = dentryId + "_" + sizeLimit;
    }

    /** Where the thumbnail is, or will be once downloaded. */
    public String getPath() {
        // Empty when the folder or name is missing, rather than a path relative to the working
        // directory.
        return TextUtils.isEmpty(mFolder) || TextUtils.isEmpty(mName) ? "" : mFolder + File.separator + mName;
    }

    @Override
    public String getDentryID() {
        return mDentryID;
    }

    @Override
    public void setDentryID(String id) {
        mDentryID = id;
    }

    @Override
    public int getScope() {
        return mScope != null ? mScope : mOwner.getScope();
    }

    public void setScope(int scope) {
        mScope = scope;
    }

    public void setStoreFolder(String folder) {
        mFolder = folder == null ? "" : folder;
    }

    public void setStoreName(String name) {
        mName = name == null ? "" : name;
    }

    public void setUploadSessionObservable(Observable<CSSession> sessionObservable) {
        mUploadSession = sessionObservable;
    }

    @Override
    public Observable<CSSession> getUploadSessionObservable() {
        return mUploadSession != null ? mUploadSession : mOwner.getUploadSessionObservable();
    }

    @Override
    public Observable<UploadProgress> getUploadObservable(Context context) {
        File file = new File(getPath());
        // The MD5 is computed once, on the first upload, and only for a file that exists;
        // otherwise the uploader gets an empty MD5.
        if (TextUtils.isEmpty(mMd5) && file.exists()) {
            try {
                mMd5 = FileDigestUtils.computeMd5(file);
            } catch (Exception e) {
                // A digest failure is delivered as the observable's error, not thrown.
                return Observable.error(e);
            }
        }
        // Passes this, so the transmitter reads this thumbnail's scope, session, path and MD5.
        return CSFileTransmitter.INSTANCE.uploadFile(this, context);
    }

    @Override
    public String getDownloadUrl() {
        if (TextUtils.isEmpty(mDentryID)) {
            // A thumbnail with no dentry id has no remote copy, so there is no url.
            return "";
        }
        // Asks for the thumbnail at mSizeLimit; 0 or less passes null, so no size is requested.
        return CsManager.getDownCsUrlByRange(mDentryID, null, null, mSizeLimit > 0 ? String.valueOf(mSizeLimit) : null,
                null, null, null);
    }

    @Override
    public Observable<CSSession> getDownloadSessionObservable() {
        // Downloads always use the owner's session; only the upload session can be set here.
        return mOwner.getDownloadSessionObservable();
    }

    @Override
    public Observable<DownloadProgress> getDownloadObservable(Context context) {
        // The cache folder must exist before downloading into it; an existing folder is fine, and
        // the result is not checked.
        new File(mFolder).mkdirs();
        return CSFileTransmitter.INSTANCE.downloadFile(this, context);
    }

    @Override
    public String getStoreFolder() {
        return mFolder;
    }

    @Override
    public String getStoreName() {
        return mName;
    }

    @Override
    public long getSize() {
        // A remote thumbnail has no known size, so it is read from the file: 0 while the file does
        // not exist.
        return mSize > 0 ? mSize : new File(getPath()).length();
    }

    @Override
    public String getMD5() {
        // Empty until the first upload computes it.
        return mMd5;
    }
}
