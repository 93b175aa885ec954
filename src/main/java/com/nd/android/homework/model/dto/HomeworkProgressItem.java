/*
 * Holds one subject's progress: the subject code and name, with its finished and total question
 * counts. It is the per-subject element of HomeworkProgress.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class HomeworkProgressItem implements Serializable {
    private static final long serialVersionUID = 123545487L;

    /**
     * 完成的题量
     */
    @JsonProperty("finished_question_num")
    public int finishedQuestionNum;

    /**
     * 学科编码
     */
    @JsonProperty("subject_code")
    public String subjectCode;

    /**
     * 学科名称
     */
    @JsonProperty("subject_name")
    public String subjectName;

    /**
     * 总数量
     */
    @JsonProperty("total_question_num")
    public int totalQuestionNum;

    /**
     * A no-argument constructor, so Jackson can create the object before setting fields.
     */
    public HomeworkProgressItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
