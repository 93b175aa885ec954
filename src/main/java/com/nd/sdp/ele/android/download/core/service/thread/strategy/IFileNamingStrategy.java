package com.nd.sdp.ele.android.download.core.service.thread.strategy;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;

/**
 * Decides where a resource's file goes under the download root, and what happens when a file is
 * already there.
 */
public interface IFileNamingStrategy {

    /**
     * The local path for the resource inside parentPath.
     */
    String getFilePath(String parentPath, DownloadResource resource) throws DownloadException;

    /**
     * Whether an existing file at the path makes the download take another name.
     */
    boolean isRenameOnConflict();

    /**
     * Another free path for a path that is taken.
     */
    String onConflict(String path);
}
