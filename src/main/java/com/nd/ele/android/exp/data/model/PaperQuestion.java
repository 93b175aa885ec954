/*
 * Jackson reads one paper question and keeps only its "id"; other keys are ignored.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * A question of a paper part, named by its id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaperQuestion implements Serializable {
    @JsonProperty("id")
    private String id;

    public PaperQuestion() {
        if (Boolean.FALSE) {
            // This line never runs, because Boolean.FALSE unboxes to false.
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

}
