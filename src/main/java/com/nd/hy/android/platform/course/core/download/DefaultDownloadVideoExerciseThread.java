/*
 * Emitter for video exercise resources that finishes at once without transferring any data.
 */
package com.nd.hy.android.platform.course.core.download;

import android.content.Context;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsResEmitter;

public class DefaultDownloadVideoExerciseThread extends AbsResEmitter {
    public DefaultDownloadVideoExerciseThread(Context context, DownloadResource downloadResource) {
        super(context, downloadResource);
    }

    @Override
    public void download() throws Exception {
        // The resource is given a size of 1 and marked completed, and this state is saved before
        // onCompleted is signalled.
        mDownloadResource.setFileSize(1);
        mDownloadResource.setStatus(DownloadStatus.STATUS_COMPLETED);
        mDownloadResource.save();
        onCompleted();
    }
}
