/*
 * Shows a trial-ended overlay with the video title and pauses playback once the play position
 * reaches the trial length set by the course and resource. The check runs when the view binds, on
 * every position change, and on the course_on_course_update event. Course info passed by that
 * event replaces the cached copy; otherwise the bundle's copy is read once and kept.
 */
package com.nd.hy.android.course.plugins.video;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.ExperienceUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;

/**
 * Function: 视频播放插件
 */
public class CourseVideoExperiencePlugin extends VideoPlugin {

    /**
     * Overlay shown after the trial ends. It is null until onBindView, and refreshExperienceTip
     * does nothing while it is null.
     */
    private RelativeLayout experience;
    private TextView resourceName;
    /**
     * Cached course info, set from the update event or lazily from the bundle; once set, only a
     * non-null event value replaces it.
     */
    private PlatformCourseInfo mPlatformCourseInfo;

    public CourseVideoExperiencePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onBindView(View rootView) {
        super.onBindView(rootView);
        this.experience = (RelativeLayout) findViewById(R.id.ele_course_experience);
        this.resourceName = (TextView) findViewById(R.id.ele_course_resource_name);
        refreshExperienceTip(null);
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
        refreshExperienceTip(null);
    }

    @ReceiveEvents(name = "course_on_course_update")
    private void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        refreshExperienceTip(platformCourseInfo);
    }

    /**
     * The overlay is hidden first, so it stays visible only while every condition holds. The trial
     * length is in seconds and is compared with getTime() in milliseconds: with a 300 s trial the
     * overlay appears from 300000 ms on. Unlike the exercise plugin's seek check, reaching the
     * boundary itself counts.
     */
    private void refreshExperienceTip(PlatformCourseInfo platformCourseInfo) {

        if (null!=experience){

            experience.setVisibility(View.GONE);
            Bundle bundle = getVideoPlayer().getArguments();
            if (null!=bundle){

                PlatformResource resource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
                VideoResource videoResource = (VideoResource) bundle.getSerializable(VideoResource.class.getSimpleName());

                if (null!=platformCourseInfo){
                    mPlatformCourseInfo = platformCourseInfo;
                } else if (null==mPlatformCourseInfo) {
                    mPlatformCourseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
                }

                if (null!=resource && null!=mPlatformCourseInfo && null!=videoResource) {

                    CourseCatalog.ExperienceConfig experienceConfig = ExperienceUtil.getExperienceConfig(resource, mPlatformCourseInfo);
                    boolean isCanExperience = ExperienceUtil.isCanExperience(experienceConfig);
                    Integer expLength = ExperienceUtil.getExpLength(experienceConfig);

                    if (isCanExperience && expLength != null) {

                        long time = getTime();
                        if (time >= expLength * 1000) {

                            resourceName.setText(StringUtil.getAppContextString(R.string.course_read_experience_title, videoResource.getTitle()));
                            experience.setVisibility(View.VISIBLE);
                            // Because this runs on each position change, playback is paused again
                            // every time the position is at or past the limit.
                            pause();
                        }
                    }
                }
            }
        }

    }

}
