/*
 * Holds one question embedded in a video as read from JSON, with Jackson mapping the snake_case
 * keys named in @JsonProperty onto the fields. A nested list of QuestionSubItemsEntity carries
 * each sub-question's body, answer and options. Both list getters return a new ArrayList, so
 * callers may change what they receive without touching the stored list. Both list setters ignore
 * null, so a list once set can't be cleared back to null through them.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频内嵌习题
 */
public class VideoQuestion {

    @JsonProperty("question_id")
    private String questionId;
    @JsonProperty("completion_seconds")
    private int completionSeconds;
    @JsonProperty("complex_body")
    private String complexBody;
    @JsonProperty("complex_explanation")
    private String complexExplanation;
    @JsonProperty("is_subjective")
    private boolean isSubjective;
    @JsonProperty("question_type")
    private String questionType;
    /**
     * No annotation here, so Jackson uses the field name remark itself as the JSON key.
     */
    private String remark;
    @JsonProperty("resource_catalog_id")
    private String resourceCatalogId;
    @JsonProperty("sort_number")
    private int sortNumber;
    @JsonProperty("question_answer_status")
    private int questionAnswerStatus;
    @JsonProperty("question_sub_items")
    private List<QuestionSubItemsEntity> questionSubItems;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getCompletionSeconds() {
        return completionSeconds;
    }

    public void setCompletionSeconds(int completionSeconds) {
        this.completionSeconds = completionSeconds;
    }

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

    public boolean isIsSubjective() {
        return isSubjective;
    }

    public void setIsSubjective(boolean isSubjective) {
        this.isSubjective = isSubjective;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getResourceCatalogId() {
        return resourceCatalogId;
    }

    public void setResourceCatalogId(String resourceCatalogId) {
        this.resourceCatalogId = resourceCatalogId;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public int getQuestionAnswerStatus() {
        return questionAnswerStatus;
    }

    public void setQuestionAnswerStatus(int questionAnswerStatus) {
        this.questionAnswerStatus = questionAnswerStatus;
    }

    /**
     * Returns a shallow copy: the list is new, but the QuestionSubItemsEntity objects in it are
     * the same instances, so editing an entry still changes this question; null stays null.
     */
    public List<QuestionSubItemsEntity> getQuestionSubItems() {
        return questionSubItems == null ? null : new ArrayList<>(questionSubItems);
    }

    /**
     * A null argument leaves the current list in place. A non-null list is stored as given rather
     * than copied, so later changes the caller makes to it show through getQuestionSubItems.
     */
    public void setQuestionSubItems(List<QuestionSubItemsEntity> questionSubItems) {
        if (questionSubItems != null) {
            this.questionSubItems = questionSubItems;
        }
    }

    /**
     * One sub-item of the question; only question_type needs an explicit key, while body,
     * explanation, answer and options use their field names as JSON keys.
     */
    public static class QuestionSubItemsEntity {
        @JsonProperty("question_type")
        private String questionType;
        private String body;
        private String explanation;
        private String answer;
        private List<String> options; // --选项列表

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

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getQuestionType() {
            return questionType;
        }

        public void setQuestionType(String questionType) {
            this.questionType = questionType;
        }

        /**
         * Same copy rule as getQuestionSubItems: a new list holding the same strings, or null when
         * none was set.
         */
        public List<String> getOptions() {
            return options == null ? null : new ArrayList<>(options);
        }

        /**
         * Null is ignored here as well, and a non-null list is kept by reference.
         */
        public void setOptions(List<String> options) {
            if (options != null) {
                this.options = options;
            }
        }

    }
}
