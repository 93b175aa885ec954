/*
 * Play controls for the video-doc player. After the base mode-change handling, they show
 * themselves again whenever the display is VIDEO_AND_DOC and the video is paused, so a paused
 * video beside a document keeps its controls visible.
 */
package com.nd.sdp.ele.android.video.doc.plugins.video;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.doc.model.VideoDisplayMode;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.plugins.overlay.PlayCtrlPlugin;

public class VideoDocCtrlPlugin extends PlayCtrlPlugin {

    public VideoDocCtrlPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
        if (VideoDocPlayer.get(getAppId()).getDisplayMode() == VideoDisplayMode.VIDEO_AND_DOC && getVideoPlayer().getVideoState() == VideoState.Pause) {
            show();
        }
    }
}
