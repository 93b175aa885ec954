/*
 * Play/pause control that ignores clicks once a trial-viewing limit is used up and otherwise
 * reports each click to course analytics. isExperienceEnd reads the course objects from the
 * player's argument Bundle and compares playback time with the trial length. Only when it returns
 * false does the superclass handle the click, after which the resulting player state picks the
 * analytics label.
 */
package com.nd.hy.android.course.plugins.video;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.ExperienceUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.plugins.overlay.PlayCtrlPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 播放/暂停控制
 */
public class CoursePlayCtrlPlugin extends PlayCtrlPlugin {

    public CoursePlayCtrlPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        // An ended trial swallows the click: the superclass never sees it and nothing is logged.
        if (!isExperienceEnd()) {
            super.onClick(view);
            // The state is read after super.onClick has handled the click, so it reflects the
            // click's outcome: Preparing or Playing logs play, Pause logs pause, Finish logs
            // replay, and any other state logs nothing.
            VideoState videoState = getVideoPlayer().getVideoState();
            switch (videoState) {
                case Preparing:
                case Playing:
                    CourseAnalyticsUtil.ele2CoursePlay(StringUtil.getAppContextString(R.string.ele_course_analy_play));
                    break;
                case Pause:
                    CourseAnalyticsUtil.ele2CoursePlay(StringUtil.getAppContextString(R.string.ele_course_analy_pause));
                    break;
                case Finish:
                    CourseAnalyticsUtil.ele2CoursePlay(StringUtil.getAppContextString(R.string.ele_course_analy_replay));
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 体验是否结束
     */
    private boolean isExperienceEnd() {
        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            Bundle bundle = videoPlayer.getArguments();
            if (bundle != null) {
                // Each object is stored in the Bundle under its class's simple name; if any of the
                // three is absent the method falls through to false and clicks are allowed.
                PlatformResource resource = (PlatformResource) bundle.getSerializable(
                        PlatformResource.class.getSimpleName());
                VideoResource videoResource = (VideoResource) bundle.getSerializable(
                        VideoResource.class.getSimpleName());
                PlatformCourseInfo platformCourseInfo = (PlatformCourseInfo) bundle.getSerializable(
                        PlatformCourseInfo.class.getSimpleName());
                if (resource != null && platformCourseInfo != null && videoResource != null) {
                    CourseCatalog.ExperienceConfig experienceConfig = ExperienceUtil.getExperienceConfig(resource, platformCourseInfo);
                    boolean isExperience = ExperienceUtil.isCanExperience(experienceConfig);
                    Integer expLength = ExperienceUtil.getExpLength(experienceConfig);
                    if (isExperience && expLength != null) {
                        long time = getTime();
                        // expLength is scaled by 1000 before the comparison: an expLength of 300
                        // gives 300000, so a time of 300000 or more counts as ended, while a null
                        // length or a disallowed trial never does.
                        if (time >= expLength * 1000) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
