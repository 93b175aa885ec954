/*
 * Two lower-case string keys that tell an exam apart from a self-test exercise; comparison is
 * case-sensitive, so any other string matches neither.
 */
package com.nd.hy.android.ele.exam.data.model.type;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 考试的类型
 *
 */

public class ExamType {
    public static final String EXAM = "exam";// 考试、闯关、竞赛
    public static final String EXERCISE = "exercise";// 自测

    public ExamType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
