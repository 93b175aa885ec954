/*
 * Defines five integer answer-state codes as constants, with gaps between the values (0, 1, 5, 7,
 * 9), so callers must compare against these names rather than ranges.
 */
package com.nd.hy.android.ele.exam.data.model;

import java.io.Serializable;

/**
 * 答题结果状态
 */

public class AnalyseResultStatue implements Serializable {

    public static final int UNDO = 0;

    public static final int DONE = 1;

    public static final int CORRECT = 5;

    public static final int WRONG = 7;

    public static final int INVALID = 9;
}
