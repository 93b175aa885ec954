/*
 * Deletes a resource's file from disk, picking either the finished file or its partial ".download"
 * file by the resource's status, and skipping any path that another resource still uses.
 */
package com.nd.sdp.ele.android.download.core.service.thread;

import android.text.TextUtils;

import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsDelResAction;

import java.io.File;

/**
 * @desc 删除下载的文件
 */
public class DeleteFileAction extends AbsDelResAction {

    @Override
    public void call(DownloadResource downloadResource) {
        // Nothing is deleted when the path is empty or when DownloadTaskDao.containsOtherResource
        // returns true for this id and path, so removing one resource leaves a shared file in
        // place.
        if (!TextUtils.isEmpty(downloadResource.getLocalPath()) && !DownloadTaskDao.containsOtherResource(downloadResource.getResId(), downloadResource.getLocalPath())) {
            File file;
            // Only a completed resource lives under its plain path; any other status means its
            // data is still in the path plus ".download".
            if (downloadResource.getStatus() == DownloadStatus.STATUS_COMPLETED) {
                file = new File(downloadResource.getLocalPath());
            } else {
                file = new File(downloadResource.getLocalPath() + ".download");
            }
            Logger.getLogger().info("DeleteFileAction", "delete file: " + file.toString());
            // The boolean result of delete is ignored, so a missing file or a failed delete passes
            // without notice.
            file.delete();
        }
    }
}
