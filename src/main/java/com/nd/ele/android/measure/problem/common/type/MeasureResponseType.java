/*
 * Enum of the responses that can follow submitting a measure, each tied to a code string from "1"
 * to "7", with a lookup that maps a code back to its constant.
 */
package com.nd.ele.android.measure.problem.common.type;

import java.io.Serializable;

/**
 * 测试交卷响应类型
 */

public enum MeasureResponseType implements Serializable {
    /**
     * 普通交卷响应
     */
    NORMAL_RESPONSE("1"),
    /**
     * 继续答题
     */
    CONTINUE_RESPONSE("2"),
    /**
     * 全部解析观看
     */
    ALL_ANALYSE("3"),
    /**
     * 错题解析观看
     */
    ERROR_ANALYSE("4"),
    /**
     * 回顾之前答题情况,处理方式同2
     */
    REVIEW_RESPONSE("5"),
    /**
     * 重新答题
     */
    BRUSH("6"),
    /**
     * 试题下载完毕,【开始闯关】
     */
    PASS_BARRIER("7");
    /**
     * 获取value值
     */
    public String getValue() {
        return mValue;
    }
    /**
     * Code matched by transferResponseType, so every constant's value must be distinct.
     */
    String mValue;

    MeasureResponseType(String value) {
        this.mValue = value;
    }

    /**
     * 将MeasureResponseType取值转换为枚举
     */
    public static MeasureResponseType transferResponseType(String type) {
        MeasureResponseType result;
        // Comparing from the constant side tolerates a null type; null or an unmatched code such
        // as "8" yields NORMAL_RESPONSE rather than null.
        if (NORMAL_RESPONSE.getValue().equals(type)) {
            result = NORMAL_RESPONSE;
        } else if (CONTINUE_RESPONSE.getValue().equals(type)) {
            result = CONTINUE_RESPONSE;
        } else if (ALL_ANALYSE.getValue().equals(type)) {
            result = ALL_ANALYSE;
        } else if (ERROR_ANALYSE.getValue().equals(type)) {
            result = ERROR_ANALYSE;
        } else if (REVIEW_RESPONSE.getValue().equals(type)) {
            result = REVIEW_RESPONSE;
        } else if (BRUSH.getValue().equals(type)) {
            result = BRUSH;
        } else if (PASS_BARRIER.getValue().equals(type)) {
            result = PASS_BARRIER;
        } else {
            result = NORMAL_RESPONSE;
        }
        return result;
    }
}
