/*
 * Wraps one annotation record: the raw content string, the detail id, and a structured
 * AnnotationsItemContent that sits beside the string.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AnnotationsItem implements Serializable {
    private static final long serialVersionUID = 124421545475L;

    @JsonProperty
    public String content;

    @JsonProperty("detail_id")
    public String detailId;

    /**
     * Has no annotation, so Jackson can bind it only through its own field name. Nothing in this
     * class fills it from content.
     */
    public AnnotationsItemContent contentItem;

    public AnnotationsItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
