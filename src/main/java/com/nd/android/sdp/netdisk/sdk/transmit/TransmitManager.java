/*
 * Declares the upload and download operations and the record queries. The default methods are thin
 * aliases or filters built on the abstract calls, so an implementation only supplies the abstract
 * ones. The filtering methods scan every record each time through queryDentries(0,
 * Integer.MAX_VALUE).
 */
package com.nd.android.sdp.netdisk.sdk.transmit;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.dao.TransmitDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the uploads and downloads of the net disk and keeps their records.
 */
public interface TransmitManager {

    TransmitDentry startUpload(long parentId, String localPath);

    TransmitDentry startDownload(NetDiskDentry dentry, String localPath);

    List<TransmitDentry> queryDentries(int offset, int limit);

    void clearDentries();

    void addListener(TransmitListener listener);

    void removeListener(TransmitListener listener);

    boolean hasListener(TransmitListener listener);

    void stopAll();

    /** Loads the kept records, so that they are known before the first query. */
    default void init() {
        // Does nothing when TransmitDao has no instance, and the returned list is discarded.
        TransmitDao dao = TransmitDao.getInstance();
        if (dao != null) {
            dao.query(0, Integer.MAX_VALUE);
        }
    }

    default TransmitDentry createUploadTransmit(long parentId, String localPath) {
        return startUpload(parentId, localPath);
    }

    default TransmitDentry createDownloadTransmit(NetDiskDentry dentry, String localPath) {
        return startDownload(dentry, localPath);
    }

    default void addTransmitListener(TransmitListener listener) {
        // Checking hasListener first keeps one listener from being added twice, as far as
        // hasListener reports it; removal has no such check.
        if (!hasListener(listener)) {
            addListener(listener);
        }
    }

    default boolean containsTransmitListener(TransmitListener listener) {
        return hasListener(listener);
    }

    default void removeTransmitListener(TransmitListener listener) {
        removeListener(listener);
    }

    /** The records of one type (1 upload, 0 download) in one state. */
    default List<TransmitDentry> getDentries(int type, int status) {
        List<TransmitDentry> result = new ArrayList<>();
        // For example, type 0 and status 2 gives every download record in state 2, in query order;
        // no match gives an empty list, never null.
        for (TransmitDentry dentry : queryDentries(0, Integer.MAX_VALUE)) {
            if (dentry.getType() == type && dentry.getStatus() == status) {
                result.add(dentry);
            }
        }
        return result;
    }

    default TransmitDentry getByFileIdAndLocalPath(long fileId, String localPath) {
        for (TransmitDentry dentry : queryDentries(0, Integer.MAX_VALUE)) {
            // A null localPath never matches, so the result is then null; otherwise the first
            // record in query order with both the file id and the path wins.
            if (dentry.getFileId() == fileId && localPath != null && localPath.equals(dentry.getLocalPath())) {
                return dentry;
            }
        }
        return null;
    }
}
