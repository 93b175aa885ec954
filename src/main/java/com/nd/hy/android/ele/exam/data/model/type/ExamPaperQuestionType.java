/*
 * Integer codes for which question kinds a paper holds; 3, the sum of 1 and 2, covers both kinds,
 * and 0 marks an invalid type.
 */
package com.nd.hy.android.ele.exam.data.model.type;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ExamPaperQuestionType implements Serializable {
    public static final int TYPE_INVALID = 0;
    public static final int OBJECT_ONLY = 1;// 仅客观题
    public static final int SUBJECT_ONLY = 2;// 仅主观题
    public static final int OBJECTIVE_AND_SUBJECTIVE = 3;// 客观题+主观

    public ExamPaperQuestionType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
