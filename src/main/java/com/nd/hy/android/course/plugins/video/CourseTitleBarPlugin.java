/*
 * Title bar that reports back-button clicks to course analytics. onAppStart caches the
 * PlatformResource found in the player's argument Bundle, and onClick, after the superclass
 * handles the click, logs that resource's uuid and title.
 */
package com.nd.hy.android.course.plugins.video;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.plugins.bar.TitleBarPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 标题栏
 */
public class CourseTitleBarPlugin extends TitleBarPlugin {

    public CourseTitleBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stays null when onAppStart has not run or the Bundle lacks the resource; clicks are then
     * handled but not logged.
     */
    private PlatformResource resource;

    @Override
    public void onAppStart() {
        super.onAppStart();
        Bundle bundle = getVideoPlayer().getArguments();
        if (bundle != null) {
            resource = (PlatformResource) bundle.getSerializable(
                    PlatformResource.class.getSimpleName());
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (resource != null) {
            CourseAnalyticsUtil.ele2CourseVideoBack(resource.getUuid(), resource.getTitle());
        }
    }
}
