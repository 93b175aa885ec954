/*
 * Carries one homework's correction data as Jackson maps it: the question id, a status code, the
 * subjective questions with their answers, and the teacher's annotations kept as raw JSON text.
 */
package com.nd.android.homework.model.remote.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.nd.android.homework.model.dto.DirectivesQuestionWrapper;

import java.io.Serializable;
import java.util.List;

/**
 * 作业的批改信息：主观题及学生作答，老师的批注（JSON 文本，AnnotationsWrapper 的格式）。
 * 保存作业结果时也用作题目项（questions）。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CorrectInfoResponse implements Serializable {
    private static final long serialVersionUID = 1258715765L;

    @JsonProperty("question_id")
    public String questionId;

    @JsonProperty("status")
    public int status;

    @JsonProperty("directives")
    public List<DirectivesQuestionWrapper> directives;

    /**
     * Stays a string here; CorrectPresenter parses it into AnnotationsWrapper, and only when it is
     * non-empty.
     */
    @JsonProperty("annotations")
    public String annotations;
}
