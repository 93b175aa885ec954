/*
 * Holds a sorting option for questions: a display title and an int style. Both are bound under
 * their own field names.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OpenQuestionsSortingModel implements Serializable {
    private static final long serialVersionUID = 45421547515L;
    @JsonProperty
    public String title;
    @JsonProperty
    public int style;

    public OpenQuestionsSortingModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
