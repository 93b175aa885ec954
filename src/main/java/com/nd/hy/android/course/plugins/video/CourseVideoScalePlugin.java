/*
 * Logs an analytics item for the display scale just picked, after the inherited handler has
 * applied it. The four scales that are checked are listed in onCreated, which must run before the
 * first selection.
 */
package com.nd.hy.android.course.plugins.video;

import android.widget.RadioGroup;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.core.model.Scale;
import com.nd.sdp.ele.android.video.plugins.setting.VideoScalePlugin;

/**
 * 视频比例设置插件
 */
public class CourseVideoScalePlugin extends VideoScalePlugin {


    public CourseVideoScalePlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    /**
     * The scales whose selection is logged; filled in onCreated and null before that.
     */
    private Scale[] meleScaleList;

    @Override
    public void onCreated() {
        super.onCreated();
        meleScaleList = new Scale[]{Scale.Scale_16_9,Scale.Scale_4_3,Scale.Scale_fill,Scale.Scale_Original};

    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        super.onCheckedChanged(group, checkedId);
        // The checked radio id is matched against each listed scale's id; a scale not in the list,
        // or an id that matches none, logs nothing.
        for (Scale scale : meleScaleList) {
            if (scale.getId() == checkedId) {
                // Each of the four listed scales has its own case, so none of them reaches the
                // default branch.
                switch (scale) {
                    case Scale_fill:
                        CourseAnalyticsUtil.ele2CourseSetItem(StringUtil.getAppContextString(R.string.ele_course_analy_fill));
                        break;
                    case Scale_16_9:
                        CourseAnalyticsUtil.ele2CourseSetItem(StringUtil.getAppContextString(R.string.ele_course_analy_16_9));
                        break;
                    case Scale_4_3:
                        CourseAnalyticsUtil.ele2CourseSetItem(StringUtil.getAppContextString(R.string.ele_course_analy_4_3));
                        break;
                    case Scale_Original:
                        CourseAnalyticsUtil.ele2CourseSetItem(StringUtil.getAppContextString(R.string.ele_course_analy_original));
                        break;
                    default:
                        break;
                }
            }
        }

    }
}
