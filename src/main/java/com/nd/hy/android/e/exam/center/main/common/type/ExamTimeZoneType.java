/*
 * States of an exam, from not yet enrolled through finished.
 */
package com.nd.hy.android.e.exam.center.main.common.type;

import java.io.Serializable;

public enum ExamTimeZoneType implements Serializable {

    APPOINT, //尚未报名，或者尚未获得指定权限
    JOIN, // 已经报名
    CHALLENGE, // 在考试时间内，可以参加依次考试
    FINISH // 考试结束

}
