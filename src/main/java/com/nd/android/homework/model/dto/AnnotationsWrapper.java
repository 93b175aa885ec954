/*
 * Top of the annotation tree: an items array of AnnotationsItem. Each item can carry an
 * AnnotationsItemContent, which in turn lists AnnotationDetail entries.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AnnotationsWrapper implements Serializable {
    private static final long serialVersionUID = 122545475L;

    /**
     * Null when items is missing, so callers must check before iterating.
     */
    @JsonProperty("items")
    public List<AnnotationsItem> annotationsItemList;

    public AnnotationsWrapper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
