/*
 * Integer status codes for an exam. Most are single bits (1, 4, 8, 16, 32, 64), and three are OR
 * combinations: 64 | 32 is 96, 64 | 16 is 80 and 64 | 16 | 32 is 112.
 */
package com.nd.hy.android.ele.exam.data.model;

import java.io.Serializable;

/**
 * TIME_OUT is 101, which is not a single bit: 101 & 64 gives 64, so a mask test for FINISHED also
 * matches it.
 */
public class ExamStatue implements Serializable {

    //不可用
    public static final int DISABLED = 0;

    //等待开始
    public static final int WAITING = 1;

    //准备参加
    public static final int READY = 4;

    //正在参加
    public static final int JOINING = 8;

    //已提交
    public static final int SUBMIT = 16;

    //正在批改
    public static final int MARKED = 32;

    //已完成
    public static final int FINISHED = 64;

    //已批改已完成
    public static final int MARKED_AND_FINISHED = 64 | 32;

    //已提交已完成
    public static final int SUBMIT_AND_FINISHED = 64 | 16;

    //准备完毕
    public static final int PREPAREED = 64 | 16 | 32;

    //考试超时
    public static final int TIME_OUT = 101;

}
