/*
 * Classifies an exam's timing against server time and derives countdowns from it.
 * getExamTimeZoneType compares the server clock with the parsed begin and end times, in whole
 * seconds, to pick a phase. canJoinNow and canChallengeNow each check one of those windows on its
 * own. getSurplusTime turns a phase back into the seconds left until its next boundary. Every
 * check reads ServerTimeUtils rather than the device clock.
 */
package com.nd.ele.android.exp.period.common.helper;

import android.text.TextUtils;

import com.nd.ele.android.exp.common.utils.DateUtils;
import com.nd.ele.android.exp.period.common.type.ExamTimeZoneType;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

public class ExamTimeZoneTypeHelper
{

    public static ExamTimeZoneType getExamTimeZoneType(String beginTimeStr, String endTimeStr, long deferredTime)
    {
        ExamTimeZoneType zoneType;
        // All three values are cut to whole seconds, so instants within the same second compare as
        // equal.
        long currentTime = ServerTimeUtils.getServerTimeMillis() / 1000;
        long beginTime = DateUtils.formatLong(beginTimeStr) / 1000;
        long endTime = DateUtils.formatLong(endTimeStr) / 1000;
        Ln.d("currentTime:%1$d; beginTime:%2$d; endTime:%3$d;", currentTime, beginTime, endTime);
        // An endTime of zero or less counts as no end, so a begun exam stays joinable; for
        // example, begin 1000, end 0 and now 1500 give JOIN.
        if (currentTime >= beginTime && (currentTime < endTime || endTime <= 0))
        {
            //在考试时间区间内
            zoneType = ExamTimeZoneType.JOIN;
        } else if (currentTime < beginTime)
        {
            //预备考试时间区间
            zoneType = ExamTimeZoneType.APPOINT;
        } else if (currentTime >= endTime && currentTime < endTime + deferredTime)
        {
            //在额外考试时区间间内
            zoneType = ExamTimeZoneType.CHALLENGE;
        } else
        {
            //完成考试
            zoneType = ExamTimeZoneType.FINISH;
        }
        return zoneType;
    }

    /**
     * 是否可以参加考试
     *
     * @param endTimeStr 考试结束时间
     * @return true:可以
     */
    public static boolean canJoinNow(String endTimeStr)
    {
        boolean canJoin = true;
        // An empty end time means no deadline, so joining stays allowed.
        if (!TextUtils.isEmpty(endTimeStr))
        {
            long currentTime = ServerTimeUtils.getServerTimeMillis() / 1000;
            long endTime = DateUtils.formatLong(endTimeStr) / 1000;
            if (currentTime >= endTime)
            {
                canJoin = false;
            }
        }
        return canJoin;
    }

    /**
     * 是否可以参加挑战
     *
     * @param endTimeStr 考试结束时间
     * @param challTime  挑战时长(秒)
     * @return true:可以
     */
    public static boolean canChallengeNow(String endTimeStr, long challTime)
    {
        long currentTime = ServerTimeUtils.getServerTimeMillis() / 1000;
        long endTime = DateUtils.formatLong(endTimeStr) / 1000;
        // The window includes endTime and stops just before endTime + challTime, so a challTime of
        // zero or less always gives false.
        return currentTime >= endTime && currentTime < endTime + challTime;

    }

    /**
     * 获取倒计时
     *
     * @param zoneType      状态
     * @param beginTimeStr  考试开始时间
     * @param endTimeStr    考试结束时间
     * @param surplusMinute 剩余时间(毫秒)
     * @return 剩余时长(秒)
     */
    public static long getSurplusTime(ExamTimeZoneType zoneType, String beginTimeStr, String endTimeStr, long
            surplusMinute)
    {
        long surplusTime = -1;
        // A server time of zero or less is treated as unavailable, and the method then returns -1.
        if (ServerTimeUtils.getServerTimeMillis() > 0)
        {
            long milliseconds = 0;
            switch (zoneType)
            {
                case JOIN:
                    if (TextUtils.isEmpty(endTimeStr))
                    {
                        return surplusTime;
                    }
                    milliseconds = DateUtils.formatLong(endTimeStr) - ServerTimeUtils.getServerTimeMillis();
                    break;
                case APPOINT:
                    if (TextUtils.isEmpty(beginTimeStr))
                    {
                        return surplusTime;
                    }
                    milliseconds = DateUtils.formatLong(beginTimeStr) - ServerTimeUtils.getServerTimeMillis();
                    break;
                case CHALLENGE:
                    // A missing end time or a non-positive extra length also returns -1 instead of
                    // a countdown.
                    if (TextUtils.isEmpty(endTimeStr) || surplusMinute <= 0)
                    {
                        return surplusTime;
                    }
                    // surplusMinute is added to millisecond values here, so it is taken as
                    // milliseconds: end 1,000,000, surplus 300,000 and now 1,120,000 leave 180,000
                    // ms, which is 180 seconds.
                    milliseconds = DateUtils.formatLong(endTimeStr) + surplusMinute - ServerTimeUtils
                            .getServerTimeMillis();
                    break;
                case FINISH:
                    // FINISH leaves milliseconds at 0, so a finished exam reports 0 seconds rather
                    // than -1.
                    break;
                default:
                    break;
            }
            // A boundary that has already passed is clamped to 0 rather than giving a negative
            // countdown.
            if (milliseconds < 0)
            {
                milliseconds = 0;
            }
            surplusTime = milliseconds / 1000;
        }
        return surplusTime;
    }
}
