/*
 * Models an exam question as Jackson reads it: id, version, type, a shared complex body and
 * explanation, and a list of SubQuestion parts. Each part carries its own type, body, options,
 * score, answer, explanation, code and marking standard points. Objects come either from JSON
 * through the no-argument constructors or from the all-argument constructors; neither path copies
 * or checks the values it stores.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A question of an exam paper. A group question has a shared body and explanation (complex_*) and one sub
 * question per part; any other question has exactly one sub question holding its body, options and answer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Question implements Serializable {

    @JsonProperty("id")
    private String questionId;

    @JsonProperty("version")
    private int version;

    @JsonProperty("complex_body")
    private String complexBody;

    @JsonProperty("question_type")
    private int questionType;

    /**
     * Starts as an empty list, so a question parsed without an items key yields an empty list
     * rather than null; an explicit null in the JSON or in the constructor still replaces it.
     */
    @JsonProperty("items")
    private List<SubQuestion> subQuestions = new ArrayList<>();

    @JsonProperty("complex_explanation")
    private String complexExplain;

    public Question() {
    }

    /**
     * Stores each argument as is; the list is kept by reference, so later changes the caller makes
     * to it show through getSubQuestions.
     */
    public Question(String questionId, int version, String complexBody, int questionType,
                    List<SubQuestion> subQuestions, String complexExplain) {
        this.questionId = questionId;
        this.version = version;
        this.complexBody = complexBody;
        this.questionType = questionType;
        this.subQuestions = subQuestions;
        this.complexExplain = complexExplain;
    }

    public String getQuestionId() {
        return questionId;
    }

    public int getVersion() {
        return version;
    }

    public String getComplexBody() {
        return complexBody;
    }

    public int getQuestionType() {
        return questionType;
    }

    /**
     * Returns the live list, so a caller that adds or removes parts changes this question.
     */
    public List<SubQuestion> getSubQuestions() {
        return subQuestions;
    }

    public String getComplexExplain() {
        return complexExplain;
    }

    /**
     * A part of a question: its type, body, options, score, standard answer, explanation and marking standard.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SubQuestion implements Serializable {

        @JsonProperty("question_type")
        private int questionType;

        @JsonProperty("body")
        private String body;

        @JsonProperty("options")
        private List<String> options;

        /**
         * A float, so a fractional score such as 2.5 survives parsing; 0 when the score key is
         * absent.
         */
        @JsonProperty("score")
        private float score;

        @JsonProperty("answer")
        private String answer;

        @JsonProperty("explanation")
        private String explain;

        @JsonProperty("sq_code")
        private String sqCode;

        /**
         * Null when standard_scores is absent; each element is one marking point with its own
         * score.
         */
        @JsonProperty("standard_scores")
        private List<StandardScoreInfo> standardScoreInfoList;

        public SubQuestion() {
        }

        /**
         * As with Question, the lists are stored by reference and not copied.
         */
        public SubQuestion(int questionType, String body, List<String> options, float score, String answer,
                           String explain, String sqCode, List<StandardScoreInfo> standardScoreInfoList) {
            this.questionType = questionType;
            this.body = body;
            this.options = options;
            this.score = score;
            this.answer = answer;
            this.explain = explain;
            this.sqCode = sqCode;
            this.standardScoreInfoList = standardScoreInfoList;
        }

        public int getQuestionType() {
            return questionType;
        }

        public String getBody() {
            return body;
        }

        public List<String> getOptions() {
            return options;
        }

        public float getScore() {
            return score;
        }

        public String getAnswer() {
            return answer;
        }

        public String getExplain() {
            return explain;
        }

        public String getSqCode() {
            return sqCode;
        }

        public List<StandardScoreInfo> getStandardScoreInfoList() {
            return standardScoreInfoList;
        }
    }
}
