package com.nd.sdp.ele.android.video.plugins.entry;

import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Shows the picture: the engine's video view is put into this plugin's frame
 * (R.id.fr_video_content, or the plugin's own view when it is a container).
 */
public class ContentPlugin extends VideoPlugin {

    public ContentPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        View frame = findViewById(R.id.fr_video_content);
        if (!(frame instanceof ViewGroup)) {
            frame = getView();
        }
        if (frame instanceof ViewGroup) {
            getVideoPlayer().attachVideoView((ViewGroup) frame);
        }
    }
}
