/*
 * An image tile for verification attachments, built either from a local file or from an already
 * uploaded dentry ID plus an index. It always reports that it needs upload, gets each upload
 * session from the injected UploadSessionProvider, and uploads with public scope. Compressed
 * copies and stored files both go into the folder from CacheFolderUtils and are named after the
 * dentry ID. The full image URL is built from that ID at the large size.
 */
package com.nd.module_im.group.verification.platter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.module_im.FileSizeLimits;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseIMImageTile;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.Observable;

/**
 * 认证附件
 */
public class VerificationImageTile extends BaseIMImageTile {

    /**
     * Set by both constructors; getUploadSessionObservable asks it for a new session Observable on
     * every call instead of keeping one.
     */
    protected UploadSessionProvider sessionProvider = null;

    public VerificationImageTile(@NonNull Context context, ITileRemovedListener listener,
                                 @NonNull UploadSessionProvider sessionProvider, @NonNull IPlatter platter,
                                 @NonNull File file) {
        super(context, platter, file, listener);
        this.sessionProvider = sessionProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Used for an image that already has a dentry ID; the index is passed to the base tile
     * unchanged.
     */
    public VerificationImageTile(@NonNull Context context, ITileRemovedListener listener,
                                 @NonNull UploadSessionProvider sessionProvider, @NonNull IPlatter platter,
                                 @NonNull String dentryId, int index) {
        super(context, platter, dentryId, index, listener);
        this.sessionProvider = sessionProvider;
    }

    @Override
    public Observable<CSSession> getUploadSessionObservable() {
        return sessionProvider.getUploadSession();
    }

    @Override
    public boolean isNeedUpload() {
        return true;
    }

    @Override
    protected String getFullImageUrl() {
        return IMStringUtils.getFullImageUrl(getDentryID(), FileSizeLimits.LARGE_SIZE);
    }

    @Override
    protected String getCompressImageFolder() {
        return CacheFolderUtils.getCacheFolder(getContext());
    }

    @Override
    protected String getCompressImageFileName() {
        return getStoreName();
    }

    /**
     * The folder is cached in mFolderName, but an empty result is not treated as cached, so the
     * lookup runs again on the next call.
     */
    @Override
    public String getStoreFolder() {
        if (TextUtils.isEmpty(mFolderName)) {
            try {
                mFolderName = CacheFolderUtils.getCacheFolder(getContext());
            } catch (Exception e) {
                e.printStackTrace();
                mFolderName = "";
            }

        }

        return mFolderName;
    }

    @Override
    public String getStoreName() {
        // The dentry ID becomes the file name the first time it is known; before the tile has a
        // dentry ID, mFileName is returned as it stands, which may be empty.
        if (TextUtils.isEmpty(mFileName)) {
            if (!TextUtils.isEmpty(getDentryID())) {
                mFileName = getDentryID();
            }
        }
        return mFileName;
    }

    @Override
    public boolean equals(Object obj) {

        if (!(obj instanceof VerificationImageTile)) {
            return false;
        }
        // Two tiles with no local path on either side compare by dentry ID. Otherwise they compare
        // by path: for example, tiles for the same file are equal, and a path-backed tile never
        // equals one with an empty path.
        if (TextUtils.isEmpty(getPath()) && TextUtils.isEmpty(((VerificationImageTile) obj).getPath())) {
            return getDentryID().equals(((VerificationImageTile) obj).getDentryID());
        }

        return getPath().equals(((VerificationImageTile) obj).getPath());
    }

    @Override
    public int getScope() {
        return Uploadable.CSScope.Public.getValue();
    }

}
