/*
 * Project-wide constants: a log tag, the PBL ranking type string, and int codes for the cmp URL
 * type and for an open ranking switch.
 */
package com.nd.hy.android.e.exam.center.main.common;

/**
 * Class Note:
 * 工程常量类
 *
 */

public class Constant {

    public static final String LOG_TAG = "E-EXAM-CENTER";

    // pbl排行榜类型：考试
    public static final String PBL_RANK_TYPE = "exam";

    // url类型：cmp
    public static final int URL_TYPE_CMP=1;

    // 排行榜开关状态：打开
    public static final int RANK_STATUS_OPEN = 1;

    public static final String ITEM_IS_EMPTY = "ITEM_IS_EMPTY";

}
