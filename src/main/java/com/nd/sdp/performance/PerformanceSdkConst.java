/*
 * Holds the shared constants: the one-day cache lifetime in milliseconds and the local table names
 * that the ORM DAOs write into their raw SQL.
 */
package com.nd.sdp.performance;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 绩效 SDK 常量类
 */
public class PerformanceSdkConst {
    /**
     * 一天的毫秒数
     */
    public static final int DAY_MILLIS = 60 * 60 * 24 * 1000;

    public PerformanceSdkConst() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * These names are placed unquoted into the delete and select strings of the ORM DAOs, so each
     * must stay a plain identifier.
     */
    public static final class TABLE_NAME {
        /**
         * 绩效类型表
         */
        public static final String TABLE_PERFORMANCE_TYPE = "performance_type";
        /**
         * 绩效报告表
         */
        public static final String TABLE_PERFORMANCE_REPORT = "performance_report";
        /**
         * 绩效明细表
         */
        public static final String TABLE_PERFORMANCE_DETAIL = "performance_detail";
        /**
         * 绩效孩子信息
         */
        public static final String TABLE_PERFORMANCE_STUDENT = "performance_student";

        public TABLE_NAME() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
