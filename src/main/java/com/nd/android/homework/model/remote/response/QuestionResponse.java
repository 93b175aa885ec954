/*
 * Maps the subjective questions used for correction from "directives_question_list". Its elements
 * are DirectivesQuestionWrapper, the same type CorrectInfoResponse uses for its directives.
 */
package com.nd.android.homework.model.remote.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.homework.model.dto.DirectivesQuestionWrapper;

import java.io.Serializable;
import java.util.List;

/**
 * 作业的主观题列表（批改用） {"directives_question_list":[{...}]}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionResponse implements Serializable {
    private static final long serialVersionUID = 1258715762L;

    /**
     * A missing key leaves this null rather than an empty list.
     */
    @JsonProperty("directives_question_list")
    public List<DirectivesQuestionWrapper> directivesQuestionList;
}
