/*
 * Holds integer codes for how a pass is judged: by score line, by accuracy line, or by accumulated
 * assignment score.
 */
package com.nd.ele.android.exp.period.common.type;

public class PassModel {

    /**
     * 分数及格线
     */
    public static final int SCORE = 0;

    /**
     * 正确率及格线
     */
    public static final int ACCURACY = 1;

    /**
     * 累积作业得分通过 ( 过关判定模式2 )
     */
    public static final int ASSIGNMENT = 2;
}
