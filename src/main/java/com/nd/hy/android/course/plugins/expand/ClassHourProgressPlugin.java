/*
 * Shows a course's learning progress as a progress bar and a description line, filled each time
 * the course info is updated from values in its extend data. Views are looked up in onCreated, and
 * updates that arrive before then are ignored. When CourseLaunchUtil.isVrLanLearn() is true,
 * progress is finished resources over total resources. Otherwise the percent comes from the
 * progress status and percent fields, and the description follows the period display type.
 */
package com.nd.hy.android.course.plugins.expand;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

public class ClassHourProgressPlugin extends AbsCsPlugin {
    /**
     * Codes compared against the "courseInfo_prpgress_status" value; only COMPLETE changes the
     * result, by forcing 100 percent.
     */
    public static final int PROGRESS_STATUS_NOTSTART = 0;// 0 未开始
    public static final int PROGRESS_STATUS_STUDYING = 1; //正在学习
    public static final int PROGRESS_STATUS_COMPLETE = 2; //已结束

    /**
     * Codes read from "courseInfo_period_display_type" that choose which description format
     * onCourseUpdate writes.
     */
    public static final int PERIOD_DISPLAY_TYPE_TIMES = 0;//次数
    public static final int PERIOD_DISPLAY_TYPE_PERCENT = 1;// 百分比
    public static final int PERIOD_DISPLAY_TYPE_AMOUNT = 2;// 数量

    private ProgressBar trainProgressBar;
    private TextView trainProgressDesc;
    /**
     * Set once onCreated has found the views; until then onCourseUpdate does nothing, because the
     * view fields would still be null.
     */
    private boolean afterCreat;


    public ClassHourProgressPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        trainProgressBar = (ProgressBar) findViewById(R.id.course_train_progress_bar);
        trainProgressDesc = (TextView) findViewById(R.id.course_train_progress_desc_tv);
        afterCreat = true;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo courseInfo) {
        if (afterCreat) {
            ExtendData extendData = courseInfo.getExData();
            // Counts are read by key from the extend data and unboxed; the VR branch and the
            // AMOUNT display type both use them.
            int totalCount = (int) extendData.get("courseInfo_resource_total_count");
            int finishResourceCount = (int) extendData.get("courseInfo_finish_resource_count");

            if (CourseLaunchUtil.isVrLanLearn()) {
                // Integer percent, truncated: 3 of 7 finished gives 300 / 7 = 42. A total count of
                // 0 shows as 0.
                int percent = totalCount == 0 ? 0 : finishResourceCount * 100 / totalCount;
                trainProgressBar.setProgress(percent);
                // The text is built from the finished count, the total count and the task tab
                // title, passed as format arguments.
                trainProgressDesc.setText(AppContextUtil.getString(R.string.course_train_course_status, String.valueOf(finishResourceCount), String.valueOf(totalCount), AppContextUtil.getString(R.string.course_tab_title_task)));
            } else {
                float effectivePeriod = (float) extendData.get("courseInfo_effective_period");
                float totalPeriod = (float) extendData.get("courseInfo_total_period");
                int periodStatus = (int) extendData.get("courseInfo_prpgress_status");
                Integer periodPercent = (Integer) extendData.get("courseInfo_progress_percent");
                Integer periodDisplayType = (Integer) extendData.get("courseInfo_period_display_type");

                int percent;
                // A completed status overrides the reported percent: status 2 with a percent of 80
                // shows 100, and any other status with a null percent shows 0.
                percent = periodStatus == PROGRESS_STATUS_COMPLETE ? 100 : (periodPercent == null ? 0 : periodPercent);
                // A null display type falls back to the hours text, the same as TIMES; a value
                // matching no case leaves the previous text, though the bar below still updates.
                if (periodDisplayType != null) {
                    switch (periodDisplayType) {
                        case PERIOD_DISPLAY_TYPE_PERCENT:
                            trainProgressDesc.setText(StringUtil.getAppContextString(R.string.course_schedule_percent, percent));
                            break;
                        case PERIOD_DISPLAY_TYPE_TIMES:
                            setDescPercent(effectivePeriod, totalPeriod);
                            break;
                        case PERIOD_DISPLAY_TYPE_AMOUNT:
                            trainProgressDesc.setText(StringUtil.getAppContextString(R.string.course_schedule_amount, finishResourceCount, totalCount));
                            break;
                    }
                } else {
                    setDescPercent(effectivePeriod, totalPeriod);
                }
                // In the non-VR path the bar is always set after the description, whichever format
                // was chosen.
                trainProgressBar.setProgress(percent);
            }
        }
    }

    /**
     * Writes the effective and total periods as float strings, e.g. 1.5 and 3.0, with the period
     * unit string.
     */
    private void setDescPercent(float effectivePeriod, float totalPeriod) {
        String period_unit = StringUtil.getAppContextString(R.string.course_train_course_unit);
        trainProgressDesc.setText(StringUtil.getAppContextString(R.string.course_schedule_hours, String.valueOf(effectivePeriod), String.valueOf(totalPeriod), period_unit));
    }

}
