/*
 * Limits the inherited video settings plugin to video-only display: it shows when the display mode
 * changes to VIDEO and hides for any other mode.
 */
package com.nd.sdp.ele.android.video.doc.plugins.video;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.doc.listener.OnDisplayModeChangeListener;
import com.nd.sdp.ele.android.video.doc.model.VideoDisplayMode;
import com.nd.sdp.ele.android.video.plugins.setting.VideoSettingPlugin;

public class VideoDocSettingPlugin extends VideoSettingPlugin implements OnDisplayModeChangeListener {
    public VideoDocSettingPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onDisplayModeChanged(VideoDisplayMode displayMode) {
        if(displayMode==VideoDisplayMode.VIDEO){
            show();
        }else {
            hide();
        }
    }

    @Override
    public void show() {
        // The mode is checked here as well, so calls to show from elsewhere are ignored unless the
        // player is in VIDEO mode.
        if(VideoDocPlayer.get(getAppId()).getDisplayMode()==VideoDisplayMode.VIDEO) {
            super.show();
        }
    }
}
