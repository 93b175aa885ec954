/*
 * One wrong question on the scores page, with its ids, stem text, type, the student's answer, a
 * correct rate and a submit time, each under a snake_case key.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 成绩页 -错题
 */
public class StudyClassworkWrongQuestion implements Serializable {

    private static final long serialVersionUID = 569974293L;

    @JsonProperty("id")
    public String id;

    @JsonProperty("question_id")
    public String questionId;

    @JsonProperty("exam_id")
    public String examId;

    @JsonProperty("correct_rate")
    public int correctRate;

    @JsonProperty("lesson_id")
    public String lessonId;

    @JsonProperty("stem")
    public String stem;

    @JsonProperty("question_type")
    public String questionType;

    /**
     * Because directive questions lack this key, code reading it must allow null.
     */
    @JsonProperty("user_answer")
    public String userAnswer;//指示型无该字段

    /**
     * Read as an int; this class gives no unit for it.
     */
    @JsonProperty("submit_time")
    public int submitTime;

    public StudyClassworkWrongQuestion() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
