/*
 * Holds one question's result from an analysis response, with Jackson mapping snake_case JSON keys
 * onto camelCase fields through JsonProperty. The top-level record carries the question's
 * identity, version, type, scores, time spent, marking details and the user's answer. For a
 * composite question, the items array fills a list of nested SubAnalyseInfo records, and each of
 * those has its own body, explanation, options, standard answer, scores and inner items list. Both
 * levels implement Serializable and expose plain getters and setters with no validation.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 考试结果详情
 *
 */

public class AnalyseDetail implements Serializable {

    //题目ID
    @JsonProperty("id")
    private String questionId;

    //版本号
    @JsonProperty("version")
    private int version;

    //是否是主观题
    @JsonProperty("subjective")
    private Boolean subjective;

    //复合题题干
    @JsonProperty("complex_body")
    private String complexBody;

    //复合题解析
    @JsonProperty("complex_explanation")
    private String complexExplanation;

    //题目类型
    @JsonProperty("question_type")
    private int questionType;

    //题目完成状态 1 done 0 not-done
    @JsonProperty("question_answer_status")
    private int questionAnswerStatus;

    //标准得分
    @JsonProperty("total_score")
    private float totalScore;

    //得分
    @JsonProperty("user_score")
    private float userScore;

    //答题耗时
    @JsonProperty("cost_seconds")
    private int costSeconds;


    //批改评语
    @JsonProperty("marking_remark")
    private String markingRemark;

    //答案内容
    @JsonProperty("user_answer")
    private String userAnswer;

    //批改人ID
    @JsonProperty("marking_user_id")
    private String markingUserId;

    //复合题小题列表
    @JsonProperty("items")
    private List<SubAnalyseInfo> subAnalyseInfoList;

    /**
     * Filled from the JSON key id, not question_id.
     */
    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /**
     * A missing version key leaves the primitive at 0.
     */
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * A boxed Boolean stays null when subjective is absent from the JSON, so unboxing it into a
     * boolean at a call site throws NullPointerException in that case.
     */
    public Boolean getSubjective() {
        return subjective;
    }

    public void setSubjective(Boolean subjective) {
        this.subjective = subjective;
    }

    /**
     * complex_body and complex_explanation stay null when the response omits them, as they carry
     * content only for composite questions per the field comments.
     */
    public String getComplexBody() {
        return complexBody;
    }

    public void setComplexBody(String complexBody) {
        this.complexBody = complexBody;
    }

    public String getComplexExplanation() {
        return complexExplanation;
    }

    public void setComplexExplanation(String complexExplanation) {
        this.complexExplanation = complexExplanation;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    /**
     * Per the field comment, 1 means done and 0 not done, the same values as DONE and UNDO in
     * AnalyseResultStatue; an absent key also reads as 0.
     */
    public int getQuestionAnswerStatus() {
        return questionAnswerStatus;
    }

    public void setQuestionAnswerStatus(int questionAnswerStatus) {
        this.questionAnswerStatus = questionAnswerStatus;
    }


    /**
     * Scores are float, so a fractional mark such as 2.5 out of 5 is held exactly, while adding up
     * many values can pick up float rounding.
     */
    public float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public float getUserScore() {
        return userScore;
    }

    public void setUserScore(float userScore) {
        this.userScore = userScore;
    }

    /**
     * Whole seconds taken from cost_seconds; nothing here checks the range or sign.
     */
    public int getCostSeconds() {
        return costSeconds;
    }

    public void setCostSeconds(int costSeconds) {
        this.costSeconds = costSeconds;
    }

    /**
     * Stays null when marking_remark is absent, as does markingUserId.
     */
    public String getMarkingRemark() {
        return markingRemark;
    }

    public void setMarkingRemark(String markingRemark) {
        this.markingRemark = markingRemark;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getMarkingUserId() {
        return markingUserId;
    }

    public void setMarkingUserId(String markingUserId) {
        this.markingUserId = markingUserId;
    }

    /**
     * Null rather than empty when items is absent, so a caller iterating it must check for null
     * first.
     */
    public List<SubAnalyseInfo> getSubAnalyseInfoList() {
        return subAnalyseInfoList;
    }

    /**
     * Stores the given list reference without copying, so later changes to that list show through
     * this object.
     */
    public void setSubAnalyseInfoList(List<SubAnalyseInfo> subAnalyseInfoList) {
        this.subAnalyseInfoList = subAnalyseInfoList;
    }

    /**
     * 复合题小题模型
     */
    public static class SubAnalyseInfo implements Serializable {

        /**
         * 题干
         */
        @JsonProperty("body")
        private String body;

        /**
         * 解析
         */
        @JsonProperty("explanation")
        private String explanation;

        /**
         * 题目类型
         */
        @JsonProperty("question_type")
        private int questionType;

        /**
         * 标准答案
         */
        @JsonProperty("answer")
        private String answer;

        /**
         * The user's answer for this sub-question, read from user_answer, kept next to the
         * standard answer field above it.
         */
        @JsonProperty("user_answer")
        private String userAnswer;

        /**
         * 选项内容
         */
        @JsonProperty("options")
        private List<String> options;

        /**
         * 标准得分
         */
        @JsonProperty("score")
        private float score;

        /**
         * 得分
         */
        @JsonProperty("user_score")
        private float userScore;


        /**
         * 子题Code
         */
        @JsonProperty("sq_code")
        private String sqCode;


        /**
         * This nested items key fills a list of StandardScoreInfo records, a second level below
         * the question's own items list.
         */
        @JsonProperty("items")
        private List<StandardScoreInfo> standardScoreInfoList;


        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getExplanation() {
            return explanation;
        }

        public void setExplanation(String explanation) {
            this.explanation = explanation;
        }

        public int getQuestionType() {
            return questionType;
        }

        public void setQuestionType(int questionType) {
            this.questionType = questionType;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getUserAnswer() {
            return userAnswer;
        }

        public void setUserAnswer(String userAnswer) {
            this.userAnswer = userAnswer;
        }

        /**
         * Option texts in the order the JSON array gives them; null when options is absent.
         */
        public List<String> getOptions() {
            return options;
        }

        public void setOptions(List<String> options) {
            this.options = options;
        }

        /**
         * Per the field comments, score is the full mark for this sub-question and userScore the
         * mark awarded; both read as 0 when their keys are absent.
         */
        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public float getUserScore() {
            return userScore;
        }

        public void setUserScore(float userScore) {
            this.userScore = userScore;
        }

        /**
         * The sub-question code from sq_code, kept as a string exactly as received.
         */
        public String getSqCode() {
            return sqCode;
        }

        public void setSqCode(String sqCode) {
            this.sqCode = sqCode;
        }

        public List<StandardScoreInfo> getStandardScoreInfoList() {
            return standardScoreInfoList;
        }

        public void setStandardScoreInfoList(List<StandardScoreInfo> standardScoreInfoList) {
            this.standardScoreInfoList = standardScoreInfoList;
        }
    }
}
