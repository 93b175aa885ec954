package com.nd.ele.android.exp.core.data.model;

/**
 * 文件描述：答题实体
 */
public class AnswerStatus {

    /**未做*/
    public static final int UNDO = 0;

    /**完成*/
    public static final int DONE = 1;

    /**正确*/
    public static final int CORRECT = 2;

    /**错误*/
    public static final int WRONG = 3;

    /**无效,但有答案*/
    public static final int INVALID = 4;
}
