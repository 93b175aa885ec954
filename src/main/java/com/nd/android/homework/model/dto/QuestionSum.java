/*
 * Pairs two lists read from one JSON object: entries under "items" become QuestionBasicItem
 * objects and entries under "directives" become QuestionDirectiveItem objects. Either list stays
 * null when its key is absent, because the constructor assigns nothing.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionSum implements Serializable {

    private static final long serialVersionUID = 12548578217L;

    @JsonProperty("items")
    public List<QuestionBasicItem> wrongQuestionBasicItemList;

    @JsonProperty("directives")
    public List<QuestionDirectiveItem> wrongQuestionDirectiveItemList;

    public QuestionSum() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
