/*
 * Callback delivering a new VideoDisplayMode; VideoDocEntryPlugin implements it to relayout its
 * frames.
 */
package com.nd.sdp.ele.android.video.doc.listener;

import com.nd.sdp.ele.android.video.doc.model.VideoDisplayMode;

public interface OnDisplayModeChangeListener {
    void onDisplayModeChanged(VideoDisplayMode videoDisplayMode);
}
