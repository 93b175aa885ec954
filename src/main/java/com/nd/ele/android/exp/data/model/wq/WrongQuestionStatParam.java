/*
 * Carries the filter for a wrong-question statistics request, which Jackson writes under the
 * snake_case keys shown: a user id, mastered and mark-key flags, question types, and user and
 * question tag lists. The two flags are boxed Boolean, so a caller can leave one as null instead
 * of choosing true or false. The constructor and the setters store the list references as given,
 * so later changes to those lists show up in this object.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class WrongQuestionStatParam {

    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("is_mastered")
    private Boolean isMastered;
    @JsonProperty("is_mark_key")
    private Boolean isMarkKey;
    @JsonProperty("question_types")
    private List<Integer> questionTypes;
    @JsonProperty("user_tags")
    private List<TagParam> userTags;
    @JsonProperty("question_tags")
    private List<TagParam> questionTags;

    /**
     * Assigns all six values as given, with no null checks or copies. For example, passing null
     * for isMastered leaves that flag unset.
     */
    public WrongQuestionStatParam(long userId, Boolean isMastered, Boolean isMarkKey, List<Integer> questionTypes, List<TagParam> userTags, List<TagParam> questionTags) {
        this.userId = userId;
        this.isMastered = isMastered;
        this.isMarkKey = isMarkKey;
        this.questionTypes = questionTypes;
        this.userTags = userTags;
        this.questionTags = questionTags;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Returns the boxed value. Unboxing the result into a primitive boolean throws
     * NullPointerException when the flag was left null.
     */
    public Boolean isMastered() {
        return isMastered;
    }

    public void setMastered(Boolean mastered) {
        isMastered = mastered;
    }

    public Boolean isMarkKey() {
        return isMarkKey;
    }

    public void setMarkKey(Boolean markKey) {
        isMarkKey = markKey;
    }

    public List<Integer> getQuestionTypes() {
        return questionTypes;
    }

    public void setQuestionTypes(List<Integer> questionTypes) {
        this.questionTypes = questionTypes;
    }

    public List<TagParam> getUserTags() {
        return userTags;
    }

    public void setUserTags(List<TagParam> userTags) {
        this.userTags = userTags;
    }

    public List<TagParam> getQuestionTags() {
        return questionTags;
    }

    public void setQuestionTags(List<TagParam> questionTags) {
        this.questionTags = questionTags;
    }
}
