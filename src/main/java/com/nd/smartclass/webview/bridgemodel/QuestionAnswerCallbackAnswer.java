/*
 * Carries the overall result of an answer and the list of per-item responses, bound by Jackson
 * through snake_case JSON keys.
 */
package com.nd.smartclass.webview.bridgemodel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class QuestionAnswerCallbackAnswer {

    @JsonProperty("answer_result")
    public boolean answerResult;
    
    @JsonProperty("user_response")
    public List<QuestionAnswerCallbackAnswerResponse> userResponse;

    public QuestionAnswerCallbackAnswer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
