/*
 * Integer codes for the answering state of an exam session, rising from answering (0) through
 * finished (1) to scored (2).
 */
package com.nd.ele.android.exp.data.model.status;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 考试进程状态（即答题状态）
 */
public class ExamSessionStatus {

    public static final int ANSWERING = 0;

    public static final int ANSWER_FINISHED = 1;

    public static final int SCORED = 2;

    public ExamSessionStatus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
