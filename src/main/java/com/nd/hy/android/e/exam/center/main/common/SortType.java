package com.nd.hy.android.e.exam.center.main.common;

/**
 * Class Note:
 * 考试列表排序类型
 */

public class SortType {

    /**
     * Values for ExamCenterBundleKey.SORT_TYPE; they are passed as the int orderBy.
     */
    public static final int COMPREHENSIVE = 0; // 综合
    public static final int LAST = 1; // 最新
    public static final int HOT = 2; // 热门
}
