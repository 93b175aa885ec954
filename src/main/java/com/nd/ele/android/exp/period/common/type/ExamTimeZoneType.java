/*
 * Lists the four time-window states of an exam: appointment, joinable, challengeable and finished.
 */
package com.nd.ele.android.exp.period.common.type;

import java.io.Serializable;

public enum ExamTimeZoneType implements Serializable {

    /**
     * 预约
     */
    APPOINT,

    /**
     * 可参加(考试中)
     */
    JOIN,

    /**
     * 可挑战
     */
    CHALLENGE,

    /**
     * 已结束
     */
    FINISH;

}
