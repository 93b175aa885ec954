/*
 * String codes telling an exam from an exercise; transferModuleType tests for EXERCISE.
 */
package com.nd.hy.android.e.exam.center.main.common.type;

public class ExamType {

    /**
     * 考试
     */
    public static final String EXAM = "exam";

    /**
     * 练习
     */
    public static final String EXERCISE = "exercise";

    public ExamType(){
    }
}
