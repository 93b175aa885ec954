/*
 * Holds a single answer_publish int. It is 0 when the key is absent.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PublishAnswer implements Serializable {
    private static final long serialVersionUID = 754784112L;

    @JsonProperty("answer_publish")
    public int answerPublish;

    public PublishAnswer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
