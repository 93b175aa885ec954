/*
 * Lists three activity states, each with an integer code and a Chinese label; getActStatusByValue
 * maps a stored code back to its constant.
 */
package com.nd.sdf.activityui.common.util;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 活动状态枚举
 */
public enum ActStatus {
    /** 未开始 */
    ActBefore(0, "未开始"),
    /** 进行中 */
    ActStart(1, "进行中"),
    /** 已结束 */
    ActEnd(2, "已结束");

    private int intValue;
    private String strValue;

    ActStatus(int intVal, String strVal) {
        this.strValue = strVal;
        this.intValue = intVal;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getIntValue() {
        return intValue;
    }

    public String getStrValue() {
        return strValue;
    }

    /**
     * Searches values() in order; an unknown code, such as 5 or -1, gives ActBefore rather than
     * null.
     */
    public static ActStatus getActStatusByValue(int value) {
        for (ActStatus status : ActStatus.values()) {
            if (status.getIntValue() == value) {
                return status;
            }
        }
        return ActStatus.ActBefore;
    }
}
