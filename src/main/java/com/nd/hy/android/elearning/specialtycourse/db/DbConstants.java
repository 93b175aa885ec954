/*
 * Three table names and one user id column name, grouped under nested interfaces whose constants
 * are implicitly public, static and final. Values are lowercase snake case.
 */
package com.nd.hy.android.elearning.specialtycourse.db;

public interface DbConstants {

    /**
     * 表
     */
    public interface Table {

        public static final String PAGER_RESULT_SPECIALTY_PLAN_COURSE_DETAIL_VO = "pager_result_specialty_plan_course_detail_vo";

        public static final String USER_SPECIALTY_PLAN_VO = "user_spcialty_plan_vo";
        public static final String USER_PLAN_ENROLL_INFO = "user_plan_enroll_info";
    }

    /**
     * 字段
     */
    public interface Column {

        public static final String USER_ID = "user_id";

    }

}
