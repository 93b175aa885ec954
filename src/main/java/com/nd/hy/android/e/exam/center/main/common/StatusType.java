/*
 * Int codes for exam status, from ALL at 0 up to FINISH at 3.
 */
package com.nd.hy.android.e.exam.center.main.common;

public class StatusType {

    public static final int ALL = 0; // 全部

    public static final int WAITING = 1; // 即将开始

    public static final int OPENING = 2; // 进行中

    public static final int FINISH = 3; // 已结束
}
