/*
 * Builds localized text from a PeriodConfig that says when an exam may be taken. getExamTimePeriod
 * picks a format by config type: type 1 gives weekdays, type 2 gives numbered days, and type 3
 * gives absolute date ranges. Types 1 and 2 add their time frames after that. Weekday names come
 * from getWeekString, and times are formatted through TimeUtils. Each list is built with a
 * trailing separator after every item, and the last separator is then removed or replaced.
 */
package com.nd.ele.android.exp.period.common.util;

import android.content.Context;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.data.model.period.PeriodConfig;
import com.nd.ele.android.exp.period.R;

public class PeriodTimeUtils {

    /**
     * @param week
     *        1.星期日
     *        2.星期一
     *        3.星期二
     *        4.星期三
     *        5.星期四
     *        6.星期五
     *        7.星期六
     */
    public static String getWeekString(Context context, int week) {

        // Any week value outside 1 to 7 matches no case and returns this empty string.
        String result = "";

        switch (week) {
            case 1:
                result = context.getString(R.string.ele_exp_ped_sunday);
                break;
            case 2:
                result = context.getString(R.string.ele_exp_ped_monday);
                break;
            case 3:
                result = context.getString(R.string.ele_exp_ped_tuesday);
                break;
            case 4:
                result = context.getString(R.string.ele_exp_ped_wednesday);
                break;
            case 5:
                result = context.getString(R.string.ele_exp_ped_thursday);
                break;
            case 6:
                result = context.getString(R.string.ele_exp_ped_friday);
                break;
            case 7:
                result = context.getString(R.string.ele_exp_ped_saturday);
                break;
        }

        return result;
    }

    /**
     * 试卷考试时间段
     */
    public static String getExamTimePeriod(Context context, PeriodConfig periodConfig) {
        String result = "";

        // A null context or config gives an empty string instead of an exception.
        if (context != null && periodConfig != null) {

            StringBuilder stringBuilder = new StringBuilder();

            // Type 0, and any type not listed, appends nothing and leaves the result empty.
            switch (periodConfig.getType()) {
                case 0:
                    break;
                case 1:
                    // With no weekdays the whole weekly text is skipped, even if time frames
                    // exist.
                    if (periodConfig.getWeek() != null && !periodConfig.getWeek().isEmpty()) {
                        stringBuilder.append(context.getString(R.string.ele_exp_ped_every));
                        for (int week : periodConfig.getWeek()) {
                            stringBuilder.append(
                                    PeriodTimeUtils.getWeekString(context, week)).append(",");
                        }
                        // Turns the last comma into a space so the time frames follow the day
                        // list. For example, weeks [2, 4] give the every prefix, the Monday name,
                        // a comma, the Wednesday name, then a space.
                        stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), " ");

                        // Time frames are optional; without them the text ends with that trailing
                        // space.
                        if (periodConfig.getTimeFrames() != null
                                && periodConfig.getTimeFrames().size() > 0) {
                            for (PeriodConfig.TimeFramesItem timeFramesItem : periodConfig.getTimeFrames()) {
                                // Each frame goes through a format resource that takes the start
                                // and end as hour-minute strings, and a comma follows it.
                                stringBuilder
                                        .append(context.getString(R.string.ele_exp_ped_time_to_time,
                                                TimeUtils.dateToHhmmString(
                                                        timeFramesItem.getStartTime()),
                                                TimeUtils.dateToHhmmString(
                                                        timeFramesItem.getEndTime())))
                                        .append(",");
                            }
                            // The size check ensures at least one frame was appended, so there is
                            // always a trailing comma to drop here.
                            stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), "");
                        }

                        result = stringBuilder.toString();
                    }
                    break;
                case 2:
                    // The values are printed as plain numbers. For example, [1, 15] gives the
                    // monthly prefix, 1, a comma, 15, and then the day suffix.
                    if (periodConfig.getMonth() != null && !periodConfig.getMonth().isEmpty()) {
                        stringBuilder.append(context.getString(R.string.ele_exp_ped_every_month));
                        for (Integer month : periodConfig.getMonth()) {
                            stringBuilder.append(month).append(",");
                        }
                        // The last comma is replaced by the day suffix resource rather than
                        // removed.
                        stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), context
                                .getString(R.string.ele_exp_ped_day));

                        if (periodConfig.getTimeFrames() != null
                                && periodConfig.getTimeFrames().size() > 0) {
                            for (PeriodConfig.TimeFramesItem timeFramesItem : periodConfig.getTimeFrames()) {
                                stringBuilder
                                        .append(context.getString(R.string.ele_exp_ped_time_to_time,
                                                TimeUtils.dateToHhmmString(
                                                        timeFramesItem.getStartTime()),
                                                TimeUtils.dateToHhmmString(
                                                        timeFramesItem.getEndTime())))
                                        .append(",");
                            }
                            // Drops the comma after the last time frame, as in the weekly branch.
                            stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), "");
                        }

                        result = stringBuilder.toString();
                    }
                    break;
                case 3:
                    // Each range is shown with its full date and time, one range per line, and
                    // there is no day prefix.
                    if (periodConfig.getTimeFrames() != null && periodConfig.getTimeFrames().size() > 0) {
                        for (PeriodConfig.TimeFramesItem timeFramesItem : periodConfig.getTimeFrames()) {
                            stringBuilder
                                    .append(context.getString(R.string.ele_exp_ped_date_to_date,
                                            TimeUtils
                                                    .dateToYMDhhmmString(timeFramesItem.getStartTime()),
                                            TimeUtils
                                                    .dateToYMDhhmmString(timeFramesItem.getEndTime())))
                                    .append("\n");
                        }
                        // Removes the final newline; the size check guarantees that one was
                        // appended.
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                        result = stringBuilder.toString();
                    }
                    break;
            }

        }

        return result;
    }
}
