/*
 * Holds one annotation entry bound from JSON by Jackson: an id, an image URL, a size string and
 * the id of the answer it belongs to. Unknown JSON keys are skipped rather than rejected.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AnnotationDetail implements Serializable {
    private static final long serialVersionUID = 124425475L;


    /**
     * Id : 5a1048cf3fba7caea750960c
     * Size : 2A
     * AnswerId : 6a1048cf3fba7caea750960g
     */
    @JsonProperty
    public String id;
    /**
     * Read from the JSON key url, so a payload with an imageUrl key leaves this null.
     */
    @JsonProperty("url")
    public String imageUrl;
    @JsonProperty
    public String size;

    @JsonProperty("answer_id")
    public String answerId;

    public AnnotationDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
