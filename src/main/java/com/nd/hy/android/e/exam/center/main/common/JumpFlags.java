package com.nd.hy.android.e.exam.center.main.common;

/**
 * Class Note:
 * 本类用于定义跳转标记,并关联所对应的跳转页面
 */

public class JumpFlags {

    public static final String KEY_TAG_ID = "TAG_ID"; // 标签ID
    // Bundle Key

    public static final String KEY_TYPE_ID = "TYPE_ID"; //  初始化请求类型ID
    // Bundle Key

    public static final String KEY_MUTUAL_ITEM = "e-mutual-item-key"; // 互动交流Item对应的值
    // Bundle Key

    public static final String VALUE_EXAM_CENTER_MUTUAL_ITEM = "eassessment"; // 评估中心
    // 考试中心进入互动交流

    public static final String TEST_EVENT_JUMP = "TEST_EVENT_JUMP"; // 跳转到考试中心消息常量

    /**
     * Used together with KEY_MUTUAL_ITEM and VALUE_EXAM_CENTER_MUTUAL_ITEM for the jump into the
     * interaction page.
     */
    public static final String METHOD_MUTUAL_LOCATION = "mutual_location"; // 跳转考试中心类型
    // 跳转考试中心方法
}
