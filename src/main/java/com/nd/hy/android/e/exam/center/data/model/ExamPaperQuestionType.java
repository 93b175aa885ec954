package com.nd.hy.android.e.exam.center.data.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Int codes for the question types in a paper; 0 marks a missing or unknown type.
 */
public class ExamPaperQuestionType implements Serializable {

    public static final int TYPE_INVALID = 0;

    /**
     * 考卷为客观题
     */
    public static final int OBJECT_ONLY = 1;
    /**
     * 考卷为主观题
     */
    public static final int SUBJECT_ONLY = 2;
    /**
     * 考卷为客观题+主观题
     */
    public static final int OBJECTIVE_AND_SUBJECTIVE = 3;

    public ExamPaperQuestionType() {
        // never runs; keeps a reference to Hack for the hotfix framework
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
