/*
 * Jackson-mapped entry that holds a subjective flag, an Integer duration and a list of question
 * ids, with plain getters and setters.
 */
package com.nd.hy.android.ele.platform.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class WordRelation {

    /**
     * A primitive boolean, so it is false when the JSON lacks the key. Missing duration and
     * questionIds stay null instead.
     */
    @JsonProperty
    private boolean isSubjective;
    @JsonProperty
    private Integer duration;
    @JsonProperty
    private List<Integer> questionIds;

    public WordRelation() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isSubjective() {
        return isSubjective;
    }

    public Integer getDuration() {
        return duration;
    }

    public List<Integer> getQuestionIds() {
        return questionIds;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setQuestionIds(List<Integer> questionIds) {
        this.questionIds = questionIds;
    }

    public void setIsSubjective(boolean isSubjective) {
        this.isSubjective = isSubjective;
    }
}
