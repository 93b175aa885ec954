/*
 * Base for video plugins that also react to document loading. Each reader loading callback (start,
 * progress, failure, completion) has an empty body, so a subclass overrides only the ones it needs
 * while remaining a video plugin.
 */
package com.nd.sdp.ele.android.video.doc.plugins.base;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.video.VideoPlugin;

/**
 * VideoDoc 基础 Plugin
 */
public class VideoDocPlugin extends VideoPlugin implements OnDocLoadingListener {


    public VideoDocPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onDocLoadingStart() {

    }

    @Override
    public void onDocLoading(int progress) {

    }

    @Override
    public void onDocLoadingFailed(Exception e) {

    }

    @Override
    public void onDocLoadingComplete(Document document) {

    }

}
