/*
 * Request body for committing an annotation, carrying only its content string under the "content"
 * key. Unknown keys are ignored when Jackson reads it, so extra fields in the JSON do not cause a
 * failure.
 */
package com.nd.android.homework.model.remote.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 提交批注
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommitAnnotationsRequest implements Serializable{

    private static final long serialVersionUID = 124421545475L;

    @JsonProperty("content")
    public String content;

    public CommitAnnotationsRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
