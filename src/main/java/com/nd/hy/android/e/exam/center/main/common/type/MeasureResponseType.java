/*
 * Lists seven response modes, each with a string code from "1" to "7", and maps a code back to its
 * mode.
 */
package com.nd.hy.android.e.exam.center.main.common.type;

import java.io.Serializable;

public enum MeasureResponseType implements Serializable {
    NORMAL_RESPONSE("1"), // 无限制作答
    CONTINUE_RESPONSE("2"), // 断点续做
    ALL_ANALYSE("3"), // 全部解析
    ERROR_ANALYSE("4"), // 错误解析
    REVIEW_RESPONSE("5"), //复习
    BRUSH("6"), //刷题
    PASS_BARRIER("7"); // 通关考试

    String mValue;

    MeasureResponseType(String value) {
        this.mValue = value;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * Compares the input with each code in turn, calling equals on the constant so that null is
     * accepted. "4" gives ERROR_ANALYSE, while "8", null or any unknown code falls back to
     * NORMAL_RESPONSE, so the result is never null.
     */
    public static MeasureResponseType transferResponseType(String type){
        if (NORMAL_RESPONSE.getValue().equals(type)) {
            return NORMAL_RESPONSE;
        }
        if (CONTINUE_RESPONSE.getValue().equals(type)) {
            return CONTINUE_RESPONSE;
        }
        if (ALL_ANALYSE.getValue().equals(type)) {
            return ALL_ANALYSE;
        }
        if (ERROR_ANALYSE.getValue().equals(type)) {
            return ERROR_ANALYSE;
        }
        if (REVIEW_RESPONSE.getValue().equals(type)) {
            return REVIEW_RESPONSE;
        }
        if (BRUSH.getValue().equals(type)) {
            return BRUSH;
        }
        if (PASS_BARRIER.getValue().equals(type)) {
            return PASS_BARRIER;
        }
        return NORMAL_RESPONSE;
    }
}
