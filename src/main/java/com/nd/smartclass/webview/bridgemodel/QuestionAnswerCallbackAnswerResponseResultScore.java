/*
 * One character and its integer score.
 */
package com.nd.smartclass.webview.bridgemodel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class QuestionAnswerCallbackAnswerResponseResultScore {

    /**
     * char is a Java keyword, so the field takes a trailing underscore while the JSON key stays
     * char.
     */
    @JsonProperty("char")
    public String char_;
    @JsonProperty("score")
    public int score;

    public QuestionAnswerCallbackAnswerResponseResultScore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
