/*
 * Classifies a PK exam's time window against the current time and reports how long remains. Times
 * read with TimeUtils.formatLong are in milliseconds and are compared with the server time from
 * ServerTimeUtils, not the device clock. getExamTimeZoneType and canJoinNow compare at
 * whole-second precision; getSurplusTime subtracts in milliseconds and truncates to seconds at the
 * end.
 */
package com.nd.ele.android.exp.pk.common.helper;

import android.text.TextUtils;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.data.model.type.PkTimeZoneType;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

public class PkTimeZoneTypeHelper {

    /**
     * 获取考试时间段类型
     *
     * @param examBeginTime 考试开始时间
     * @param examEndTime   考试结束时间
     * @return PkTimeZoneType
     */
    public static PkTimeZoneType getExamTimeZoneType(String examBeginTime, String examEndTime) {
        //转换为秒
        long currentTime = ServerTimeUtils.getServerTimeMillis() / 1000;
        // Dividing by 1000 drops the milliseconds, so times within the same second compare as
        // equal.
        long beginTime = TimeUtils.formatLong(examBeginTime) / 1000;
        long endTime = TimeUtils.formatLong(examEndTime) / 1000;
        Ln.d("currentTime:%1$d; beginTime:%2$d; endTime:%3$d;", currentTime, beginTime, endTime);
        // An end time of zero or less counts as open-ended. With begin 100 s and end 200 s,
        // current 150 gives JOIN, 50 gives WAITING, and 200 gives FINISH because the end is
        // exclusive.
        if (currentTime >= beginTime && (currentTime < endTime || endTime <= 0)) {
            return PkTimeZoneType.JOIN;
        } else if (currentTime < beginTime) {
            return PkTimeZoneType.WAITING;
        } else {
            return PkTimeZoneType.FINISH;
        }
    }

    /**
     * 判断是否可以立即参与
     *
     * @param examEndTime 考试结束时间
     * @return 结束时间未超过当前时间，返回true
     */
    public static boolean canJoinNow(String examEndTime) {
        // A missing end time means there is no deadline, so joining is allowed.
        if (!TextUtils.isEmpty(examEndTime)) {
            //转换为秒
            long currentTime = ServerTimeUtils.getServerTimeMillis() / 1000;
            long endTime = TimeUtils.formatLong(examEndTime) / 1000;
            // The end second itself is excluded: at exactly the end second this returns false.
            return currentTime < endTime;
        }
        return true;
    }

    /**
     * 获取剩余时间(s)，根据状态计算；服务器时间不可用或缺少对应时间时返回-1
     */
    public static long getSurplusTime(PkTimeZoneType PkTimeZoneType, String startTime, String endTime) {
        // A server time of zero or less is treated as unavailable and yields -1.
        if (ServerTimeUtils.getServerTimeMillis() > 0) {
            long surplusTime;
            switch (PkTimeZoneType) {
                case WAITING:
                    if (!TextUtils.isEmpty(startTime)) {
                        // Difference is in milliseconds here; it is converted to seconds only
                        // after clamping.
                        surplusTime = TimeUtils.formatLong(startTime) - ServerTimeUtils.getServerTimeMillis();
                    } else {
                        return -1;
                    }
                    break;
                case JOIN:
                    if (!TextUtils.isEmpty(endTime)) {
                        surplusTime = TimeUtils.formatLong(endTime) - ServerTimeUtils.getServerTimeMillis();
                    } else {
                        return -1;
                    }
                    break;
                default:
                    // FINISH has no remaining time, so it gives 0 without needing either
                    // timestamp.
                    surplusTime = 0;
                    break;
            }
            // A deadline already passed is clamped to 0, then the value is truncated to whole
            // seconds: 90,500 ms left returns 90.
            if (surplusTime < 0) surplusTime = 0;
            return surplusTime / 1000;
        }
        return -1;
    }
}
