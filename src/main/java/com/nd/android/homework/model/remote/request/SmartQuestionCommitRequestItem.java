/*
 * One entry in the items list of SmartQuestionCommitRequest. It pairs a chapter_id string with a
 * question_num count, which is 0 when not set, and unknown keys are ignored on read.
 */
package com.nd.android.homework.model.remote.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SmartQuestionCommitRequestItem implements Serializable {

    private static final long serialVersionUID = 1258715751L;

    @JsonProperty("chapter_id")
    public String chapterId;

    @JsonProperty("question_num")
    public int questionNum;

    public SmartQuestionCommitRequestItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
