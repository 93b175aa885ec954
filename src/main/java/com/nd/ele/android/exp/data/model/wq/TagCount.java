package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * Count of a user tag (e.g. a wrong reason); the server sends the number as a string.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TagCount implements Serializable {
    @JsonProperty("tag_value")
    private String tagValue;
    /**
     * Kept as a String; callers must parse it and handle non-numeric values.
     */
    @JsonProperty("number")
    private String number;

    /**
     * Never prints.
     */
    public TagCount() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTagValue() {
        return tagValue;
    }

    public String getNumber() {
        return number;
    }

}
