/*
 * Enum of measure module kinds, each carrying a code string from "1" to "5". Static helpers
 * classify a kind as exercise or exam, and convert either a type/subType pair or a stored code
 * string back to a constant. Both converters fall back to EXAM for anything they do not recognise,
 * so neither returns null.
 */
package com.nd.ele.android.measure.problem.common.type;

import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * 测试相关模块类型
 */

public enum MeasureModuleType implements Serializable {

    /** 普通测试 */
    EXAM("1"),
    /** 自建考试 */
    EXAM_CUSTOM("2"),
    /** 过关测试 */
    EXAM_BARRIER("3"),
    /** 勤学竞赛 */
    EXAM_COMPETITION("4"),
    /** 练习 */
    EXERCISE("5");

    /**
     * Code returned by getValue and matched by the one-argument transferModuleType, so each
     * constant's code must stay distinct for that lookup to work.
     */
    String mValue;

    MeasureModuleType(String value) {
        this.mValue = value;
    }

    /**
     * 获取value值
     */
    public String getValue() {
        return mValue;
    }

    /**
     * 是否是练习
     */
    public static boolean isExercise(MeasureModuleType measureModuleType) {
        boolean result = false;
        // A null argument skips the switch and leaves result false.
        if (measureModuleType != null) {
            switch (measureModuleType) {
                case EXERCISE:
                    result = true;
                    break;
                default:
                    break;
            }
        }
        return result;

    }

    /**
     * 是否是考试
     */
    public static boolean isExam(MeasureModuleType measureModuleType) {
        boolean result = false;
        if (measureModuleType != null) {
            switch (measureModuleType) {
                // Only EXAM and EXAM_CUSTOM count as exams; EXAM_BARRIER, EXAM_COMPETITION,
                // EXERCISE and null all return false.
                case EXAM:
                case EXAM_CUSTOM:
                    result = true;
                    break;
                default:
                    break;
            }
        }
        return result;

    }

    /**
     * 将类型转换为MeasureModuleType
     */
    @NonNull
    public static MeasureModuleType transferModuleType(String type, int subType) {
        MeasureModuleType result;
        // The literal "exercise" wins whatever subType is, e.g. ("exercise", 2) gives EXERCISE,
        // while ("other", 2) gives EXAM_BARRIER and ("other", 0) falls to EXAM.
        if ("exercise".equals(type)) {
            result = MeasureModuleType.EXERCISE;
        } else {
            switch (subType) {
                case 1:
                    result = MeasureModuleType.EXAM_CUSTOM;
                    break;
                case 2:
                    result = MeasureModuleType.EXAM_BARRIER;
                    break;
                case 3:
                    result = MeasureModuleType.EXAM_COMPETITION;
                    break;
                default:
                    result = MeasureModuleType.EXAM;
                    break;
            }
        }
        return result;
    }

    /**
     * 将MeasureModuleType取值转换为枚举
     */
    public static MeasureModuleType transferModuleType(String type) {
        MeasureModuleType result;
        // Calling equals on the constant's code keeps a null type from throwing; null or an
        // unknown code such as "9" falls through to EXAM.
        if (EXAM.getValue().equals(type)) {
            result = EXAM;
        } else if (EXAM_CUSTOM.getValue().equals(type)) {
            result = EXAM_CUSTOM;
        } else if (EXAM_BARRIER.getValue().equals(type)) {
            result = EXAM_BARRIER;
        } else if (EXAM_COMPETITION.getValue().equals(type)) {
            result = EXAM_COMPETITION;
        } else if (EXERCISE.getValue().equals(type)) {
            result = EXERCISE;
        } else {
            result = EXAM;
        }
        return result;
    }
}
