/*
 * Request body for a smart question commit. It holds a style, a subject, a tmaterial_id value and
 * a list of items, each giving a chapter id and a question count.
 */
package com.nd.android.homework.model.remote.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SmartQuestionCommitRequest implements Serializable {

    private static final long serialVersionUID = 1258715751L;

    @JsonProperty
    public int style = 5;

    @JsonProperty
    public String subject;

    @JsonProperty("tmaterial_id")
    public String tMaterialId;

    @JsonProperty("items")
    public List<SmartQuestionCommitRequestItem> smartQuestionCommitRequestItemList;

    public SmartQuestionCommitRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
