/*
 * Pairs a question id with an order number under the question_id and order_num keys. orderNum is 0
 * when not set, and unknown keys are ignored when the JSON is read.
 */
package com.nd.android.homework.model.remote.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SuitQuestionSortCommitRequestItem implements Serializable {

    private static final long serialVersionUID = 1258715751L;

    @JsonProperty("question_id")
    public String sortQuestionId;

    @JsonProperty("order_num")
    public int orderNum;

    public SuitQuestionSortCommitRequestItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
