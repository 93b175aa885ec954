/*
 * Records an analytics item each time the user picks a video quality, after the inherited handler
 * has applied the choice.
 */
package com.nd.hy.android.course.plugins.video;

import android.widget.RadioGroup;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.plugins.setting.VideoQualityPlugin;

import java.util.List;

/**
 * 清晰度设置插件
 */
public class CourseVideoQualityPlugin extends VideoQualityPlugin {


    public CourseVideoQualityPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        super.onCheckedChanged(group, checkedId);
        // Each video in the player's list whose quality id equals the checked radio id logs one
        // item, so two matching videos would log twice.
        List<Video> videoList = getVideoPlayer().getVideoList();
        // For example, with checked id 3 and one video whose quality id is 3, the loop logs a
        // single item from the ele_course_analy_high string.
        for (Video video : videoList) {
            if (checkedId == video.getQuality().getId()) {
                video.getQuality().getResourceId();
                // Ids 0 to 4 each map to their own string resource; any other id logs nothing.
                switch (video.getQuality().getId()) {
                    case 0:
                        CourseAnalyticsUtil.ele2CourseSetItem(StringUtil.getAppContextString(R.string.ele_course_analy_lower));
                        break;
                    case 1:
                        //流畅
                        CourseAnalyticsUtil.ele2CourseSetItem(StringUtil.getAppContextString(R.string.ele_course_analy_smooth));
                        break;
                    case 2:
                        //标准
                        CourseAnalyticsUtil.ele2CourseSetItem(StringUtil.getAppContextString(R.string.ele_course_analy_standard));
                        break;
                    case 3:
                        //高清
                        CourseAnalyticsUtil.ele2CourseSetItem(StringUtil.getAppContextString(R.string.ele_course_analy_high));
                        break;
                    case 4:
                        //超清
                        CourseAnalyticsUtil.ele2CourseSetItem(StringUtil.getAppContextString(R.string.ele_course_analy_super_high));
                        break;
                    default:
                        break;
                }

            }
        }

    }
}
