package com.nd.sdp.ele.android.video.core.listener;

import com.nd.hy.android.error.log.model.UploadErrorMessage;

/**
 * Receives the error reports of playback for upload.
 */
public interface OnVideoErrorLogListener {

    /**
     * errorMessage holds one error report ready for upload.
     */
    void onVideoError(UploadErrorMessage errorMessage);
}
