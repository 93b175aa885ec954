/*
 * Holds the list of AnnotationDetail entries that make up one annotation's structured content. It
 * is the middle level between AnnotationsItem and AnnotationDetail.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AnnotationsItemContent implements Serializable {
    private static final long serialVersionUID = 124421545475L;

    /**
     * Bound from the JSON key items. It stays null when that key is absent.
     */
    @JsonProperty("items")
    public List<AnnotationDetail> annotationDetailList;

    public AnnotationsItemContent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
