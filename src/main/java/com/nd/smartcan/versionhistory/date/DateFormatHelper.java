/*
 * Formats and truncates millisecond timestamps using the yyyy-MM-dd pattern.
 */
package com.nd.smartcan.versionhistory.date;

import com.nd.smartcan.commons.util.helper.DateUtil;

import java.util.Date;

/**
 * 工具类，适合于版本更新模块，默认日期格式
 *
 */
public class DateFormatHelper {
    public static String formatDate(long milliSeconds){
        return DateUtil.getDateFormatString(milliSeconds, "yyyy-MM-dd");
    }

    public static Date truncateToDay(long milliSeconds){
        // Formatting and then parsing the day string drops the hours, minutes and seconds from the
        // returned Date.
        String time = DateUtil.getDateFormatString(milliSeconds, "yyyy-MM-dd");
        return DateUtil.parseToDate(time, "yyyy-MM-dd");
    }
}
