/*
 * Passes network-type changes to the inherited handler only while the player is in full screen; in
 * any other mode the change is dropped with no action taken.
 */
package com.nd.hy.android.course.plugins.video;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.plugins.network.VideoNetworkMobilePlugin;
import com.nd.sdp.ele.android.video.plugins.network.core.NetworkType;

/**
 * 视频播放网络切换提示插件
 */
public class CourseVideoNetworkMobilePlugin extends VideoNetworkMobilePlugin {

    public CourseVideoNetworkMobilePlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onChange(NetworkType network) {
        // 非全屏就不做切换提示
        if (isFullScreen()) {
            super.onChange(network);
        }
    }
}
