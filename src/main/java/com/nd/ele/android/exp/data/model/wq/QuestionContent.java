/*
 * Keeps the question content as a plain Object, so Jackson fills it with whatever JSON value
 * arrives, such as a Map for an object, a List for an array, a String or a number.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * The content of a wrong question, kept as a JSON tree.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionContent implements Serializable {
    @JsonProperty("content")
    private Object content;

    public QuestionContent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Object getContent() {
        return content;
    }

}
