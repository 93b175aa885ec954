/*
 * Commits a question ordering for a homework type. items is a list of plain question id strings,
 * so it is written as a JSON string array, not as objects. Unknown keys are ignored on read.
 */
package com.nd.android.homework.model.remote.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SuitQuestionSortCommitRequest implements Serializable {

    private static final long serialVersionUID = 1258715751L;

    @JsonProperty("homework_type")
    public int homeworkType;

    @JsonProperty("items")
    public List<String> suitQuestionPreQuestionIdList;

    public SuitQuestionSortCommitRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
