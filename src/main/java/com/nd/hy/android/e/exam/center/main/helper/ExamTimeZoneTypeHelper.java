/*
 * Classifies the current moment against an enrollment window and an answer period after it, using
 * server time from ServerTimeUtils and times parsed by DateUtil.formatLong. getExamTimeZoneType
 * picks one of four states. canJoinNow and canChallengeNow each test a single part of the same
 * rule, and getSurplusTime turns a chosen state into the whole seconds left until its boundary.
 */
package com.nd.hy.android.e.exam.center.main.helper;

import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;
import com.nd.hy.android.e.exam.center.main.utils.DateUtil;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;

public class ExamTimeZoneTypeHelper {

    public ExamTimeZoneTypeHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据时间获取当前的对应类型
     * @param enrollBeginTimeStr 报名开始时间
     * @param enrollEndTimeStr 报名结束时间
     * @param answerTime 答题时间
     * @return CHALLENGE，挑战中；JOIN，剩余时间；APPOINT，预约;FINISH，结束；
     */
    public static ExamTimeZoneType getExamTimeZoneType(
            String enrollBeginTimeStr, String enrollEndTimeStr, long answerTime) {

        // All comparisons here are in whole seconds: each millisecond value is divided by 1000,
        // which truncates.
        long currentTime = ServerTimeUtils.getServerTimeMillis() / 1000;
        long enrollBeginTime = DateUtil.formatLong(enrollBeginTimeStr) / 1000;
        long enrollEndTime = DateUtil.formatLong(enrollEndTimeStr) / 1000;
        Ln.d("currentTime:%1$d; beginTime:%2$d; endTime:%3$d;",
                currentTime, enrollBeginTime, enrollEndTime);

        // An end time of 0 or less counts as no end, so enrollment stays open once it has begun.
        // Example: now 500, begin 100, end 0 gives JOIN.
        boolean canJoin = currentTime >= enrollBeginTime
                && (currentTime < enrollEndTime || enrollEndTime <= 0);
        // Order matters: JOIN first, then APPOINT before the begin time, then CHALLENGE for
        // answerTime after the end time. Example with begin 100, end 200, answerTime 50: now 150
        // gives JOIN, 50 gives APPOINT, 220 gives CHALLENGE and 260 gives FINISH.
        if (canJoin) {
            // 加入
            return ExamTimeZoneType.JOIN;
        } else if (currentTime < enrollBeginTime) {
            // 预约
            return ExamTimeZoneType.APPOINT;
        } else if (currentTime >= enrollEndTime && currentTime < enrollEndTime + answerTime) {
            // 挑战
            return ExamTimeZoneType.CHALLENGE;
        } else {
            // 结束
            return ExamTimeZoneType.FINISH;
        }
    }

    /**
     * An empty end string means open-ended and returns true. Unlike getExamTimeZoneType, this
     * method ignores the begin time and does not treat a parsed end of 0 as open.
     */
    public static boolean canJoinNow(String enrollEndTimeStr) {
        boolean canJoin = true;
        if (!TextUtils.isEmpty(enrollEndTimeStr)) {
            long currentTime = ServerTimeUtils.getServerTimeMillis() / 1000;
            long enrollEndTime = DateUtil.formatLong(enrollEndTimeStr) / 1000;
            canJoin = currentTime >= enrollEndTime ? false : true;
        }
        return canJoin;
    }

    /**
     * The same CHALLENGE test as in getExamTimeZoneType, but without checking the begin time or an
     * empty end string.
     */
    public static boolean canChallengeNow(String enrollEndTimeStr, long answerTime) {
        long currentTime = ServerTimeUtils.getServerTimeMillis() / 1000;
        long enrollEndTime = DateUtil.formatLong(enrollEndTimeStr) / 1000;
        boolean canChallenge = currentTime >= enrollEndTime
                && currentTime < enrollEndTime + answerTime;
        return canChallenge;
    }

    /**
     * Returns -1 when server time is not positive, when the needed time string is empty, or, for
     * CHALLENGE, when answerTime is not positive. FINISH matches no case, so it leaves millisecond
     * at 0 and returns 0.
     */
    public static long getSurplusTime(ExamTimeZoneType timeZoneType, String enrollBeginTime,
                                      String enrollEndTime, long answerTime) {


        long millisecond = 0;
        long surplus = -1;
        if (ServerTimeUtils.getServerTimeMillis() > 0) {
            switch (timeZoneType) {
                case JOIN:
                    if (!TextUtils.isEmpty(enrollEndTime)) {
                        millisecond = DateUtil.formatLong(enrollEndTime) - ServerTimeUtils.getServerTimeMillis();
                    } else {
                        return surplus;
                    }
                    break;
                case APPOINT:
                    if (!TextUtils.isEmpty(enrollBeginTime)) {
                        millisecond = DateUtil.formatLong(enrollBeginTime) - ServerTimeUtils.getServerTimeMillis();
                    } else {
                        return surplus;
                    }
                    break;
                case CHALLENGE:
                    if (!TextUtils.isEmpty(enrollEndTime) && answerTime > 0) {
                        millisecond = DateUtil.formatLong(enrollEndTime) + answerTime - ServerTimeUtils.getServerTimeMillis();
                    } else {
                        return surplus;
                    }
                    break;
            }
            // A boundary already passed gives 0 rather than a negative countdown. Example: 10500
            // ms left becomes 10 after integer division.
            millisecond = millisecond < 0 ? 0 : millisecond;
            return millisecond/1000;
        }
        return surplus;
    }
}
