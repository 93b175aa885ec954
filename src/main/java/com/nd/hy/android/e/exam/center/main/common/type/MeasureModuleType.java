/*
 * Names the five measure modules, each with a string code from "1" to "5", and converts input to a
 * module through two static lookups. Both lookups fall back to EXAM, so neither returns null.
 */
package com.nd.hy.android.e.exam.center.main.common.type;

import android.support.annotation.NonNull;

import java.io.Serializable;

public enum MeasureModuleType implements Serializable {
    EXAM("1"), // 考试
    EXAM_CUSTOM("2"), // 自定义考试
    EXAM_BARRIER("3"), // 闯关
    EXAM_COMPETITION("4"), // 大赛
    EXERCISE("5"); // 练习

    String mValue;

    MeasureModuleType(final String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }


    /**
     * The type is tested first: ("exercise", 2) gives EXERCISE whatever the state, while ("exam",
     * 2) gives EXAM_BARRIER and ("exam", 9) falls to EXAM. A null type goes to the switch, since
     * equals is called on the constant.
     */
    @NonNull
    public static MeasureModuleType transferModuleType(String type,int state){
         MeasureModuleType measureModuleType = EXAM;
         if (ExamType.EXERCISE.equals(type)) {
             measureModuleType = EXERCISE;
         } else {
             // 考试按子类型区分模块
             switch (state) {
                 case ExamSubType.CUSTOM:
                     measureModuleType = EXAM_CUSTOM;
                     break;
                 case ExamSubType.BARRIER:
                     measureModuleType = EXAM_BARRIER;
                     break;
                 case ExamSubType.COMPETITION:
                     measureModuleType = EXAM_COMPETITION;
                     break;
                 case ExamSubType.STANDARD:
                 default:
                     measureModuleType = EXAM;
             }
         }
         return measureModuleType;
    }

    /**
     * Matches the code string against each constant's value; "3" gives EXAM_BARRIER, while "6",
     * null or any other code gives EXAM.
     */
    @NonNull
    public static MeasureModuleType transferModuleType(String type) {
        if (EXAM.getValue().equals(type)) {
            return EXAM;
        }
        if (EXAM_CUSTOM.getValue().equals(type)) {
            return EXAM_CUSTOM;
        }
        if (EXAM_BARRIER.getValue().equals(type)) {
            return EXAM_BARRIER;
        }
        if (EXAM_COMPETITION.getValue().equals(type)) {
            return EXAM_COMPETITION;
        }
        if (EXERCISE.getValue().equals(type)) {
            return EXERCISE;
        }
        return EXAM;
    }
}
