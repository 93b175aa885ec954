/*
 * Formats question times for display: transferDate picks a relative or absolute form by comparing
 * against the current clock, and reuses transferDateToYmd to decide whether both times fall on the
 * same calendar day. Each call builds a new SimpleDateFormat in the default locale and time zone,
 * and every method returns an empty string for a null date.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 关于时间处理的工具类
 */

public class DateUtil {
    public DateUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 转换日期格式
     *
     * @param questionTime 入参时间
     */
    public static String transferDate(Date questionTime) {
        if (null == questionTime) {
            return "";
        }
        // The same-day check compares formatted yyyy-MM-dd strings, so it follows the calendar
        // date and not a rolling 24-hour window.
        String questionDate = transferDateToYmd(questionTime);
        String currentDate = transferDateToYmd(Calendar.getInstance().getTime());
        if (questionDate.equals(currentDate)) {
            long questionLongTime = questionTime.getTime();
            long currentLongTime = Calendar.getInstance().getTimeInMillis();
            //时间差
            long timeInterval = currentLongTime - questionLongTime;
            if (timeInterval <= 3600000L) {
                // Minutes are truncated: a gap of 179999 ms gives 2, which shows the moment-ago
                // text, while 600000 ms gives 10 for the minutes-ago text.
                int minute = (int) (timeInterval / 60000L);
                if (minute < 3) {
                    return String.format(AppContextUtil.getString(R.string.elqa_a_moment_ago));
                } else {
                    return String.format(AppContextUtil.getString(R.string.ele_qa_minutes_ago_x), minute);
                }
            } else {
                return new SimpleDateFormat("HH:mm").format(questionTime);
            }
        } else {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(questionTime);
        }
    }

    public static String transferDateToYm(Date inTime) {
        if (null == inTime) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        return formatter.format(inTime);
    }

    public static String transferDateToYmd(Date inTime) {
        if (null == inTime) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(inTime);
    }


}
