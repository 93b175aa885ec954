/*
 * Shows a trial tip text whenever the resource can be played as a trial under the current course
 * info, regardless of playback position. The check runs when the view binds, at each play start,
 * and on the course_on_course_update event. The event's course info replaces the cached copy;
 * otherwise the bundle's copy is read once and kept.
 */
package com.nd.hy.android.course.plugins.video;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.ExperienceUtil;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;

/**
 * Function: 视频播放提示试学插件
 */
public class CourseVideoExperienceTipPlugin extends VideoPlugin {

    /**
     * Null until onBindView finds the view; refreshes before then do nothing.
     */
    private TextView mExperienceTip;
    /**
     * Kept across refreshes so that course info from an update event is still used when later
     * refreshes pass null.
     */
    private PlatformCourseInfo mPlatformCourseInfo;

    public CourseVideoExperienceTipPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onBindView(View rootView) {
        super.onBindView(rootView);
        mExperienceTip = (TextView) findViewById(R.id.ele_course_experience_tip);
        refreshExperienceTip(null);
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        refreshExperienceTip(null);
    }

    @ReceiveEvents(name = "course_on_course_update")
    private void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        refreshExperienceTip(platformCourseInfo);
    }

    /**
     * The tip is hidden first and shown again only when the resource, the course info and the
     * VideoResource are all present and ExperienceUtil reports a trial. Unlike the overlay plugin,
     * no trial length or position is checked.
     */
    private void refreshExperienceTip(PlatformCourseInfo platformCourseInfo) {

        if (null!= mExperienceTip){

            mExperienceTip.setVisibility(View.GONE);
            Bundle bundle = getVideoPlayer().getArguments();
            if (null!=bundle){

                PlatformResource resource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
                VideoResource videoResource = (VideoResource) bundle.getSerializable(VideoResource.class.getSimpleName());

                if (null!=platformCourseInfo){
                    mPlatformCourseInfo = platformCourseInfo;
                } else if (null==mPlatformCourseInfo) {
                    mPlatformCourseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
                }

                if (null!=resource && null!= mPlatformCourseInfo && null!=videoResource) {
                    if (ExperienceUtil.isCanExperience(resource, mPlatformCourseInfo)) {
                        mExperienceTip.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
